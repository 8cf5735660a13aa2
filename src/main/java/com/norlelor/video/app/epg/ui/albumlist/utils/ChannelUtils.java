package com.norlelor.video.app.epg.ui.albumlist.utils;

import com.norlelor.tvapi.tv2.model.Channel;

import java.util.ArrayList;
import java.util.List;

/** The channels the album list pages know. */
public class ChannelUtils {
    private static final List<Channel> CHANNELS = new ArrayList<Channel>();

    /** The channel with the id, or null when it is not known. */
    public static Channel getChannelById(int id) {
        for (Channel channel : CHANNELS) {
            if (channel.id == id) {
                return channel;
            }
        }
        return null;
    }
}
