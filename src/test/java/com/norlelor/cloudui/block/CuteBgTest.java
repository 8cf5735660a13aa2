/*
 * Draws a single background block with top and bottom paddings inside a CloudViewGala hosted in an
 * activity. It reads pixels from the centre column to see which state of the block's
 * StateListDrawable is drawn, and where.
 */
package com.norlelor.cloudui.block;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.view.ViewGroup;

import com.norlelor.cloudui.CloudViewGala;
import com.norlelor.cloudui.utils.CuteUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;

@RunWith(RobolectricTestRunner.class)
public class CuteBgTest {

    /**
     * Draws the whole view into a fresh 200 x 100 bitmap on each call, so each read reflects the
     * view's current state; x = 100 is the middle column.
     */
    private static int centre(CloudViewGala view, int y) {
        Bitmap bitmap = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap.getPixel(100, y);
    }

    /** The block draws its background's enabled state, or its focused state once the item has focus, between the top and bottom paddings. */
    @Test
    public void drawsTheStateOfTheItemInsideItsPaddings() {
        StateListDrawable states = new StateListDrawable();
        // A StateListDrawable uses the first entry whose states match, and a focused view is also
        // enabled. The focused entry must therefore be added before the enabled one, or blue would
        // never show.
        states.addState(new int[] {android.R.attr.state_focused}, new ColorDrawable(Color.BLUE));
        states.addState(new int[] {android.R.attr.state_enabled}, new ColorDrawable(Color.RED));
        CuteBg bg = new CuteBg();
        bg.setId("ID_BG");
        bg.setPaddingTop(20);
        bg.setPaddingBottom(20);
        bg.setBackground(states);
        CuteUtils.putItemStyle("bg", new Cute[] {bg});

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CloudViewGala view = new CloudViewGala(activity);
        view.setStyleByName("bg");
        activity.setContentView(view, new ViewGroup.LayoutParams(200, 100));
        view.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 200, 100);

        // Paddings of 20 in a height of 100 leave the background y 20 to 80: y = 50 is inside it,
        // while y = 10 and y = 90 lie outside and stay 0.
        assertEquals(Color.RED, centre(view, 50));
        assertEquals(0, centre(view, 10));
        assertEquals(0, centre(view, 90));
        assertTrue(view.requestFocus());
        assertEquals(Color.BLUE, centre(view, 50));
    }
}
