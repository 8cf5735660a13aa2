package com.norlelor.video.app.player.ui.seekimage.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.norlelor.video.app.player.ui.seekimage.SeekImageCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SeekImageCacheTest {

    @Test
    public void positionIsServedFromItsSheetSliceThenFromTheCache() throws Exception {
        // Sheet 3 (positions 60..89) of 10 x 3 slices, each slice painted with its own color.
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        Bitmap sheet = Bitmap.createBitmap(2200, 372, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(sheet);
        Paint paint = new Paint();
        for (int i = 0; i < 30; i++) {
            paint.setColor(Color.rgb(i * 8, 0, 0));
            canvas.drawRect((i % 10) * 220, (i / 10) * 124, (i % 10) * 220 + 220, (i / 10) * 124 + 124, paint);
        }
        FileOutputStream out = new FileOutputStream(new File(dir, "seek_220_124_3.jpg"));
        sheet.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();

        final BlockingQueue<Drawable[]> answers = new ArrayBlockingQueue<Drawable[]>(4);
        SeekImageCache cache = new SeekImageCache(RuntimeEnvironment.getApplication());
        cache.setCallback(new SeekImageCallback() {
            @Override
            public void callBack(int position, Drawable drawable, ImageView imageView, int loadStatus, long startTime, Drawable errDrawable) {
                answers.add(new Drawable[] {drawable});
            }
        });
        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        String url = new File(dir, "seek.jpg").toURI().toString();

        cache.loadBitmap(url, view, 75, 0, null);
        Bitmap slice = ((BitmapDrawable) answers.poll(5, TimeUnit.SECONDS)[0]).getBitmap();
        assertEquals(220, slice.getWidth());
        assertEquals(Color.rgb(15 * 8, 0, 0), slice.getPixel(110, 62));

        cache.loadBitmap(url, view, 61, 1, null);
        assertEquals(Color.rgb(8, 0, 0), ((BitmapDrawable) answers.poll(1, TimeUnit.SECONDS)[0]).getBitmap().getPixel(5, 5));
        cache.loadBitmap(url, view, 95, 1, null);
        assertNull(answers.poll(1, TimeUnit.SECONDS)[0]);
    }
}
