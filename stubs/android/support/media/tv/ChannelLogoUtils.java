/* Stand-in for the Android Support tv-provider library's ChannelLogoUtils (package not served): writes
 * a channel's logo through the framework TV provider (android.media.tv.TvContract.buildChannelLogoUri). */
package android.support.media.tv;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.tv.TvContract;

import java.io.IOException;
import java.io.OutputStream;

/** Stores channel logos. */
public final class ChannelLogoUtils {
    private ChannelLogoUtils() {
    }

    /** Writes the bitmap as PNG to the channel's logo; false when the provider refuses it. */
    public static boolean storeChannelLogo(Context context, long channelId, Bitmap logo) {
        OutputStream out = null;
        try {
            out = context.getContentResolver().openOutputStream(TvContract.buildChannelLogoUri(channelId));
            return out != null && logo.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException | RuntimeException e) {
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                    // nothing left to write
                }
            }
        }
    }
}
