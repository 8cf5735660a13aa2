package com.norlelor.tvapi.tv3.result;

import com.norlelor.tvapi.tv3.ApiResult;
import com.norlelor.tvapi.tv3.result.model.Chn;
import com.norlelor.tvapi.tv3.result.model.EPGData;

import java.util.List;

/** A page of albums (search, channel lists, resources): the albums, the total found and their channels. */
public class AlbumListResult extends ApiResult {
    public List<EPGData> epg;
    public int total;
    /** Albums on this page. */
    public int docs;
    /** The channels of the albums found. */
    public List<Chn> chnList;
}
