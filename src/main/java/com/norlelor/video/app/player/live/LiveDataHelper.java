/*
 * Classifies an IVideo into a ContentType by its kind and its channel id, and turns a ContentType
 * into a name for debug logging. getContentType first switches on the kind and then, inside each
 * kind group, on the channel id. Channels not listed there fall back to the group's *_DEFAULT
 * constant. Kinds outside the three handled groups keep TYPE_UNKOWN.
 */
package com.norlelor.video.app.player.live;

import com.norlelor.sdk.player.data.IVideo;
import com.norlelor.video.lib.framework.core.utils.LogUtils;

public class LiveDataHelper {

    public static enum ContentType {
        TYPE_UNKOWN,
        TYPE_EPISODE,
        TYPE_EPISODE_DEFAULT,
        TYPE_PROGRAMS,
        TYPE_PROGRAMS_DEFAULT,
        TYPE_SINGLE_VIDEO,
        TYPE_SINGLE_VIDEO_DEFAULT
    }

    private static final String TAG = "AlbumDetail/Data/LiveDataHelper";

    /**
     * Returns the same spelling as the constant's own name. A null type throws
     * NullPointerException, because Java switches on an enum dereference it.
     */
    public static String getTypeName(ContentType type) {
        String name = "TYPE_UNKOWN";
        switch (type) {
            case TYPE_EPISODE:
                name = "TYPE_EPISODE";
                break;
            case TYPE_EPISODE_DEFAULT:
                name = "TYPE_EPISODE_DEFAULT";
                break;
            case TYPE_PROGRAMS:
                name = "TYPE_PROGRAMS";
                break;
            case TYPE_PROGRAMS_DEFAULT:
                name = "TYPE_PROGRAMS_DEFAULT";
                break;
            case TYPE_SINGLE_VIDEO:
                name = "TYPE_SINGLE_VIDEO";
                break;
            case TYPE_SINGLE_VIDEO_DEFAULT:
                name = "TYPE_SINGLE_VIDEO_DEFAULT";
                break;
            default:
                break;
        }
        return name;
    }

    /**
     * The video must not be null, since getKind is called on it even when debug logging is off. A
     * null kind also throws when the switch runs.
     */
    public static ContentType getContentType(IVideo video) {
        if (LogUtils.mIsDebug) {
            LogUtils.d(TAG, ">> getContentType, video=" + video.toStringBrief());
        }

        ContentType type = ContentType.TYPE_UNKOWN;
        IVideo.VideoKind kind = video.getKind();
        switch (kind) {
            case VIDEO_SINGLE:
                // For example, a single video in channel 4 gives TYPE_SINGLE_VIDEO, while one in
                // channel 7 gives TYPE_SINGLE_VIDEO_DEFAULT.
                switch (video.getChannelId()) {
                    case 1:
                    case 2:
                    case 4:
                    case 15:
                        type = ContentType.TYPE_SINGLE_VIDEO;
                        break;
                    default:
                        type = ContentType.TYPE_SINGLE_VIDEO_DEFAULT;
                        break;
                }
                break;
            case VIDEO_SOURCE:
            case ALBUM_SOURCE:
                switch (video.getChannelId()) {
                    case 3:
                    case 6:
                    case 31:
                        type = ContentType.TYPE_PROGRAMS;
                        break;
                    default:
                        type = ContentType.TYPE_PROGRAMS_DEFAULT;
                        break;
                }
                break;
            case VIDEO_EPISODE:
            case ALBUM_EPISODE:
                // An episode kind does not always give an episode type. For example, an
                // ALBUM_EPISODE in channel 3 gives TYPE_PROGRAMS, in channel 29 gives
                // TYPE_PROGRAMS_DEFAULT, and in channel 8 gives TYPE_EPISODE_DEFAULT.
                switch (video.getChannelId()) {
                    case 2:
                    case 4:
                    case 15:
                        type = ContentType.TYPE_EPISODE;
                        break;
                    case 3:
                        type = ContentType.TYPE_PROGRAMS;
                        break;
                    case 9:
                    case 29:
                        type = ContentType.TYPE_PROGRAMS_DEFAULT;
                        break;
                    default:
                        type = ContentType.TYPE_EPISODE_DEFAULT;
                        break;
                }
                break;
            // Any other kind leaves type at its initial TYPE_UNKOWN, which is what this log
            // prints.
            default:
                if (LogUtils.mIsDebug) {
                    LogUtils.d(TAG, "<< getContentType unhandled, type=" + getTypeName(type));
                }
                break;
        }
        if (LogUtils.mIsDebug) {
            LogUtils.d(TAG, "<< getContentType, type=" + getTypeName(type) + ", kind=" + kind
                    + ", channelID=" + video.getChannelId());
        }

        return type;
    }
}
