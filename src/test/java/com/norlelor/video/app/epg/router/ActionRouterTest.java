package com.norlelor.video.app.epg.router;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.norlelor.sdk.player.constants.PlayerIntentConfig2;
import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.video.app.player.PlayerActivity;
import com.norlelor.video.lib.share.ifmanager.ServiceManager2;
import com.norlelor.video.lib.share.uikit2.action.Action;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ActionRouterTest {

    @Test
    public void albumDetailActionOpensTheDetailPageOfItsAlbum() {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        JSONObject data = new JSONObject();
        data.put("albumId", 1001L);
        data.put("name", "Album 1001");

        ServiceManager2.getActionRouter().startAction(home, new Action("detail", "router", "album_detail"), data, null);

        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), intent.getComponent().getClassName());
        Album album = (Album) intent.getSerializableExtra(PlayerIntentConfig2.INTENT_PARAM_ALBUM_INFO);
        assertEquals("1001", album.qpId);
        assertEquals("Album 1001", album.name);
    }
}
