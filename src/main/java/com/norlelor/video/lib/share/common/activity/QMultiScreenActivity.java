package com.norlelor.video.lib.share.common.activity;

import android.app.Activity;

/** The base of the app's activities. */
public class QMultiScreenActivity extends Activity {
}
