package com.norlelor.video.lib.share.project;

import com.norlelor.video.lib.share.R;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.project.build.IBuildInterface;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.project.config.IConfigInterface;

import java.util.ArrayList;
import java.util.List;

/** Settings from res/values/share_build.xml; the multi-screen name is the app's label. */
public class ConfigInterfaceImpl implements IConfigInterface {
    /** None of these settings differs by build. */
    @Override
    public void initialize(IBuildInterface build) {
    }

    @Override
    public boolean isSupportAIWatch() {
        return BuildInterfaceImpl.bool(R.bool.share_config_support_ai_watch);
    }

    @Override
    public String getMultiScreenName() {
        return String.valueOf(BuildInterfaceImpl.context().getApplicationInfo()
                .loadLabel(BuildInterfaceImpl.context().getPackageManager()));
    }

    /** No icon of its own: the phone shows its default device icon. */
    @Override
    public List<Object> getMultiScreenIconList() {
        return new ArrayList<Object>();
    }
}
