/*
 * Adds a BackAnimFragment to a FragmentActivity and calls onCreateAnimation directly to see when
 * it gives an animation. It never gives one on entering, and on exit it gives one only after
 * setBack(true).
 */
package com.norlelor.video.app.epg;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A login page's fragment plays the page-exit animation only when it leaves with the back flag. */
@RunWith(RobolectricTestRunner.class)
public class BackAnimFragmentTest {

    @Test
    public void exitAnimationOnlyOnBack() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        BackAnimFragment fragment = new BackAnimFragment();
        // commitNow attaches the fragment synchronously before onCreateAnimation is called.
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "login").commitNow();

        // An exit without the back flag gives null.
        assertNull(fragment.onCreateAnimation(FragmentTransaction.TRANSIT_NONE, false, 0));
        fragment.setBack(true);
        assertNull("entering never animates here", fragment.onCreateAnimation(FragmentTransaction.TRANSIT_NONE, true, 0));
        // With the back flag set, the exit gives an animation even though transit and the
        // animation resource are none and 0.
        assertNotNull(fragment.onCreateAnimation(FragmentTransaction.TRANSIT_NONE, false, 0));
    }
}
