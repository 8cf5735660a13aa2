package com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic;

import com.norlelor.video.lib.share.ifmanager.IInterfaceWrapper;

/**
 * Gives the dynamic configuration. Callers reach it as the dynamic result, the dynamic data, the
 * dynamic config and the config: all are the one result of getDynamicResult.
 */
public interface IDynamicResultProvider extends IInterfaceWrapper {

    IDynamicResult getDynamicResult();

    IDynamicResult getResult();

    IDynamicResult getDynamicData();

    IDynamicResult getDynamicConfig();

    IDynamicResult getConfig();

    String getDownloadQuickEntryApkUrl();

    abstract class Wrapper implements IDynamicResultProvider {

        @Override
        public Object getInterface() {
            return this;
        }

        @Override
        public IDynamicResult getResult() {
            return getDynamicResult();
        }

        @Override
        public IDynamicResult getDynamicData() {
            return getDynamicResult();
        }

        @Override
        public IDynamicResult getDynamicConfig() {
            return getDynamicResult();
        }

        @Override
        public IDynamicResult getConfig() {
            return getDynamicResult();
        }

        @Override
        public String getDownloadQuickEntryApkUrl() {
            return getDynamicResult().getDownloadQuickEntryApkUrl();
        }
    }
}
