/*
 * Starts the home screen. Wrapper makes getInterface return the launcher itself and routes
 * startHomePage to startHome, so a subclass only has to write startHome.
 */
package com.norlelor.video.lib.share.ifmanager.bussnessIF.epg;

import android.content.Context;

import com.norlelor.video.lib.share.ifmanager.IInterfaceWrapper;

/** Brings the home screen up; the home service of the registry. */
public interface IHomeLauncher extends IInterfaceWrapper {

    void startHome(Context context, boolean disableStartPreview);

    /** Another name of startHome. */
    void startHomePage(Context context, boolean disableStartPreview);

    abstract class Wrapper implements IHomeLauncher {

        @Override
        public Object getInterface() {
            return this;
        }

        @Override
        public void startHomePage(Context context, boolean disableStartPreview) {
            startHome(context, disableStartPreview);
        }

        /**
         * Gives the object as an IHomeLauncher, or null when it is of another type or is null,
         * instead of throwing ClassCastException.
         */
        public static IHomeLauncher asInterface(Object obj) {
            return obj instanceof IHomeLauncher ? (IHomeLauncher) obj : null;
        }
    }
}
