package com.norlelor.video.lib.share.ifmanager.bussnessIF.openplay;

import com.norlelor.video.lib.share.ifimpl.openplay.OpenApiManager;

/** Gives the OpenPlay business; create and getOpenApiManager are two names for the one manager. */
public class OpenPlayBusinessFactory {

    public IOpenApiManager create() {
        return OpenApiManager.getInstance();
    }

    public IOpenApiManager getOpenApiManager() {
        return create();
    }
}
