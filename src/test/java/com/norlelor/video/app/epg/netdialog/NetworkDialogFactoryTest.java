/*
 * Exercises the network dialog provider registered in ServiceManager2 in two ways: through the
 * action router with no active network, and by creating a dialog for a server error directly. In
 * both cases the dialog's first button is clicked, and the test checks either the page that button
 * starts or the toast shown when no such page can be found.
 */
package com.norlelor.video.app.epg.netdialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;

import com.alibaba.fastjson.JSONObject;

import com.norlelor.video.app.epg.R;
import com.norlelor.video.lib.share.common.widget.GlobalDialog;
import com.norlelor.video.lib.share.ifmanager.ServiceManager2;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.setting.dialog.NetworkDialogProvider;
import com.norlelor.video.lib.share.uikit2.action.Action;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NetworkDialogFactoryTest {

    /**
     * A card click while offline fails the router's check, which shows the registered
     * network dialog; its button sends "no network" to the network settings. Any other error goes
     * to network diagnosis; a missing target screen is told in a toast.
     */
    @Test
    public void buttonOpensNetworkSettingsOrDiagnosis() {
        Application app = RuntimeEnvironment.getApplication();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Fetched up front but used only in the second part; the first part reaches the network
        // dialog through the router.
        NetworkDialogProvider provider = ServiceManager2.getInterfaceRegistry().get(NetworkDialogProvider.class);

        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is what makes the router's check fail.
        shadowOf(cm).setActiveNetworkInfo(null);
        ServiceManager2.getActionRouter().startAction(activity, new Action("detail", "router", "album_detail"), new JSONObject(), null);
        // The router refuses the action, so no detail page is recorded on the activity.
        assertNull("the click opens no page", shadowOf(activity).getNextStartedActivity());
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.share_dialog_btn1).performClick();
        // The settings intent is recorded on the application, not on the activity.
        assertEquals("android.settings.WIRELESS_SETTINGS", shadowOf(app).getNextStartedActivity().getAction());

        // From here on, Robolectric resolves started intents against installed activities, so a
        // start with no target throws instead of being recorded; the toast below shows that the
        // app handles this.
        shadowOf(app).checkActivities(true);
        // Any message other than no network takes the diagnosis branch.
        GlobalDialog error = provider.createDialog(activity, "Server error");
        error.show();
        error.findViewById(R.id.share_dialog_btn1).performClick();
        assertEquals("Network diagnosis cannot be started.", ShadowToast.getTextOfLatestToast());
    }
}
