package com.norlelor.video.lib.share.ifmanager.bussnessIF.openplay;

import android.content.Context;
import android.content.Intent;

import com.norlelor.video.lib.share.ifmanager.IInterfaceWrapper;

/**
 * Carries out a play broadcast sent by another app; the player part provides it under the key
 * "openBroadcastAcitonPlayer" of its interface factory.
 */
public interface IBroadcastActionPlayer extends IInterfaceWrapper {

    void process(Context context, Intent intent);

    abstract class Wrapper implements IBroadcastActionPlayer {

        @Override
        public Object getInterface() {
            return this;
        }
    }
}
