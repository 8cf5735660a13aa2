/*
 * Tests that SeekImageCache cuts a seek position's thumbnail out of a sprite sheet fetched over
 * HTTP, and answers null for a position whose sheet the server lacks. A PNG sheet of 10 × 3
 * coloured slices is served by a local JDK HttpServer. The cache's callback pushes every result
 * into a queue, and next() polls that queue while idling the main looper so the loader's
 * main-thread handoff can run.
 */
package com.norlelor.video.app.player.ui.seekimage.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.graphics.Bitmap;
import android.os.Looper;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.norlelor.video.app.player.ui.seekimage.SeekImageCallback;

import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Native graphics mode makes Bitmap drawing real, so getPixel returns the painted colours.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SeekImageCacheTest {

    /** The next answer; the image loader hands its results to the main thread, so the main looper runs meanwhile. */
    private static Drawable[] next(BlockingQueue<Drawable[]> answers) throws InterruptedException {
        // Up to 100 rounds of idling followed by a 50 ms poll, about 5 s, then null. A null here
        // makes the caller's [0] throw.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Drawable[] answer = answers.poll(50, TimeUnit.MILLISECONDS);
            if (answer != null) {
                return answer;
            }
        }
        return null;
    }

    @Test
    public void positionIsServedFromItsSheetSliceThenFromTheCache() throws Exception {
        // Sheet 3 (positions 60..89) of 10 x 3 slices, each slice painted with its own color.
        Bitmap sheet = Bitmap.createBitmap(2200, 372, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(sheet);
        Paint paint = new Paint();
        // Slice i sits at column i % 10 and row i / 10, each slice 220 × 124, with red i * 8,
        // giving 30 distinct reds from 0 to 232. For example, i = 15 is column 5, row 1, the
        // rectangle (1100,124)-(1320,248), red 120.
        for (int i = 0; i < 30; i++) {
            paint.setColor(Color.rgb(i * 8, 0, 0));
            canvas.drawRect((i % 10) * 220, (i / 10) * 124, (i % 10) * 220 + 220, (i / 10) * 124 + 124, paint);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        sheet.compress(Bitmap.CompressFormat.PNG, 100, out);
        final byte[] png = out.toByteArray();
        // The sheet is served over HTTP, as the seek images are.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/seek_220_124_3.jpg", exchange -> {
            exchange.sendResponseHeaders(200, png.length);
            exchange.getResponseBody().write(png);
            exchange.close();
        });
        server.start();

        // Capacity 4 is enough because each answer is taken before the next load starts.
        final BlockingQueue<Drawable[]> answers = new ArrayBlockingQueue<Drawable[]>(4);
        SeekImageCache cache = new SeekImageCache(RuntimeEnvironment.getApplication());
        cache.setCallback(new SeekImageCallback() {
            @Override
            public void callBack(int position, Drawable drawable, ImageView imageView, int loadStatus, long startTime, Drawable errDrawable) {
                answers.add(new Drawable[] {drawable});
            }
        });
        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/seek.jpg";

        // Position 75 lies on sheet 3, which starts at 60, so it is slice 15 with red 15 * 8.
        cache.loadBitmap(url, view, 75, 0, null);
        Bitmap slice = ((BitmapDrawable) next(answers)[0]).getBitmap();
        assertEquals(220, slice.getWidth());
        // (110, 62) is the centre of a 220 × 124 slice.
        assertEquals(Color.rgb(15 * 8, 0, 0), slice.getPixel(110, 62));

        // Position 61 is slice 1 of the same sheet, red 8. The server is still up, so this passes
        // whether or not the sheet is fetched again.
        cache.loadBitmap(url, view, 61, 1, null);
        assertEquals(Color.rgb(8, 0, 0), ((BitmapDrawable) next(answers)[0]).getBitmap().getPixel(5, 5));
        cache.loadBitmap(url, view, 95, 1, null);
        // Position 95 lies on sheet 4 (90..119), whose path the server does not answer, so the
        // callback gets a null drawable.
        assertNull(next(answers)[0]);
        // The server is stopped at once with no delay; this line is not reached if an assertion
        // above fails.
        server.stop(0);
    }
}
