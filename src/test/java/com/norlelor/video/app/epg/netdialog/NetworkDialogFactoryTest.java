package com.norlelor.video.app.epg.netdialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;

import com.norlelor.video.app.epg.R;
import com.norlelor.video.lib.share.common.widget.GlobalDialog;
import com.norlelor.video.lib.share.ifmanager.ServiceManager2;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.setting.dialog.NetworkDialogProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NetworkDialogFactoryTest {

    /**
     * Job 18: the registered network dialog sends "no network" to the network settings and any
     * other error to network diagnosis; a missing target screen is told in a toast.
     */
    @Test
    public void buttonOpensNetworkSettingsOrDiagnosis() {
        Application app = RuntimeEnvironment.getApplication();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        NetworkDialogProvider provider = ServiceManager2.getInterfaceRegistry().get(NetworkDialogProvider.class);

        GlobalDialog dialog = provider.createDialog(activity, app.getString(R.string.no_network));
        dialog.show();
        dialog.findViewById(R.id.share_dialog_btn1).performClick();
        assertEquals("android.settings.WIRELESS_SETTINGS", shadowOf(app).getNextStartedActivity().getAction());

        shadowOf(app).checkActivities(true);
        dialog = provider.createDialog(activity, "Server error");
        dialog.show();
        dialog.findViewById(R.id.share_dialog_btn1).performClick();
        assertEquals("Network diagnosis cannot be started.", ShadowToast.getTextOfLatestToast());
    }
}
