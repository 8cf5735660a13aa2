package com.norlelor.video.app.epg;

import android.app.Fragment;
import android.view.View;

/** Base of the EPG's platform fragments. */
public class QBaseFragment extends Fragment {

    /** Finds a view in this fragment's view, or null before the view exists. */
    protected View findView(int id) {
        View root = getView();
        return root == null ? null : root.findViewById(id);
    }
}
