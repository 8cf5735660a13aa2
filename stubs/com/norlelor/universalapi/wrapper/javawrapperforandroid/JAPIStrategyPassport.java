/* Stand-in for the native universal-API client's (libuniversalapi, JNI wrapper) passport HA strategy. */
package com.norlelor.universalapi.wrapper.javawrapperforandroid;

import java.util.Vector;

/** Hosts a group falls back to, in order, when its own host cannot be reached and the strategy is on. */
public class JAPIStrategyPassport {
    final Vector<String> hosts;

    public JAPIStrategyPassport(Vector<String> hosts) {
        this.hosts = hosts;
    }
}
