/*
 * Decides at startup whether to show the privacy statement before the upgrade check runs. It keeps
 * state in the "android_statement" preferences under the keys statement_popup, first and
 * statement_agree. checkStatement goes straight to the upgrade when the build hides the statement,
 * the user has agreed, or the popup flag is false. Otherwise, after 500 ms, it shows the full
 * StatementDialog on the first run or a short prompt on later runs. Dismissing either dialog
 * starts the upgrade. statement_popup is then written false, so later checkStatement calls skip
 * the dialog.
 */
package com.norlelor.video.app.epg.settings.statement;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;

import com.norlelor.video.app.epg.R;
import com.norlelor.video.app.epg.apkupgrade.UpdateManager;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.common.widget.GlobalDialog;
import com.norlelor.video.lib.share.ifmanager.ServiceManager2;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.upgrade.callback.UpgradeCallback;
import com.norlelor.video.lib.share.project.ProjectManager;
import com.norlelor.video.lib.share.system.preference.PreferenceHelper;
import com.norlelor.video.lib.share.utils.ActivityExitUtils;
import com.norlelor.video.lib.share.utils.ResUtils;

public class StatementEntry {
	public static final String TAG = "StatementEntry";
	
	/**
	 * Bound to the main looper, so the delayed dialog is built on the UI thread.
	 */
	Handler handler = new Handler(Looper.getMainLooper());
	
	
	public void checkStatement(final Context context,
			final UpgradeCallback callback) {
		
		PreferenceHelper spf = null;
		spf = PreferenceHelper.get(context, "android_statement");
		// Defaults to true, so a fresh install reaches the dialog unless isCrashHanderRegister
		// returns true.
		boolean popup = spf.getBoolean("statement_popup", true);
		if(LogUtils.mIsDebug){
		    LogUtils.d(TAG, "isCrashHanderRegister()="+isCrashHanderRegister());
		}
		if(LogUtils.mIsDebug){
		    LogUtils.d(TAG, "popup="+popup);
		}
		if (isCrashHanderRegister() || !popup) {
			startUpgradeAfterStatement(callback);
		} else {
			// The dialog appears 500 ms after the call, and the upgrade starts only once the
			// dialog is dismissed.
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					showStatementDialog(context, callback);
				}
			}, 500);
		}
	}

	private void showStatementDialog(final Context context,
			final UpgradeCallback callback) {
		final PreferenceHelper spf = PreferenceHelper.get(context, "android_statement");
		// Defaults to true, so the first dialog ever shown is the full web-page StatementDialog.
		boolean isFirst =spf.getBoolean("first", true);
		if(isFirst){
			final StatementDialog dialog = new StatementDialog(context);
				dialog.setCanceledOnTouchOutside(false);
				dialog.setCancelable(false);
				String agree = ResUtils.getString(R.string.home_statement_agree);
				String disagree = ResUtils.getString(R.string.home_statement_disagree);
				dialog.setParams(null,
						agree, new View.OnClickListener() {
							@Override
							public void onClick(View arg0) {
								// Agreeing records statement_agree. Disagreeing only dismisses,
								// but both buttons lead to the dismiss listener, so the upgrade
								// starts either way.
								spf.putBoolean("statement_agree", true);
								dialog.dismiss();
							}
						}, disagree, new View.OnClickListener() {
							@Override
							public void onClick(View arg0) {
								dialog.dismiss();
							}
						}).setOnDismissListener(new DialogInterface.OnDismissListener() {
							@Override
							public void onDismiss(DialogInterface dialog) {
								startUpgradeAfterStatement(callback);
							}
						});
				dialog.show();
				// Written after show(), so later calls take the short-prompt branch.
				spf.putBoolean("first", false);
		}else {
			final GlobalDialog dialog = new GlobalDialog(context);
			dialog.setCanceledOnTouchOutside(false);
			dialog.setCancelable(false);
			String agree = ResUtils.getString(R.string.statement_agree);
			String disagree = ResUtils.getString(R.string.check_privacy_statement);
			dialog.setParams(ResUtils.getString(R.string.privacy_statement_prompt),
					agree, new View.OnClickListener() {
						@Override
						public void onClick(View arg0) {
							spf.putBoolean("statement_agree", true);
							dialog.dismiss();
						}
					}, disagree, new View.OnClickListener() {
						@Override
						public void onClick(View arg0) {
							// Opens the full statement page without dismissing the dialog. Because
							// the dialog can't be cancelled, only the agree button dismisses it
							// and lets the upgrade start.
							Intent intent = new Intent(context, StatementActivity.class);
							ActivityExitUtils.startActivity(context, intent);
						}
					}).setOnDismissListener(new DialogInterface.OnDismissListener() {
						@Override
						public void onDismiss(DialogInterface dialog) {
							startUpgradeAfterStatement(callback);
						}
					});
			dialog.show();
			// The content text view is centered after show().
			dialog.getContentTextView().setGravity(Gravity.CENTER);
		}
		// Written for both branches, so the next checkStatement skips the dialog.
		spf.putBoolean("statement_popup", false);
	}


	private void startUpgradeAfterStatement(UpgradeCallback callback) {
		UpdateManager um = UpdateManager.getInstance();
		// The manager is prepared before the event is posted that carries the caller's callback.
		um.prepareStartUpUpgrade();
		ServiceManager2.getEventManager().postEvent("start_up_upgrade_event", callback);
	}

	/**
	 * Returns true for builds that don't show the Taiwan statement, whatever the stored
	 * preferences say. Otherwise it returns the stored statement_agree value, which defaults to
	 * false. It reads preferences through the application context, so it needs no caller context.
	 */
	public static boolean isCrashHanderRegister() {
		PreferenceHelper spf = null;
		if (!ProjectManager.getInstance().getBuild().isShowTaiwanStatement()) {
			return true;
		}
		spf = PreferenceHelper.get(
				AppRuntimeEnv.get().getApplicationContext(), "android_statement");
		boolean agree = spf.getBoolean("statement_agree", false);
		return agree;
	}
}
