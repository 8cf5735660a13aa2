/*
 * Parses the response as a JSON object, copies its code field and reads the "programs" member into
 * programMap as a map from keys to lists of ProgramCarousel; clazz is ignored, so T must be
 * compatible with ApiResultProgramListCarousel.
 */
package com.norlelor.tvapi.vrs.parser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.norlelor.tvapi.vrs.model.ProgramCarousel;
import com.norlelor.tvapi.vrs.result.ApiResultProgramListCarousel;
import com.norlelor.video.api.ApiResult;

import java.util.LinkedHashMap;
import java.util.List;

public final class ProgramCarouselParser<T extends ApiResult> extends ResultParser<T> {

    @Override
    public final T parse(String src, Class<T> clazz) {
        ApiResultProgramListCarousel result = new ApiResultProgramListCarousel();
        String jsonStr = src;
        JSONObject jsonObj = JSON.parseObject(jsonStr);
        result.code = jsonObj.getString("code");
        // LinkedHashMap keeps the keys in the order they appear in the JSON.
        result.programMap = JSON.parseObject(jsonObj.getString("programs"),
                new TypeReference<LinkedHashMap<String, List<ProgramCarousel>>>() {});
        return (T) result;
    }

}
