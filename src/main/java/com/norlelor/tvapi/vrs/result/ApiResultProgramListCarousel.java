package com.norlelor.tvapi.vrs.result;

import com.norlelor.tvapi.vrs.model.ProgramCarousel;
import com.norlelor.video.api.ApiResult;

import java.util.LinkedHashMap;
import java.util.List;

/** The programmes of carousel channels, by channel id, in answer order. */
public class ApiResultProgramListCarousel extends ApiResult {
    public LinkedHashMap<String, List<ProgramCarousel>> programMap;
}
