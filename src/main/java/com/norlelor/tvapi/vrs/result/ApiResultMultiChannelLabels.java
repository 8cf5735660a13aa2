package com.norlelor.tvapi.vrs.result;

import com.norlelor.tvapi.vrs.model.MultiChannelLabels;
import com.norlelor.video.api.ApiResult;

import java.util.LinkedHashMap;

/** The labels of several channels, by channel id, in answer order. */
public class ApiResultMultiChannelLabels extends ApiResult {
    private LinkedHashMap<String, MultiChannelLabels> data;

    public LinkedHashMap<String, MultiChannelLabels> getData() {
        return data;
    }

    public void setData(LinkedHashMap<String, MultiChannelLabels> data) {
        this.data = data;
    }
}
