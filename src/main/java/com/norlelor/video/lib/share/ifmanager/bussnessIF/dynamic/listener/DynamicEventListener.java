package com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.listener;

import com.norlelor.video.lib.share.ifmanager.bussnessIF.event.EventManager;

/** Listens for events about the dynamic (server-sent) configuration, e.g. "dynamic_request_finished". */
public interface DynamicEventListener extends EventManager.Listener {
}
