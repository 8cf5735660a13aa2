/*
 * Registers three listeners on three channels: an event-manager observer, a dynamic-bus listener
 * and a message-centre listener. It then posts one event and tracks one message. After removing
 * the manager observer and the message listener, it does both again. One shared list records which
 * listener heard what and in what order, so the final string pins down both who was reached and
 * the order of delivery.
 */
package com.norlelor.video.lib.share.ifmanager;

import static org.junit.Assert.assertEquals;

import com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.listener.DynamicEventListener;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.event.EventManager;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.message.IMessageCenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ServiceManager2Test {
    /**
     * Holds each delivery in arrival order, prefixed by the channel it came through.
     */
    private final List<String> heard = new ArrayList<String>();

    /**
     * Parts post through the event notifier and listen through the event manager or the dynamic
     * event bus; messages tracked through statistics reach the message centre's listeners.
     */
    @Test
    public void postedEventsAndTrackedMessagesReachTheirListeners() {
        EventManager.Observer observer = new EventManager.Observer() {
            @Override
            public void onEvent(String event) {
                heard.add("manager " + event);
            }
        };
        DynamicEventListener dynamicListener = new DynamicEventListener() {
            @Override
            public void onEvent(String event) {
                heard.add("bus " + event);
            }
        };
        IMessageCenter.Listener messageListener = new IMessageCenter.Listener() {
            @Override
            public void onMessage(String msg) {
                heard.add("message " + msg);
            }
        };
        ServiceManager2.getEventManager().register("dynamic_request_finished", observer);
        InterfaceManager.getDynamicEventBus().register("dynamic_request_finished", dynamicListener);
        ServiceManager2.getMessageCenter().register("update_promotion_app", messageListener);

        // A single postEvent is expected to reach both the manager observer and the dynamic-bus
        // listener, with the manager first.
        ServiceManager2.getEventNotifier().postEvent("dynamic_request_finished");
        ServiceManager2.getStatistics().track("update_promotion_app");
        // Only two of the three listeners are removed; the dynamic-bus listener stays registered.
        ServiceManager2.getEventManager().unregister("dynamic_request_finished", observer);
        ServiceManager2.getMessageCenter().unregister("update_promotion_app", messageListener);
        // In the second round only the bus listener is left, so the list gains one more "bus"
        // entry and no second "message" entry.
        ServiceManager2.getEventNotifier().postEvent("dynamic_request_finished");
        ServiceManager2.getStatistics().track("update_promotion_app");

        // The exact order can be asserted right after posting only because each delivery lands in
        // the list before its post or track call returns.
        assertEquals("[manager dynamic_request_finished, bus dynamic_request_finished, "
                + "message update_promotion_app, bus dynamic_request_finished]", heard.toString());
    }
}
