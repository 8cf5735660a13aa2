package com.norlelor.video.lib.share.resources;

/**
 * 资源提供接口.
 */
public interface ResourceProvider {

    /**
     * 获取默认的图片.
     *
     * @return The default resource
     */
    int getDefaultImageRes();

    /**
     * 获取默认的圆形图片.
     *
     * @return The default resource
     */
    int getDefaultCircleImageRes();

    /**
     * 获取无网络时的提示文字.
     *
     * @return The default resource
     */
    int getNoNetworkStringRes();
}
