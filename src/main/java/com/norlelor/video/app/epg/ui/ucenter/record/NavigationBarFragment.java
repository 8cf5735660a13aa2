package com.norlelor.video.app.epg.ui.ucenter.record;

import android.support.v4.app.Fragment;

/** The record pages' left bar (history, favourites, subscriptions). */
public class NavigationBarFragment extends Fragment {
    /** Hears which record page the bar moves to. */
    public interface NavigationListener {
    }
}
