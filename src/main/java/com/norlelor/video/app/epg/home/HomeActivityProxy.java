package com.norlelor.video.app.epg.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.norlelor.video.app.epg.R;
import com.norlelor.video.app.epg.home.boot.BootHelper;
import com.norlelor.video.app.epg.home.component.keyevent.KeyEventDispatcher;
import com.norlelor.video.app.epg.home.data.hdata.HomeDataCenter;
import com.norlelor.video.app.epg.home.data.hdata.task.BaseTask;
import com.norlelor.video.app.epg.home.data.task.HomeTaskFactory;
import com.norlelor.video.app.epg.home.exit.ExitAppDialog;
import com.norlelor.video.app.epg.home.utils.PermissionsRequestUtil;
import com.norlelor.video.app.stub.outif.binder.IActivityBinder;
import com.norlelor.video.lib.framework.core.utils.LogUtils;

/** The home page behind HomeActivity: receives each of its callbacks and builds the home screen in its root. */
public class HomeActivityProxy extends IActivityBinder.Wrapper {
    private static final String TAG = "HomeActivityProxy";
    private Activity mActivity;
    private FrameLayout mRootView;
    private ExitAppDialog mExitDialog;

    @Override
    public void attach(Activity activity, FrameLayout frameLayout) {
        mActivity = activity;
        mRootView = frameLayout;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        LogUtils.d(TAG, "onCreate");
        mActivity.getLayoutInflater().inflate(R.layout.epg_home_activity, mRootView, true);
        BootHelper.setHomeStarted(true);
        PermissionsRequestUtil.getInstance().handlePerssionGranted(mActivity, this);
        for (BaseTask task : HomeTaskFactory.createHomeTasks()) {
            HomeDataCenter.getInstance().execute(task);
        }
    }

    @Override
    public void onStart() {
        LogUtils.d(TAG, "onStart");
    }

    @Override
    public void onRestart() {
        LogUtils.d(TAG, "onRestart");
    }

    @Override
    public void onResume() {
        LogUtils.d(TAG, "onResume");
    }

    @Override
    public void onPause() {
        LogUtils.d(TAG, "onPause");
    }

    @Override
    public void onStop() {
        LogUtils.d(TAG, "onStop");
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
    }

    @Override
    public void onDestroy() {
        LogUtils.d(TAG, "onDestroy");
        BootHelper.setHomeStarted(false);
        if (mExitDialog != null && mExitDialog.isShowing()) {
            mExitDialog.dismiss();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return KeyEventDispatcher.getInstance().dispatchKeyEvent(event);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionsRequestUtil.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void finish() {
    }

    @Override
    public void onBackPressed() {
        LogUtils.d(TAG, "onBackPressed");
        showExitDialog();
    }

    /** Back on the home screen asks before leaving: the exit dialog's exit button leaves the app. */
    private void showExitDialog() {
        if (mExitDialog == null) {
            mExitDialog = new ExitAppDialog(mActivity);
            mExitDialog.setExitClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onExitApp();
                }
            });
        }
        mExitDialog.show();
    }

    @Override
    public void onNewIntent(Intent intent) {
    }

    /** Leaves the app: the home activity finishes. */
    public void onExitApp() {
        mActivity.finish();
    }
}
