/*
 * A ViewPager that does not change page on D-pad left and right, but still handles every other key
 * the normal way.
 */
package com.norlelor.video.app.epg.home.newuser.viewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;

public class VipRightsViewPager extends ViewPager {

    public VipRightsViewPager(Context context) {
        super(context);
    }

    public VipRightsViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Left/right keys go to the focused page instead of switching pages
        if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT
                || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
            View child = getFocusedChild();
            if (child != null) {
                child.dispatchKeyEvent(event);
            }
            // Returns true even when no child has focus, so left and right are always consumed and
            // never reach ViewPager's own page switching. Both key down and key up go to the
            // child.
            return true;
        }
        return super.dispatchKeyEvent(event);
    }
}
