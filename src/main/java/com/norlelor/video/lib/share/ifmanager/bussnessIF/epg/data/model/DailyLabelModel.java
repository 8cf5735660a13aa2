package com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.data.model;

import com.norlelor.tvapi.tv2.model.Album;

import java.io.Serializable;
import java.util.List;

/** One label of the daily news as the home page holds it: its name and videos. */
public class DailyLabelModel implements Serializable {
    public String mName;
    public List<Album> mDataList;
}
