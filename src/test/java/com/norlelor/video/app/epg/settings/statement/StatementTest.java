/*
 * Covers two statement flows. On a build without the statement, StatementEntry.checkStatement
 * posts the start-up upgrade event carrying the very callback it was given. The statement page,
 * reached by its intent action, and StatementDialog each load the same statement URL into their
 * WebView. The listener is registered before checkStatement runs, and the event is checked right
 * after the call returns.
 */
package com.norlelor.video.app.epg.settings.statement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.norlelor.video.app.epg.R;
import com.norlelor.video.lib.share.ifmanager.ServiceManager2;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.event.EventManager;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.upgrade.callback.UpgradeCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StatementTest {
    /**
     * The URL expected in both the activity's WebView and the dialog's WebView.
     */
    private static final String PAGE = "http://www.videoapp.example/common/tv/twlaw.html";

    /** A build without the statement goes straight on to the start-up upgrade, with its callback. */
    @Test
    public void buildWithoutStatementStartsTheUpgrade() {
        // Collects the data of each start_up_upgrade_event posted.
        final List<Object> posted = new ArrayList<Object>();
        ServiceManager2.getEventManager().register("start_up_upgrade_event", new EventManager.DataListener() {
            @Override
            public void onEvent(String event, Object data) {
                posted.add(data);
            }

            @Override
            public void onEvent(String event) {
            }
        });
        // An empty callback. Only its identity is checked.
        UpgradeCallback callback = new UpgradeCallback() {
        };
        assertTrue(StatementEntry.isCrashHanderRegister());
        new StatementEntry().checkStatement(RuntimeEnvironment.getApplication(), callback);
        // Exactly one post, so the event is not sent twice.
        assertEquals(1, posted.size());
        // The == comparison requires the posted data to be the same callback object.
        assertTrue(posted.get(0) == callback);
    }

    /** The statement page (reached by its action) and the startup dialog load the statement. */
    @Test
    public void pageAndDialogLoadTheStatement() {
        // setPackage limits resolution to this app, where the action must resolve to
        // StatementActivity.
        Intent intent = new Intent("com.norlelor.video.app.epg.settings.statement.StatementActivity")
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(StatementActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(intent, 0).activityInfo.name);
        Activity page = Robolectric.buildActivity(StatementActivity.class, intent).setup().get();
        WebView web = (WebView) page.findViewById(R.id.statement_wewbview);
        assertEquals(PAGE, shadowOf(web).getLastLoadedUrl());
        // The loading view is still shown right after the load starts.
        assertEquals(View.VISIBLE, page.findViewById(R.id.epg_webview_loading).getVisibility());

        // The dialog is built on the same page, shown, and its own WebView is checked separately.
        StatementDialog dialog = new StatementDialog(page);
        dialog.show();
        WebView dialogWeb = (WebView) dialog.findViewById(R.id.statement_wewbview);
        assertEquals(PAGE, shadowOf(dialogWeb).getLastLoadedUrl());
    }
}
