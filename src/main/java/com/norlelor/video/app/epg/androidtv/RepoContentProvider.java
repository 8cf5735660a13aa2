/*
 * Supplies search suggestions to the system search UI. query accepts only suggestion URIs, takes
 * the search text from the last path segment and fetches up to MAX_SEARCH_COUNT albums
 * synchronously from LabelManager. It returns them as a MatrixCursor in SearchManager suggestion
 * columns. Each album is also stored in SearchResultCache under its row index, which MainActivity
 * later reads back from the clicked suggestion's EXTRA_DATA_KEY. onCreate rewrites AUTHORITY to
 * the running package before the URI matcher is built from it.
 */
package com.norlelor.video.app.epg.androidtv;

import android.app.SearchManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.BaseColumns;

import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.video.lib.framework.core.utils.LogUtils;

import java.util.List;

public class RepoContentProvider extends ContentProvider {

    //TAG
    private static final String TAG = "RepoContentProvider";

    //ContentProvider URI_AUTHORITY
    public static String AUTHORITY = "com.norlelor.video.app.epg.androidtv.RepoContentProvider";
    /**
     * Caps how many albums one suggestion query requests from LabelManager, and therefore how many
     * rows the cursor can hold.
     */
    private final int MAX_SEARCH_COUNT = 6;
    private UriMatcher mUriMatcher;
    /**
     * Codes returned by the UriMatcher. Only SEARCH_SUGGEST is served; SEARCH_SHORTCUT reaches the
     * default branch of query.
     */
    private static final int SEARCH_SUGGEST = 0;
    private static final int SEARCH_SHORTCUT = 1;

