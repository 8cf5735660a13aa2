/*
 * Reads the tab description from the launching intent, lays out a blocks view and has a
 * TabPageLoader fill it with the page whose id is the tab's source id; onDestroy releases that
 * loader.
 */
package com.norlelor.video.app.epg.ui.solotab;

import android.app.Activity;
import android.os.Bundle;

import com.norlelor.video.albumlist.widget.BlocksView;
import com.norlelor.video.app.epg.R;
import com.norlelor.video.app.epg.home.TabPageLoader;
import com.norlelor.video.lib.framework.core.utils.LogUtils;

/** One home tab as a page of its own: shows the tab's page the way the home shows it; BACK closes it. */
public class SoloTabActivity extends Activity {
    private static final String TAG = "SoloTabActivity";
    private TabPageLoader mPageLoader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.epg_solo_tab_activity);
        // SoloTabLauncher puts the extra under this same key; an intent without it closes the
        // activity before any loader exists.
        SoloTabInfoModel info = (SoloTabInfoModel) getIntent().getSerializableExtra(SoloTabLauncher.EXTRA_INFO);
        if (info == null) {
            LogUtils.e(TAG, "no tab info");
            finish();
            return;
        }
        LogUtils.d(TAG, "tab " + info.getTabName() + ", page " + info.getSourceId() + ", from " + info.getFrom());
        mPageLoader = new TabPageLoader(this, (BlocksView) findViewById(R.id.epg_solo_tab_blocks_view));
        mPageLoader.show(info.getSourceId());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when onCreate returned early for lack of tab info.
        if (mPageLoader != null) {
            mPageLoader.destroy();
        }
    }
}
