package com.norlelor.video.lib.share.uikit2.contract;

import android.view.View;

/** The AI-look tiles: what their bottom button hands a click to. */
public interface AILookContract {
    interface ItemDataSource {
        void onClick(View view);
    }
}
