/*
 * Checks TipTextView's rules for its child views: the icon shows only for a drawable id, an empty
 * message hides its text view, a button shows only with both a label and a background, and hiding
 * the row clears it.
 */
package com.norlelor.video.app.player.ui.Tip;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.norlelor.video.app.player.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TipTextViewTest {

    private static int visibility(TipTextView row, int id) {
        return row.findViewById(id).getVisibility();
    }

    @Test
    public void buttonNeedsTextAndBackgroundAndAGoneRowIsCleared() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TipTextView row = new TipTextView(activity);
        activity.setContentView(row);

        // An empty message hides the message view, and an empty button label hides the button even
        // though a background is given.
        row.show(android.R.drawable.ic_dialog_info, "", new TipButton("", Color.WHITE, android.R.color.black));
        assertEquals(View.VISIBLE, visibility(row, R.id.icon));
        assertEquals(View.GONE, visibility(row, R.id.tipmessage));
        assertEquals(View.GONE, visibility(row, R.id.button));

        // An icon of -1 hides the icon. A background of -1 hides both button variants even though
        // the label is set.
        row.show(-1, "Rate this film", new TipButton("Rate", Color.WHITE, -1));
        assertEquals(View.GONE, visibility(row, R.id.icon));
        assertEquals(View.GONE, visibility(row, R.id.button));
        assertEquals(View.GONE, visibility(row, R.id.button_flashy));

        // With both label and background set, the flashy button variant is the one shown.
        row.show(-1, "Sign in", new TipButton("Sign in", Color.WHITE, android.R.color.black));
        assertEquals(View.VISIBLE, visibility(row, R.id.button_flashy));
        // Setting the row itself to GONE clears its message text and leaves the button gone.
        row.setVisibility(View.GONE);
        assertEquals("", ((TextView) row.findViewById(R.id.tipmessage)).getText().toString());
        assertEquals(View.GONE, visibility(row, R.id.button));
    }
}
