/*
 * Registers a named style of three blocks with CuteUtils and builds a CloudViewGala from that name
 * at 200 x 100. The tests then check that the view holds its own copies of the blocks and places
 * and draws them by their sizes, margins and paddings. They also check that recycle clears what
 * was loaded into the blocks.
 */
package com.norlelor.cloudui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import com.norlelor.cloudui.block.Cute;
import com.norlelor.cloudui.block.CuteBg;
import com.norlelor.cloudui.block.CuteImage;
import com.norlelor.cloudui.block.CuteText;
import com.norlelor.cloudui.constants.CuteConstants;
import com.norlelor.cloudui.utils.CuteUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CloudViewGalaTest {

    /**
     * Builds new block objects on every call, so each test registers templates no other test has
     * changed; the title is first in the array, which is read back below as index 0.
     */
    private static Cute[] style() {
        CuteBg bg = new CuteBg();
        bg.setId("ID_BG");
        bg.setPaddingLeft(10);
        bg.setPaddingRight(10);
        bg.setBackground(new ColorDrawable(Color.RED));
        CuteText title = new CuteText();
        title.setId("ID_TITLE");
        title.setZOrder(2);
        title.setText("template");
        CuteImage corner = new CuteImage();
        corner.setId("ID_CORNER");
        corner.setZOrder(1);
        corner.setWidth(20);
        corner.setHeight(10);
        corner.setMarginRight(5);
        corner.setGravity(CuteConstants.RIGHT_OF_TOP);
        return new Cute[] {title, corner, bg};
    }

    private static CloudViewGala laidOut(String styleName) {
        CloudViewGala view = new CloudViewGala(RuntimeEnvironment.getApplication());
        view.setStyleByName(styleName);
        // Exact measure specs and a layout at the same size give the blocks their bounds before
        // they are queried or drawn.
        view.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 200, 100);
        return view;
    }

    @Test
    public void viewDrawsItsOwnCopyOfTheNamedStyle() {
        CuteUtils.putItemStyle("card", style());
        CloudViewGala view = laidOut("card");

        CuteText title = view.getCuteText("ID_TITLE");
        title.setText("Movie");
        assertEquals("template", ((CuteText) CuteUtils.getCutes("card")[0]).getText());
        assertNotSame(CuteUtils.getCutes("card")[0], title);
        assertSame(view, title.getCloudView());
        // The lookup by id also checks the block's type, so a text id asked for as an image gives
        // null.
        assertNull(view.getCuteImage("ID_TITLE"));

        // Gravity 3 puts the 20 x 10 corner at the top right, inside its right margin.
        assertEquals(new Rect(175, 0, 195, 10), view.getCuteImage("ID_CORNER").getBounds());

        // The background block is drawn between its paddings (right edge = width - padding).
        Bitmap bitmap = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        // For the corner rect checked above, the right edge is 200 - 5 = 195 and the left is 195 -
        // 20 = 175. Here, paddings of 10 leave the background x 10 to 190, so x = 100 is red and x
        // = 5 stays 0.
        view.draw(new Canvas(bitmap));
        assertEquals(Color.RED, bitmap.getPixel(100, 50));
        assertEquals(0, bitmap.getPixel(5, 50));
    }

    @Test
    public void recycleDropsLoadedPicturesAndTexts() {
        CuteUtils.putItemStyle("card", style());
        CloudViewGala view = laidOut("card");
        CuteImage corner = view.getCuteImage("ID_CORNER");
        ColorDrawable placeholder = new ColorDrawable(Color.GRAY);
        corner.setDefaultDrawable(placeholder);
        corner.setBitmap(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));

        // After recycle the corner falls back to its default drawable instead of the bitmap set on
        // it, and the title's text is null.
        view.recycle();

        assertSame(placeholder, corner.getCurrentDrawable());
        assertNull(view.getCuteText("ID_TITLE").getText());
    }
}
