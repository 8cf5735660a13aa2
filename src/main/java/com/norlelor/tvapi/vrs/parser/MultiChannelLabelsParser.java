/*
 * Parses the response as a JSON object, copies its code field and reads the "data" member as a map
 * from keys to MultiChannelLabels; clazz is ignored, so T must be compatible with
 * ApiResultMultiChannelLabels for the caller's cast to succeed.
 */
package com.norlelor.tvapi.vrs.parser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.norlelor.tvapi.vrs.model.MultiChannelLabels;
import com.norlelor.tvapi.vrs.result.ApiResultMultiChannelLabels;
import com.norlelor.video.api.ApiResult;

import java.util.LinkedHashMap;

public final class MultiChannelLabelsParser<T extends ApiResult> extends ResultParser<T> {

    @Override
    public final T parse(String src, Class<T> clazz) {
        ApiResultMultiChannelLabels result = new ApiResultMultiChannelLabels();
        String jsonStr = src;
        JSONObject jsonObj = JSON.parseObject(jsonStr);
        result.code = jsonObj.getString("code");
        // LinkedHashMap keeps the keys in the order they appear in the JSON.
        result.setData(
            JSON.parseObject(
                jsonObj.getString("data"),
                new TypeReference<LinkedHashMap<String, MultiChannelLabels>>() {})
        );

        return (T) result;
    }

}
