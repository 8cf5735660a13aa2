package com.norlelor.video.app.epg.ui.setting;

import android.app.Activity;

/** The page that shows how to follow the app's WeChat account. Only declared as far as the router starts it; it is not in the manifest. */
public class ConcernWeChatActivity extends Activity {
}
