package com.norlelor.video.lib.share.ifimpl.openplay.broadcast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.norlelor.video.lib.share.ifmanager.IInterfaceWrapper;
import com.norlelor.video.lib.share.ifmanager.IfManagerRegistry;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.openplay.IBroadcastActionPlayer;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.player.factory.IPlayerInterfaceFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OpenPlayBroadcastManagerTest {
    private int processed;

    /** The EPG and the player start both register the receiver; a play broadcast is carried out once. */
    @Test
    public void bothStartPathsRegisterOneReceiver() {
        final IBroadcastActionPlayer player = new IBroadcastActionPlayer.Wrapper() {
            @Override
            public void process(Context context, Intent intent) {
                processed++;
            }
        };
        IfManagerRegistry.getInstance().register("playerInterfaceFactory", new IPlayerInterfaceFactory.Wrapper() {
            @Override
            public IInterfaceWrapper getInterface(String key) {
                return "openBroadcastAcitonPlayer".equals(key) ? player : null;
            }
        });
        Context context = RuntimeEnvironment.getApplication();
        List<String> actions = Arrays.asList("com.norlelor.video.action.PLAY");

        OpenPlayBroadcastManager.getInstance(context, actions).register();
        OpenPlayBroadcastRegistrar.create(context, actions).register();
        context.sendBroadcast(new Intent("com.norlelor.video.action.PLAY"));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, processed);
    }
}
