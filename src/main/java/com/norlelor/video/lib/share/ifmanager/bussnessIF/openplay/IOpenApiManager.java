package com.norlelor.video.lib.share.ifmanager.bussnessIF.openplay;

import android.content.Context;

import java.util.List;

/** The open API through which other apps ask this app to play; set up once with the build's features. */
public interface IOpenApiManager {

    void init(Context context, List<String> features);
}
