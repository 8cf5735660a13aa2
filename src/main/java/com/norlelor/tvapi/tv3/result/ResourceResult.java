package com.norlelor.tvapi.tv3.result;

import com.norlelor.tvapi.tv3.ApiResult;
import com.norlelor.tvapi.tv3.result.model.EPGData;

import java.util.List;

/** A resource group: its albums and their total. */
public class ResourceResult extends ApiResult {
    public List<EPGData> epg;
    public int total;
}
