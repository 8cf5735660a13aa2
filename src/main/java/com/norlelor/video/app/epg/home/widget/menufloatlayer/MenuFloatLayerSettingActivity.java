package com.norlelor.video.app.epg.home.widget.menufloatlayer;

import android.app.Activity;

/** The settings page of the menu float layer. Only declared as far as the router starts it; it is not in the manifest. */
public class MenuFloatLayerSettingActivity extends Activity {
}
