/*
 * Hosts a full-screen, title-less, transparent launch page whose behaviour lives in an
 * IActivityBinder fetched from BinderProvider under the key "activity". onCreate attaches the
 * binder to the root FrameLayout. Every later lifecycle, key, focus, result and permission
 * callback is forwarded to the binder, so these callbacks depend on onCreate having set
 * activityBinder. The activity also keeps a string-keyed map of pingback items for
 * IPingbackContext.
 */
package com.norlelor.video.app.epg;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import java.util.HashMap;
import java.util.Map;

import com.norlelor.pingback.IPingbackContext;
import com.norlelor.pingback.PingbackItem;
import com.norlelor.video.app.stub.outif.binder.IActivityBinder;
import com.norlelor.video.binder.BinderProvider;

public class HomeActivity extends Activity implements IPingbackContext {
  private static final String TAG = "HomeActivity";
  private IActivityBinder activityBinder;
  private FrameLayout rootView;
  /**
   * Becomes true after the first getResources call, so the default configuration is applied only
   * once.
   */
  private boolean resourcesConfigured = false;
  private final Map<String, PingbackItem> pingbackItems = new HashMap<String, PingbackItem>();

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // 全屏且没有标题栏
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    super.onCreate(savedInstanceState);
    // 设置透明背景
    getWindow().setFormat(PixelFormat.TRANSPARENT);
    Log.d(TAG, "onCreate = " + savedInstanceState);
    setContentView(com.norlelor.video.R.layout.activity_launch);
    rootView = (FrameLayout) findViewById(com.norlelor.video.R.id.root);
    activityBinder = IActivityBinder.Wrapper.asInterface(BinderProvider.getBinder("activity", this));
    // The binder receives this activity and rootView through attach before its own onCreate is
    // called.
    activityBinder.attach(this, rootView);
    activityBinder.onCreate(savedInstanceState);
    Log.d(TAG, "mResources = " + getResources());
    Log.d(TAG, "contextImpl = " + getBaseContext().getClass());
  }

  @Override
  public Resources getResources() {
    Resources resources = super.getResources();
    if (!resourcesConfigured) {
      final Configuration configuration = new Configuration();
      // A fresh Configuration reset to defaults (for example, font scale 1) is applied to this
      // activity's Resources, replacing the device's current settings for them.
      configuration.setToDefaults();
      resources.updateConfiguration(configuration, resources.getDisplayMetrics());
      resourcesConfigured = true;
    }
    return resources;
  }

  @Override
  protected void onNewIntent(Intent intent) {
    Log.d(TAG, "onNewIntent intent = " + intent);
    super.onNewIntent(intent);
    activityBinder.onNewIntent(intent);
  }

  @Override
  protected void onStart() {
    super.onStart();
    Log.d(TAG, "onStart");
    activityBinder.onStart();
  }

  @Override
  protected void onResume() {
    super.onResume();
    Log.d(TAG, "onResume");
    activityBinder.onResume();
  }

  @Override
  protected void onPause() {
    super.onPause();
    Log.d(TAG, "onPause");
    activityBinder.onPause();
  }

  @Override
  protected void onStop() {
    super.onStop();
    Log.d(TAG, "onStop");
    activityBinder.onStop();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    Log.d(TAG, "onDestroy");
    activityBinder.onDestroy();
  }

  @Override
  protected void onRestart() {
    super.onRestart();
    activityBinder.onRestart();
  }

  @Override
  public void onBackPressed() {
    Log.d(TAG, "onBackPressed");
    // Back handling is left entirely to the binder. super.onBackPressed is not called, so the
    // activity does not finish here unless the binder makes it.
    activityBinder.onBackPressed();
  }

  @Override
  public boolean dispatchKeyEvent(KeyEvent event) {
    Log.d(TAG, "dispatchKeyEvent");
    // Returns true when the binder consumes the event. Key code 178 and KEYCODE_SEARCH are also
    // reported as consumed when the binder declines them, and only other unhandled keys reach the
    // default dispatch.
    if (!activityBinder.dispatchKeyEvent(event) && event.getKeyCode() != 178 && event.getKeyCode() != KeyEvent.KEYCODE_SEARCH) {
      return super.dispatchKeyEvent(event);
    }
    return true;
  }

  @Override
  public void onWindowFocusChanged(boolean hasFocus) {
    super.onWindowFocusChanged(hasFocus);
    activityBinder.onWindowFocusChanged(hasFocus);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    activityBinder.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  public void finish() {
    super.finish();
    // The binder is told about finish only after super.finish has already started finishing the
    // activity.
    activityBinder.finish();
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    activityBinder.onRequestPermissionsResult(requestCode, permissions, grantResults);
  }

  /** The page's pingback items, which the parts it hosts (the AI-watch tips) read and update. */
  @Override
  public PingbackItem getItem(String key) {
    return pingbackItems.get(key);
  }

  @Override
  public void setItem(String key, PingbackItem item) {
    // Calling setItem again with the same key replaces the earlier item, and getItem returns null
    // for any key that was never set.
    pingbackItems.put(key, item);
  }
}
