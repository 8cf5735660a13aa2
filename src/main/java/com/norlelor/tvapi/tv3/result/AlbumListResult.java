package com.norlelor.tvapi.tv3.result;

import com.norlelor.tvapi.tv3.ApiResult;
import com.norlelor.tvapi.tv3.result.model.EPGData;

import java.util.List;

/** A page of albums (search, channel lists, resources): the albums and the total found. */
public class AlbumListResult extends ApiResult {
    public List<EPGData> epg;
    public int total;
    public String docs;
}
