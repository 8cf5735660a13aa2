/*
 * Parses the whole response as a JSON object of string keys to long values into
 * ApiResultMap.dataLong; for any clazz other than ApiResultMap it returns null without reading
 * src, and no code field is set.
 */
package com.norlelor.tvapi.vrs.parser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.norlelor.tvapi.vrs.result.ApiResultMap;
import com.norlelor.video.api.ApiResult;

import java.util.Map;

public final class MapParser<T extends ApiResult> extends ResultParser<T> {

    @Override
    public final T parse(String src, Class<T> clazz) {

        ApiResultMap result = null;
        if (clazz == ApiResultMap.class) {
            result = new ApiResultMap();

            ((ApiResultMap) result).dataLong = JSON.parseObject(src, new TypeReference<Map<String, Long>>() {});
        }

        return (T) result;
    }
}
