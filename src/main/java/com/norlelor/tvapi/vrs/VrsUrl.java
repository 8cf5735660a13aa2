package com.norlelor.tvapi.vrs;

import com.norlelor.tvapi.type.PlatformType;

import java.util.List;

/**
 * Vrs请求的Api
 */
public interface VrsUrl {

    /**
     *  获取url
     *  @return url
     */
    String getUrl();


    /**
     * 构建请求的url
     * @param platform 平台类型
     * @param parmas   可变url参数
     * @return url
     */
    String buildUrl(PlatformType platform, String... parmas);


    /**
     * 获取请求头
     * @return header
     */
    List<String> getHeaders();

}
