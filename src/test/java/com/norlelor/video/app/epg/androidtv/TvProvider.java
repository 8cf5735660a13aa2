/*
 * Keeps channels and preview programs in two insertion-ordered maps and serves them through the
 * ContentProvider methods. Queries are chosen by path. Inserts pick an id for channels but take
 * the id from the values for programs. Updates and deletes work by the id at the end of the URI,
 * and logos are served as files from the app's cache directory. Tests register it under the TV
 * authority and then read its maps and update counter directly.
 */
package com.norlelor.video.app.epg.androidtv;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.tv.TvContract;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.BaseColumns;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The launcher's TV provider as these tests need it: channels, logos and preview programs in memory. */
public class TvProvider extends ContentProvider {
    /**
     * Channel rows keyed by the id that insert assigns, starting at 1.
     */
    public final Map<Long, ContentValues> channels = new LinkedHashMap<Long, ContentValues>();
    /**
     * Preview program rows keyed by their own _ID value.
     */
    public final Map<Long, ContentValues> programs = new LinkedHashMap<Long, ContentValues>();
    /**
     * Counts updates that found a row, which lets tests tell a skipped update from a real one.
     */
    public int updates;

    @Override
    public boolean onCreate() {
        return true;
    }

    /**
     * Builds a MatrixCursor with just the given columns, in row order; a column missing from a
     * row's values becomes null.
     */
    private static Cursor cursor(List<ContentValues> rows, String... columns) {
        MatrixCursor c = new MatrixCursor(columns);
        for (ContentValues v : rows) {
            Object[] row = new Object[columns.length];
            for (int i = 0; i < columns.length; i++) {
                row[i] = v.get(columns[i]);
            }
            c.addRow(row);
        }
        return c;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        // The first path segment decides the query. channel returns all channels; any other path
        // is read as a program query. A program query needs a channel query parameter, and without
        // one Long.parseLong throws NumberFormatException.
        if (uri.getPathSegments().get(0).equals("channel")) {
            return cursor(new ArrayList<ContentValues>(channels.values()), BaseColumns._ID,
                    TvContract.Channels.COLUMN_DISPLAY_NAME);
        }
        long channel = Long.parseLong(uri.getQueryParameter("channel"));
        List<ContentValues> rows = new ArrayList<ContentValues>();
        for (ContentValues v : programs.values()) {
            if (v.getAsLong(TvContract.PreviewPrograms.COLUMN_CHANNEL_ID) == channel) {
                rows.add(v);
            }
        }
        return cursor(rows, BaseColumns._ID, TvContract.PreviewPrograms.COLUMN_TITLE);
    }

    @Override
    public synchronized Uri insert(Uri uri, ContentValues values) {
        // Copies the values, so later changes by the caller do not reach the stored row.
        ContentValues row = new ContentValues(values);
        if (uri.equals(TvContract.Channels.CONTENT_URI)) {
            // Ids follow the map size: the first channel gets 1, the second gets 2. Channels are
            // never deleted here, so ids do not repeat.
            long id = channels.size() + 1;
            row.put(BaseColumns._ID, id);
            channels.put(id, row);
            return ContentUris.withAppendedId(uri, id);
        }
        // Programs keep the caller's _ID, so inserting the same id again replaces the earlier row
        // instead of adding one.
        Long id = row.getAsLong(BaseColumns._ID);
        programs.put(id, row);
        return TvContract.buildPreviewProgramUri(id);
    }

    @Override
    public synchronized int update(Uri uri, ContentValues values, String selection, String[] args) {
        // Only programs are updated, by the id in the URI's last segment; a missing id changes
        // nothing, returns 0 and leaves updates unchanged.
        ContentValues row = programs.get(ContentUris.parseId(uri));
        if (row == null) {
            return 0;
        }
        // putAll merges, so columns absent from values keep their old contents.
        row.putAll(values);
        updates++;
        return 1;
    }

    @Override
    public synchronized int delete(Uri uri, String selection, String[] args) {
        // Returns the number of rows removed, 0 or 1.
        return programs.remove(ContentUris.parseId(uri)) == null ? 0 : 1;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // The second path segment is the channel id. For id 2, for example, the file is logo2.png
        // in the cache directory, opened in the requested mode.
        long channel = Long.parseLong(uri.getPathSegments().get(1));
        File file = new File(getContext().getCacheDir(), "logo" + channel + ".png");
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public String getType(Uri uri) {
        // No MIME types are reported.
        return null;
    }
}
