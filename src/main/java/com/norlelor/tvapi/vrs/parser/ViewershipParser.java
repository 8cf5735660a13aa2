/*
 * Reads the whole response as a JSON array of string-to-string objects and wraps that list in
 * ApiResultViewership.data; clazz is ignored.
 */
package com.norlelor.tvapi.vrs.parser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.norlelor.tvapi.vrs.result.ApiResultViewership;
import com.norlelor.video.api.ApiResult;

import java.util.List;
import java.util.Map;

public final class ViewershipParser<T extends ApiResult> extends ResultParser<T> {

	@Override
	public final T parse(String originalResult,Class<T> clazz) {
        ApiResultViewership result=null;
        List<Map<String, String>> dataListMap= JSON.parseObject(originalResult,new TypeReference<List<Map<String,String>>>(){});
        // An empty array, or a parse yielding null, returns null rather than an empty result, so
        // callers must treat null as no data.
        if(dataListMap!=null&&dataListMap.size()>0) {
            result = new ApiResultViewership();
            result.data=dataListMap;
        }
        return (T) result;
    }

}
