package com.norlelor.tvapi.tv2.result;

import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.tvapi.tv2.model.ChnList;
import com.norlelor.video.api.ApiResult;

import java.util.List;

/** A page of albums: the albums, the total found, the count on this page and their channels. */
public class ApiResultAlbumList extends ApiResult {
    public List<Album> data;
    public int total;
    public String docs;
    public List<ChnList> chnList;
}
