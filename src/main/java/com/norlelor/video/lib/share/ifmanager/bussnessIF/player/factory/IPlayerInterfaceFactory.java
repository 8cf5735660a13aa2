/*
 * Declares the player factory contract as both an interface factory and a wrapper; Wrapper
 * supplies getInterface so subclasses add only factory methods.
 */
package com.norlelor.video.lib.share.ifmanager.bussnessIF.player.factory;

import com.norlelor.video.lib.share.ifmanager.IInterfaceFactory;
import com.norlelor.video.lib.share.ifmanager.IInterfaceWrapper;

/** The player part's interface factory, registered as "playerInterfaceFactory". */
public interface IPlayerInterfaceFactory extends IInterfaceFactory, IInterfaceWrapper {

    abstract class Wrapper implements IPlayerInterfaceFactory {

        @Override
        public Object getInterface() {
            // Returns the wrapper object itself, not a separate delegate.
            return this;
        }
    }
}
