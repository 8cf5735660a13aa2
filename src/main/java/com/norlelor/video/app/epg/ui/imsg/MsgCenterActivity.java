package com.norlelor.video.app.epg.ui.imsg;

import android.app.Activity;

/** The message centre page. Only declared as far as the router starts it; it is not in the manifest. */
public class MsgCenterActivity extends Activity {
}
