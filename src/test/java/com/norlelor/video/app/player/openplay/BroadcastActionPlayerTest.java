package com.norlelor.video.app.player.openplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norlelor.tvapi.ApiTestSupport;
import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.video.app.player.PlayerActivity;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.share.ifimpl.openplay.broadcast.OpenPlayBroadcastManager;
import com.norlelor.video.lib.share.ifimpl.openplay.broadcast.OpenPlayBroadcastRegistrar;
import com.norlelor.video.lib.share.ifmanager.IfManagerRegistry;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.openplay.IBroadcastActionPlayer;
import com.norlelor.video.lib.share.project.ProjectManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class BroadcastActionPlayerTest {

    private static Intent send(String playInfo) {
        Application app = RuntimeEnvironment.getApplication();
        IBroadcastActionPlayer player = (IBroadcastActionPlayer) IfManagerRegistry.getInstance()
                .getInterface("playerInterfaceFactory", "openBroadcastAcitonPlayer");
        player.process(app, new Intent("open.play").putExtra("playInfo", playInfo));
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void partnerBroadcastOpensTheAlbumDetailPage() {
        Intent page = send("{\"customer\":\"norlelor_tv\",\"history\":\"-1\",\"videoId\":\"v9\",\"albumId\":\"a9\"}");
        assertEquals(PlayerActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(PlayerActivity.PAGE_DETAIL, page.getStringExtra("page_name"));
        assertEquals("openAPI", page.getStringExtra("from"));
        Album album = (Album) page.getSerializableExtra("albumInfo");
        assertEquals("v9", album.tvQid);
        assertEquals("a9", album.qpId);
    }

    @Test
    public void otherCustomersHistoriesAndBadJsonOpenNothing() {
        assertNull(send("{\"customer\":\"other\",\"history\":\"-1\",\"videoId\":\"v9\"}"));
        assertNull(send("{\"customer\":\"norlelor_tv\",\"history\":\"30\",\"videoId\":\"v9\"}"));
        assertNull(send("{\"customer\":\"norlelor_tv\",\"history\":\"-1\"}"));
        assertNull(send("{\"customer\":\"norlelor_tv\",\"history\":\"x\",\"videoId\":\"v9\"}"));
        assertNull(send("not json"));
    }

    @Test
    public void anotherAppsDetailBroadcastOpensTheNamedTitleWithItsName() throws Exception {
        ApiTestSupport.start();
        Application app = RuntimeEnvironment.getApplication();
        // One receiver per process: the one an earlier test's application registered is this one's anew.
        Field instance = OpenPlayBroadcastManager.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        OpenPlayBroadcastRegistrar.create(app, StringUtils.parseStringtoList(ProjectManager.getInstance().getBuild().getBroadcastActions())).register();

        app.sendBroadcast(new Intent("com.norlelor.video.action.ACTION_DETAIL")
                .putExtra("playInfo", "{\"customer\":\"norlelor_tv\",\"history\":\"-1\",\"videoId\":\"200101\"}"));
        shadowOf(Looper.getMainLooper()).idle();
        PlayerActivity page = Robolectric.buildActivity(PlayerActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        ViewGroup view = (ViewGroup) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < 500 && view.getChildCount() == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        String title = ((TextView) view.getChildAt(0)).getText().toString();
        assertTrue(title, title.startsWith("The Lighthouse Keeper\n"));
    }
}
