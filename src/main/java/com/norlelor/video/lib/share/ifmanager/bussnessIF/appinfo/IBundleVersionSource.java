package com.norlelor.video.lib.share.ifmanager.bussnessIF.appinfo;

import com.norlelor.video.lib.share.ifmanager.IInterfaceWrapper;

import java.util.Map;

/** The versions of the installed bundles (uri to version), when the host that loads them can tell. */
public interface IBundleVersionSource extends IInterfaceWrapper {

    boolean isAvailable();

    Map<String, String> getBundleVersions();

    abstract class Wrapper implements IBundleVersionSource {

        @Override
        public Object getInterface() {
            return this;
        }
    }
}
