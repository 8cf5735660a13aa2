/*
 * A Fragment that plays a preloaded exit animation only when it is removed after setBack(true).
 * Every other transition gets null from onCreateAnimation, which leaves the default behaviour in
 * place.
 */
package com.norlelor.video.app.epg;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

public class BackAnimFragment extends Fragment {
    private Animation exitAnimation;
    private boolean back;

    @Override
    public void onAttach(Activity activity) {
        exitAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim._0_share_page_exit);
        super.onAttach(activity);
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        Log.e("SupportFragment", "onCreateAnimation, enter = " + enter + ", " + back + ", " + exitAnimation);
        // No custom animation is returned when entering, or when leaving while back still holds
        // its default of false.
        if (enter || !back) {
            return null;
        }
        return exitAnimation;
    }

    public void setBack(boolean back) {
        this.back = back;
    }
}
