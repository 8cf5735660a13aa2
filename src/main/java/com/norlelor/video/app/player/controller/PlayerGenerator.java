/*
 * Keeps one eagerly created instance; getInterface returns that same instance, so anything
 * reaching it through IInterfaceWrapper gets this object.
 */
package com.norlelor.video.app.player.controller;

import com.norlelor.video.lib.share.ifmanager.IInterfaceWrapper;

/** The player generator, registered as "playergenerator"; one instance. */
public class PlayerGenerator implements IInterfaceWrapper {
    private static final PlayerGenerator INSTANCE = new PlayerGenerator();

    public static PlayerGenerator getInstance() {
        return INSTANCE;
    }

    @Override
    public Object getInterface() {
        return this;
    }
}
