/* Stand-in for the Android Support tv-provider library's TvContractCompat (package not served): the
 * members the app calls, over the framework's android.media.tv.TvContract. */
package android.support.media.tv;

import android.content.Context;
import android.media.tv.TvContract;
import android.net.Uri;
import android.provider.BaseColumns;

/** Names and URIs of the TV provider's channels and preview programs. */
public final class TvContractCompat {
    private TvContractCompat() {
    }

    /** Uri of one preview program. */
    public static Uri buildPreviewProgramUri(long previewProgramId) {
        return TvContract.buildPreviewProgramUri(previewProgramId);
    }

    /** Uri of the preview programs of one channel. */
    public static Uri buildPreviewProgramsUriForChannel(long channelId) {
        return TvContract.buildPreviewProgramsUriForChannel(channelId);
    }

    /** Asks the system to show the channel on the home screen. */
    public static void requestChannelBrowsable(Context context, long channelId) {
        TvContract.requestChannelBrowsable(context, channelId);
    }

    /** The channels table. */
    public static final class Channels implements BaseColumns {
        public static final Uri CONTENT_URI = TvContract.Channels.CONTENT_URI;
        public static final String TYPE_PREVIEW = TvContract.Channels.TYPE_PREVIEW;
        public static final String COLUMN_DISPLAY_NAME = TvContract.Channels.COLUMN_DISPLAY_NAME;

        private Channels() {
        }
    }

    /** Column values of preview programs. */
    public interface PreviewProgramColumns {
        int TYPE_CLIP = TvContract.PreviewPrograms.TYPE_CLIP;
    }

    /** The preview programs table. */
    public static final class PreviewPrograms implements BaseColumns, PreviewProgramColumns {
        public static final Uri CONTENT_URI = TvContract.PreviewPrograms.CONTENT_URI;

        private PreviewPrograms() {
        }
    }
}
