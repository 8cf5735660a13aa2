package com.norlelor.video.app.player.openplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.video.app.player.PlayerActivity;
import com.norlelor.video.lib.share.ifmanager.IfManagerRegistry;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.openplay.IBroadcastActionPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
}
