/* Stand-in for the Android Support tv-provider library's PreviewProgram (package not served): a row of
 * the framework TV provider's preview programs table (android.media.tv.TvContract.PreviewPrograms). */
package android.support.media.tv;

import android.content.ContentValues;
import android.content.Intent;
import android.media.tv.TvContract;
import android.net.Uri;
import android.provider.BaseColumns;

/** A preview program as its column values. */
public final class PreviewProgram {
    private final ContentValues values;

    private PreviewProgram(ContentValues values) {
        this.values = values;
    }

    /** The values to insert into or update the preview programs table with. */
    public ContentValues toContentValues() {
        return new ContentValues(values);
    }

    /** Builds a preview program's values. */
    public static final class Builder {
        private final ContentValues values = new ContentValues();

        public Builder setId(long id) {
            values.put(BaseColumns._ID, id);
            return this;
        }

        public Builder setChannelId(long channelId) {
            values.put(TvContract.PreviewPrograms.COLUMN_CHANNEL_ID, channelId);
            return this;
        }

        public Builder setType(int type) {
            values.put(TvContract.PreviewPrograms.COLUMN_TYPE, type);
            return this;
        }

        public Builder setTitle(String title) {
            values.put(TvContract.PreviewPrograms.COLUMN_TITLE, title);
            return this;
        }

        public Builder setDescription(String description) {
            values.put(TvContract.PreviewPrograms.COLUMN_SHORT_DESCRIPTION, description);
            return this;
        }

        public Builder setPosterArtUri(Uri uri) {
            values.put(TvContract.PreviewPrograms.COLUMN_POSTER_ART_URI, uri == null ? null : uri.toString());
            return this;
        }

        /** Stores the intent as its intent: URI. */
        public Builder setIntent(Intent intent) {
            values.put(TvContract.PreviewPrograms.COLUMN_INTENT_URI, intent.toUri(Intent.URI_INTENT_SCHEME));
            return this;
        }

        public PreviewProgram build() {
            return new PreviewProgram(new ContentValues(values));
        }
    }
}
