package com.norlelor.video.app.player;

import com.norlelor.video.lib.share.ifmanager.IInterfaceWrapper;

/** The player's handler of open-API commands, registered as "openapiCommandPlayer". */
public class OpenApiCommandPlayer implements IInterfaceWrapper {

    @Override
    public Object getInterface() {
        return this;
    }
}
