/*
 * Builds the platform's global network-error dialog and reports the current custom setting value.
 * createDialog chooses the button and the activity from the message: the no-network text leads to
 * a network settings action, and any other text leads to the network diagnosis screen. Clicking
 * the button dismisses the dialog and starts that action in a new task. If no activity handles the
 * action, a toast shows the screen's name.
 */
package com.norlelor.video.app.epg.netdialog;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;

import com.norlelor.video.app.epg.R;
import com.norlelor.video.app.epg.ui.setting.CustomSettingProvider;
import com.norlelor.video.lib.share.common.widget.GlobalDialog;
import com.norlelor.video.lib.share.common.widget.ToastHelper;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.setting.dialog.NetworkDialogProvider;
import com.norlelor.video.lib.share.project.ProjectManager;
import com.norlelor.video.lib.share.utils.ActivityClassUtils;
import com.norlelor.video.lib.share.utils.ActivityExitUtils;
import com.norlelor.video.lib.share.utils.ResUtils;

public class NetworkDialogFactory extends NetworkDialogProvider
{
  @Override
  public String getCurrentValue()
  {
    return CustomSettingProvider.getInstance().getSettingValue();
  }
  
  @Override
  public GlobalDialog createDialog(final Context context, String message)
  {
    final GlobalDialog dialog = ProjectManager.getInstance().getControl().getGlobalDialog(context);
    // The window type is changed only below Android O. From O on, the dialog keeps the window type
    // it was created with.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O)
    {
      dialog.getWindow().setType(2003);
    }
    // buttonText stays null in the no-network branch unless the build is a home version.
    String buttonText = null;
    final String action;
    final String name;
    if (message.equals(context.getString(R.string.no_network)))
    {
      if (ProjectManager.getInstance().getBuild().isHomeVersion()) {
        buttonText = ResUtils.getString4(R.string.albumlist_networksetting);
      }
      // The network settings action is either the fixed gala settings action or the one the
      // project control supplies.
      if (ProjectManager.getInstance().getControl().isUsingGalaSettingsOutSide()) {
        action = "gala.settings.network.setting";
      } else {
        action = ProjectManager.getInstance().getControl().getNetWorkSettingAction();
      }
      name = ResUtils.getString4(R.string.albumlist_networksetting);
    }
    else
    {
      buttonText = ResUtils.getString4(R.string.net_diagnosis_titls);
      action = ActivityClassUtils.getActionName("com.norlelor.video.app.epg.ui.netdiagnose.NetDiagnoseActivity");
      name = ResUtils.getString4(R.string.net_diagnosis_titls);
    }
    dialog.setParams(message, buttonText, new View.OnClickListener()
    {
      @Override
      public void onClick(View view)
      {
        dialog.dismiss();
        launchActivity(context, action, name);
      }
    });
    dialog.getContentView().setTag(Boolean.valueOf(true));
    return dialog;
  }
  
  private void launchActivity(Context context, String action, String name)
  {
    try
    {
      Intent intent = new Intent(action);
      // FLAG_ACTIVITY_NEW_TASK is needed because the context passed to the dialog need not be an
      // Activity.
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      ActivityExitUtils.startActivity(context, intent);
    }
    catch (ActivityNotFoundException exception)
    {
      // The toast inserts the name of the screen that could not start and uses a duration argument
      // of 2000.
      ToastHelper.makeText(context, String.format(ResUtils.getString4(R.string.function_cannot_be_started), new Object[] { name }), 2000).show();
    }
  }
}
