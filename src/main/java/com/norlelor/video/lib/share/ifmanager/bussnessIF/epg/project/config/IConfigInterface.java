package com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.project.config;

import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.project.build.IBuildInterface;

import java.util.List;

/** Settings derived from the build once it is known. */
public interface IConfigInterface {

    void initialize(IBuildInterface build);

    boolean isSupportAIWatch();

    /** The name this device shows to phones that cast to it. */
    String getMultiScreenName();

    List<Object> getMultiScreenIconList();
}
