package com.norlelor.video.app.epg.factory;

import com.norlelor.video.lib.share.ifmanager.IInterfaceFactory;
import com.norlelor.video.lib.share.ifmanager.IInterfaceWrapper;
import com.norlelor.video.lib.share.ifmanager.ServiceManager;

/** The EPG part's interface factory, registered as "epgInterfaceFactory". */
public class EpgInterfaceFactory implements IInterfaceFactory {

    /** The EPG's service object for key; unknown keys yield null. */
    @Override
    public IInterfaceWrapper getInterface(String key) {
        if ("homeLauncher".equals(key)) {
            return ServiceManager.getHomeService();
        }
        return null;
    }
}
