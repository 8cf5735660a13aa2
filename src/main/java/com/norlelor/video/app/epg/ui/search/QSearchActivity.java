package com.norlelor.video.app.epg.ui.search;

import android.app.Activity;

/** The search page. Only declared as far as the search launcher starts it; it is not in the manifest. */
public class QSearchActivity extends Activity {
}