    private Context mContext;
    @Override
    public boolean onCreate() {
        if (LogUtils.mIsDebug) {
            LogUtils.d(TAG, "onCreate");
        }
        mContext = getContext();
        // The package-name prefix is swapped for the actual package, so a package named "a.b"
        // yields "a.b.app.epg.androidtv.RepoContentProvider". This must happen before
        // buildUriMatcher, which registers whatever AUTHORITY holds at that moment.
        AUTHORITY = AUTHORITY.replace("com.norlelor.video", mContext.getPackageName());
        if (LogUtils.mIsDebug) {
            LogUtils.d(TAG, "AUTHORITY:" +AUTHORITY);
        }
        mUriMatcher = buildUriMatcher();
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        if (LogUtils.mIsDebug) {
            LogUtils.d(TAG, "query uri=" + uri);
        }
        if (LogUtils.mIsDebug) {
            LogUtils.d(TAG, "thread ="+Thread.currentThread().getName());
        }

        switch (mUriMatcher.match(uri)) {
            case SEARCH_SUGGEST:
                // For .../search_suggest_query/star the query is "star". A bare
                // .../search_suggest_query gives "", and an empty query returns a null cursor.
                String query = getQuery(uri);
                if (LogUtils.mIsDebug) {
                    LogUtils.d(TAG, "query =" + query);
                }
                if(query.isEmpty()){
                    return null;
                }
                // If LabelManager has no instance, no search runs and a null cursor is returned.
                if(LabelManager.instance()==null){
                    return null;
                }
                List<Album> results = LabelManager.instance().getSearchResultSync(mContext, query, 0, MAX_SEARCH_COUNT);
                int totalResultCount = 0;
                // The cache is emptied before the results are checked, so even a null result
                // invalidates the keys that an earlier suggestion list handed out.
                SearchResultCache.getInstance().clearCache();
                if(results!=null){
                    String[] columnNames = {
                            BaseColumns._ID,
                            SearchManager.SUGGEST_COLUMN_TEXT_1,
                            SearchManager.SUGGEST_COLUMN_TEXT_2,
                            SearchManager.SUGGEST_COLUMN_RESULT_CARD_IMAGE,
                            SearchManager.SUGGEST_COLUMN_ICON_1,
                            SearchManager.SUGGEST_COLUMN_VIDEO_WIDTH,
                            SearchManager.SUGGEST_COLUMN_VIDEO_HEIGHT,
                            SearchManager.SUGGEST_COLUMN_INTENT_EXTRA_DATA,
                            SearchManager.SUGGEST_COLUMN_INTENT_DATA
                    };
                    MatrixCursor cursor = new MatrixCursor(columnNames);
                    if(results.size()>0){
                        for(Album result:results) {
                            // The same image URL fills both the result card image and the icon
                            // column.
                            String imageUrl = AndroidTVUtils.getImageUrl(result, 1);
                            String albumContent = AndroidTVUtils.getTitle (result, 1);
                            String albumPrompt = AndroidTVUtils.getPrompt(result, 1);
                            String imageBgUrl = AndroidTVUtils.getImageUrl(result, 1);
                            if (LogUtils.mIsDebug) {
                                LogUtils.d(TAG, "result album albumPrompt: " + albumPrompt);
                                LogUtils.d(TAG, "result album albumContent: " + albumContent);
                                LogUtils.d(TAG, "result album imageUrl: " + imageUrl);
                                LogUtils.d(TAG, "result album imageBgUrl: " + imageBgUrl);
                            }
                            // The row index serves as _ID, cache key and intent extra data alike:
                            // three results give rows 0, 1 and 2 and keys "0", "1" and "2". A row
                            // is added even when setAlbum refuses the album, so clicking that row
                            // ends in MainActivity's not-found toast.
                            SearchResultCache.getInstance().setAlbum(Integer.toString(totalResultCount), result);
                            cursor.addRow(
                                    new Object[]{
                                            totalResultCount,
                                            albumContent,
                                            albumPrompt,
                                            imageUrl,
                                            imageBgUrl,
                                            "1920",
                                            "1080",
                                            Integer.toString(totalResultCount),
                                            "content://Video/" + Integer.toString(totalResultCount)
                                    });
                            totalResultCount++;
                        }
                    }
                     if(LogUtils.mIsDebug){
                        LogUtils.d(TAG, "total result count ="+totalResultCount+"cursor.getCount() = "+cursor.getCount());
                     }
                     return cursor;
                }else{
                    return null;
                }

            default:
                // Shortcut and unknown URIs are not supported.
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
    }


    /**
     * Returns the last path segment only when there are at least two segments, so the bare
     * suggestion path produces an empty query.
     */
    private String getQuery(Uri uri) {
        List<String> paths = uri.getPathSegments();
        String query = "";
        if (paths.size() > 1) {
            query = uri.getLastPathSegment();
        }
        return query;
    }

    /**
     * The bare path and the path with one trailing segment map to the same code, so both the empty
     * and the non-empty query forms match.
     */
    private UriMatcher buildUriMatcher() {
        UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);
        // search suggestions
        matcher.addURI(AUTHORITY,
                SearchManager.SUGGEST_URI_PATH_QUERY,
                SEARCH_SUGGEST);
        matcher.addURI(AUTHORITY,
                SearchManager.SUGGEST_URI_PATH_QUERY + "/*",
                SEARCH_SUGGEST);
        // shortcut refresh
        matcher.addURI(AUTHORITY,
                SearchManager.SUGGEST_URI_PATH_SHORTCUT,
                SEARCH_SHORTCUT);
        matcher.addURI(AUTHORITY,
                SearchManager.SUGGEST_URI_PATH_SHORTCUT + "/*",
                SEARCH_SHORTCUT);

        return matcher;
    }


    @Override
    public String getType(Uri uri) {
        // Every URI reports the suggestion MIME type, including URIs that query would reject.
        return SearchManager.SUGGEST_MIME_TYPE;
    }

    /**
     * @throws UnsupportedOperationException always. Inserting is not supported.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException();
    }

    /**
     * @throws UnsupportedOperationException always. Delete is not supported.
     */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }

    /**
     * @throws UnsupportedOperationException always. Update is not supported.
     */
    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }
}
