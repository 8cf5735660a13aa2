/*
 * Loads thumbnail sheets for seek previews, cuts each sheet into tiles and keeps the tiles in a
 * memory LRU cache keyed by sheet URL plus tile index. loadBitmap maps a position to a sheet URL
 * and a tile, and answers from the cache when it can. On a miss it queues the request under the
 * sheet URL in pendingRequests, so only the first miss per sheet calls the image provider. When
 * the sheet arrives, the single worker thread slices and caches it, takes the queue out of the map
 * and hands each queued position its tile through the SeekImageCallback.
 */
package com.norlelor.video.app.player.ui.seekimage.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.util.LruCache;
import android.widget.ImageView;

import com.norlelor.imageprovider.ImageProviderApi;
import com.norlelor.imageprovider.base.IImageCallback;
import com.norlelor.imageprovider.base.IImageProvider;
import com.norlelor.imageprovider.base.ImageRequest;
import com.norlelor.video.app.player.ui.seekimage.BitmapSplitter;
import com.norlelor.video.app.player.ui.seekimage.SeekImageCallback;
import com.norlelor.video.app.player.ui.seekimage.SeekViewRequestModel;
import com.norlelor.video.lib.framework.core.utils.LogUtils;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SeekImageCache
{
    
    /**
     * Receives every result; while it is null, cache hits and finished loads are dropped without
     * notice.
     */
    SeekImageCallback callback;
    
    Context           context;
    
    private IImageProvider                     imageProvider  = ImageProviderApi.getImageProvider ( );
    
    /**
     * Keys are the sheet URL followed by the tile index 0..29, e.g. "a_220_124_2.jpg15"; values
     * are the split tiles.
     */
    private LruCache<String, Drawable>  memoryCache;
    
    /**
     * Sheet URL to the requests waiting on its download; an entry lives only while a load for that
     * sheet is in flight. The check-then-put in loadBitmap synchronizes on this map.
     */
    private ConcurrentHashMap< String,CopyOnWriteArrayList< SeekViewRequestModel > > pendingRequests      = new ConcurrentHashMap< String,CopyOnWriteArrayList< SeekViewRequestModel > > ( );
    
    boolean           enabled        = true;
    
    /**
     * One worker thread, so slicing and callbacks for finished sheets run one at a time, in
     * submission order, and callbacks arrive on this thread rather than the UI thread.
     */
    ExecutorService   executor       = Executors.newFixedThreadPool ( 1 );
    
    public SeekImageCache( Context context )
    {
        this.context = context;
        // A budget in bytes (4,194,304), because sizeOf below reports bitmap byte counts.
        final int cacheSize = 4 * 1024 * 1024;
        Log.e ( "Player/Ui/ImageUtils" , "LRU cacheSize= " + cacheSize);
        memoryCache = new LruCache ( cacheSize ) {
            
            @Override
            protected int sizeOf ( Object key , Object value )
            {
                return computeSize ( ( String ) key , ( Drawable ) value );
            }
            
            protected int computeSize ( String key , Drawable value )
            {
                // Bitmap tiles weigh their pixel byte count; any other drawable falls back to
                // LruCache's default size of 1, so it barely touches the budget.
                if ( value instanceof BitmapDrawable )
                {
                    Bitmap bitmap = ( (BitmapDrawable) value ).getBitmap ( );
                    Log.e ( "Player/Ui/ImageUtils", "LRU value Size= " + bitmap.getByteCount ( ));
                    return bitmap == null ? 0 : bitmap.getByteCount ( );
                }
                Log.e ( "Player/Ui/ImageUtils", "LRU instanceof BitmapDrawable  .sizeOf(key, value)=" + super.sizeOf ( key , value ) );
                return super.sizeOf ( key , value );
                    
            }
        };
    }
    
    public void loadBitmap ( String url , final ImageView imageView , final int position , final int loadStatus, final Drawable errDrawable )
    {
        LogUtils.d("Player/Ui/ImageUtils", "loadBitmap noraml url = " + url + " position=" + position + "   now time="
                + System.currentTimeMillis ( ) + " loadStatus=" + loadStatus );
        
        // Negative positions, missing views and empty URLs are ignored without any callback.
        if ( position < 0 || imageView == null )
        {
            return;
        }
        if (TextUtils.isEmpty(url))
        {
            return;
        }
        final long startTime = System.currentTimeMillis ( );
        // Example: position 45 with url "a.jpg" gives sheet 45 / 30 + 1 = 2, request URL
        // "a_220_124_2.jpg", tile 45 % 30 = 15 and cache key "a_220_124_2.jpg15".
        String requestUrl = buildRequestUrl( url , position );
        Drawable drawable = memoryCache.get ( requestUrl + (position % 30 ) );
        LogUtils.d("Player/Ui/ImageUtils", "mMemoryCache.get  requestUrl= " + requestUrl + " pos=" + position % 30 + " drawable="  + drawable );
        // With loadStatus 1 or a cached slice, answer directly without a network request
        if(  loadStatus == 1 || drawable != null )
        {
            // With loadStatus 1 and no cached tile, the callback gets a null drawable.
            if ( callback != null )
            {
                callback.callBack ( position , drawable , imageView , loadStatus,startTime, errDrawable );
            }
            return;
        }
        
        final String imageUrl = requestUrl;
        SeekViewRequestModel model = new SeekViewRequestModel ( imageView , position);
        synchronized ( pendingRequests ) {
        // This sheet is already loading, so the request is only queued and gets answered when that
        // load finishes.
        if ( pendingRequests.containsKey ( requestUrl ) ) {
            LogUtils.d("Player/Ui/ImageUtils", "seekRequsetMap contains requestUrl=" + imageUrl + " position=" + position);
            CopyOnWriteArrayList< SeekViewRequestModel > list = pendingRequests.get ( requestUrl );
            if ( list == null ) list = new CopyOnWriteArrayList< SeekViewRequestModel > ( );
            list.add( model);
        }else
        {
            LogUtils.d("Player/Ui/ImageUtils", "seekRequsetMap not contains requestUrl=" + imageUrl + " position=" + position);
            CopyOnWriteArrayList< SeekViewRequestModel > list = new CopyOnWriteArrayList< SeekViewRequestModel > ( );
            list.add( model);
            // The entry goes in before loadImage, so misses that arrive during the download join
            // this queue instead of starting another download.
            pendingRequests.put ( requestUrl , list );
            ImageRequest imageRequest = new ImageRequest( requestUrl);
            // Asks for RGB_565 decoding: 2 bytes per pixel and no alpha channel.
            imageRequest.setDecodeConfig ( Bitmap.Config.RGB_565 );
            imageProvider.loadImage ( imageRequest , new IImageCallback() {
                
                @Override
                public void onSuccess ( final ImageRequest request , final Bitmap bitmap )
                {
                    LogUtils.d("Player/Ui/ImageUtils", "loadBitmap >> onSuccess");
                    if(  bitmap != null )
                    {
                        // Slicing is handed to the worker thread; a null bitmap skips it and only
                        // clears the entry.
                        executor.execute ( new Runnable() {
                        @Override
                        public void run ( )
                        {
                            
                            final String url = request.getUrl ( );
                            // Tiles are cached before the queue is taken, so the lookups below can
                            // find them.
                            cacheSliceBitmaps ( url , bitmap );
                            
                            // Every queued request is answered with this request's loadStatus,
                            // startTime and errDrawable, not its own. The entry is removed
                            // first, so the next miss for this sheet starts a new load.
                            CopyOnWriteArrayList< SeekViewRequestModel > list;
                            synchronized ( pendingRequests )
                            {
                                list = pendingRequests.remove ( url );
                            }
                            if ( list != null )
                            {
                                for ( int i = 0; i < list.size ( ); i++ )
                                {
                                    // Null here means the tile was not produced or has already
                                    // been evicted.
                                    Drawable drawable = memoryCache.get ( url + (list.get ( i ).position % 30) );
                                    LogUtils.d("Player/Ui/ImageUtils", "runOnUiThread url=" + url + " pos=" + list.get ( i ).position % 30 + " drawable=" + drawable );
                                    if ( callback != null )
                                    {
                                        callback.callBack ( list.get ( i ).position, drawable , list.get ( i ).imageView ,loadStatus,startTime, errDrawable );
                                    }
                                }
                            }else
                            {
                                LogUtils.d("Player/Ui/ImageUtils","runOnUiThread seekRequsetMap not has  url=" + url );
                            }
                        }
                    } );
                    }else
                    {
                        LogUtils.d("Player/Ui/ImageUtils", "loadBitmap >> onSuccess-------  netBitmap = null !! " );
                        // Dropping the entry lets a later miss retry the download; the requests
                        // queued so far get no callback.
                        pendingRequests.remove ( imageUrl );
                    }
                   
                }
                
                @Override
                public void onFailure ( ImageRequest request , Exception exception )
                {
                    LogUtils.d("Player/Ui/ImageUtils", "loadBitmap >> onFailure ------- !! exception=" + exception );
                    // As with a null bitmap, the waiting requests are discarded unanswered and the
                    // next miss starts a fresh load.
                    pendingRequests.remove ( imageUrl );
                }
            } );
            
            
        }
        }
        
    }
    
    public String buildRequestUrl ( String url , int position )
    {
        String requestUrl;
        
        // Sheets are numbered from 1 and cover 30 positions each: 0..29 use sheet 1, 30..59 use
        // sheet 2.
        String subfix = "_220_124_" + (position / 30 + 1 ) + ".jpg";
        // String.replace swaps every ".jpg" in the URL; a URL without ".jpg" comes back unchanged,
        // so all its sheets share one request URL.
        requestUrl = url.replace ( ".jpg" , subfix );
        return requestUrl;
    }
    
    public void cacheSliceBitmaps ( String url , Bitmap netBitmap )
    {
        // The 220 by 124 and 30 arguments line up with the sheet suffix and with the position % 30
        // tile index.
        ArrayList< Drawable > drawables = BitmapSplitter.split ( netBitmap , 220 , 124 , 30 );
        LogUtils.d("Player/Ui/ImageUtils", "requestArrayBitmapSucc url= " + url + " drawables size=" + drawables.size ( ));
        for ( int i = 0; i < drawables.size ( ); i++ )
        {
            Drawable drawable = drawables.get ( i );
            // Tile i is stored under url + i, the same key loadBitmap builds; tiles already cached
            // and null tiles are skipped.
            if ( memoryCache.get ( url + i ) == null && drawable != null ) {
                memoryCache.put ( url + i , drawable );
            }
        }
    }
    
    public void setCallback ( SeekImageCallback callback )
    {
        this.callback = callback;
    }
    
}
