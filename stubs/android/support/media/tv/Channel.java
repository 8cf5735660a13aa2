/* Stand-in for the Android Support tv-provider library's Channel (package not served): a row of the
 * framework TV provider's channels table (android.media.tv.TvContract.Channels). */
package android.support.media.tv;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.media.tv.TvContract;
import android.provider.BaseColumns;

/** A TV channel as its column values. */
public final class Channel {
    private final ContentValues values;

    private Channel(ContentValues values) {
        this.values = values;
    }

    public long getId() {
        Long id = values.getAsLong(BaseColumns._ID);
        return id == null ? -1 : id;
    }

    public String getDisplayName() {
        return values.getAsString(TvContract.Channels.COLUMN_DISPLAY_NAME);
    }

    /** The values to insert into the channels table. */
    public ContentValues toContentValues() {
        return new ContentValues(values);
    }

    /** Reads the id and display name of the cursor's current row, where the cursor has them. */
    public static Channel fromCursor(Cursor cursor) {
        ContentValues values = new ContentValues();
        int index = cursor.getColumnIndex(BaseColumns._ID);
        if (index >= 0 && !cursor.isNull(index)) {
            values.put(BaseColumns._ID, cursor.getLong(index));
        }
        index = cursor.getColumnIndex(TvContract.Channels.COLUMN_DISPLAY_NAME);
        if (index >= 0 && !cursor.isNull(index)) {
            values.put(TvContract.Channels.COLUMN_DISPLAY_NAME, cursor.getString(index));
        }
        return new Channel(values);
    }

    /** Builds a channel's values. */
    public static final class Builder {
        private final ContentValues values = new ContentValues();

        public Builder setType(String type) {
            values.put(TvContract.Channels.COLUMN_TYPE, type);
            return this;
        }

        public Builder setDisplayName(String displayName) {
            values.put(TvContract.Channels.COLUMN_DISPLAY_NAME, displayName);
            return this;
        }

        /** Stores the intent as its intent: URI. */
        public Builder setAppLinkIntent(Intent intent) {
            values.put(TvContract.Channels.COLUMN_APP_LINK_INTENT_URI, intent.toUri(Intent.URI_INTENT_SCHEME));
            return this;
        }

        public Channel build() {
            return new Channel(new ContentValues(values));
        }
    }
}
