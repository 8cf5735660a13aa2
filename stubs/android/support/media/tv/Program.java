/* Stand-in for the Android Support tv-provider library's Program (package not served): a program row
 * read from the framework TV provider (android.media.tv.TvContract). */
package android.support.media.tv;

import android.database.Cursor;
import android.provider.BaseColumns;

/** A program row; the app reads only its id. */
public final class Program {
    private final long id;

    private Program(long id) {
        this.id = id;
    }

    public long getId() {
        return id;
    }

    /** Reads the id of the cursor's current row, -1 without one. */
    public static Program fromCursor(Cursor cursor) {
        int index = cursor.getColumnIndex(BaseColumns._ID);
        return new Program(index >= 0 && !cursor.isNull(index) ? cursor.getLong(index) : -1);
    }
}
