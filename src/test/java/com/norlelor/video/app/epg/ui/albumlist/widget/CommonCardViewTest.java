/*
 * Builds a search-result style CommonCardView (card type 1) under Robolectric with native
 * graphics, sets its texts through the card's named text views, and checks both the backing blocks
 * and the pixels actually drawn. The first test lays the card out at 600 by 240 and reads ink in
 * horizontal bands, right of x 215, to tell the title row from the description rows. The second
 * test checks that the description wrapper's font corrections stay the same when the text is set
 * again, and that two-line and null texts get the expected heights.
 */
package com.norlelor.video.app.epg.ui.albumlist.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.norlelor.cloudui.block.CuteText;
import com.norlelor.video.app.epg.ui.albumlist.widget.card.SearchResultCard;
import com.norlelor.video.cloudui.CuteTextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The search-result album card draws its title and its right-hand descriptions. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CommonCardViewTest {

    /**
     * Counts the rows in [top, bottom) that hold at least one non-zero pixel from column left to
     * the right edge. The break stops at the first inked pixel, so each row counts at most once. A
     * fresh ARGB_8888 bitmap is all zero (transparent), so only drawn pixels count.
     */
    private static int inkRows(Bitmap bitmap, int left, int top, int bottom) {
        int rows = 0;
        for (int y = top; y < bottom; y++) {
            for (int x = left; x < bitmap.getWidth(); x++) {
                if (bitmap.getPixel(x, y) != 0) {
                    rows++;
                    break;
                }
            }
        }
        return rows;
    }

    @Test
    public void searchResultCardDrawsItsTexts() {
        CommonCardView card = new CommonCardView(RuntimeEnvironment.getApplication(), 1);
        assertTrue(card.getCard() instanceof SearchResultCard);
        // Exact 600 by 240 measure and layout fix the geometry that the pixel bands below depend
        // on.
        card.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(240, View.MeasureSpec.EXACTLY));
        card.layout(0, 0, 600, 240);

        card.getTextView("ID_TITLE").setText("Harbour Lights");
        CuteTextView desc = card.getTextView("ID_RIGHT_DESC_1");
        assertTrue("right-hand descriptions come wrapped", desc instanceof CuteTextViewWrapper);
        desc.setText("Series | 2023");
        // Reading the block with the same id through getChildAt shows that setText on the wrapper
        // lands in the card's own CuteText.
        assertEquals("the wrapper writes through to the card's block",
                "Series | 2023", ((CuteText) card.getChildAt("ID_RIGHT_DESC_1")).getText());

        Bitmap bitmap = Bitmap.createBitmap(600, 240, Bitmap.Config.ARGB_8888);
        card.draw(new Canvas(bitmap));
        // Bands: rows 0 to 59 for the title, 60 to 99 for the first description, and 110 to 239
        // must stay blank because the other descriptions were never set. Rows 100 to 109 are not
        // checked.
        assertTrue("the title is drawn", inkRows(bitmap, 215, 0, 60) > 0);
        assertTrue("the description is drawn", inkRows(bitmap, 215, 60, 100) > 0);
        assertEquals("the empty descriptions draw nothing", 0, inkRows(bitmap, 215, 110, 240));
    }

    /** Font corrections are taken from the asked values, so setting the text again does not add up. */
    @Test
    public void wrapperCorrectionsDoNotStack() {
        CommonCardView card = new CommonCardView(RuntimeEnvironment.getApplication(), 1);
        card.layout(0, 0, 600, 240);
        CuteTextView desc = card.getTextView("ID_RIGHT_DESC_4");
        CuteTextViewWrapper wrapper = (CuteTextViewWrapper) desc;
        desc.setText("one line");
        int top = desc.getMarginTop();
        int height = desc.getHeight();
        // The wrapper is expected to lift the view by its top font padding, so the margin is 172
        // minus that padding rather than 172 itself.
        assertEquals(172 - wrapper.getExtraPadding().top, top);
        desc.setText("one line");
        assertEquals(top, desc.getMarginTop());
        assertEquals(height, desc.getHeight());
        // Each line height is descent minus ascent, rounded to the nearest pixel by adding 0.5
        // before truncating. For example, ascent -20 and descent 6.4 give 26.9, which becomes 26.
        // Two such lines plus getLineSpace make the expected height.
        assertEquals("two lines of text, the asked spacing between them less the font padding",
                2 * (int) (desc.getPaint().getFontMetrics().descent - desc.getPaint().getFontMetrics().ascent + 0.5)
                        + desc.getLineSpace(),
                heightOf(desc, "a description long enough to need a second line on this card, and more"));
        desc.setText(null);
        assertEquals(0, desc.getHeight());
    }

    /**
     * Sets the text on the view, then returns its resulting height, so it changes the view as a
     * side effect.
     */
    private static int heightOf(CuteTextView view, String text) {
        view.setText(text);
        return view.getHeight();
    }
}
