/*
 * Checks the typed bus. A sticky post made before anyone listens reaches the first String observer
 * that registers, and that delivery happens off the UI thread, so the test waits on a latch. Later
 * posts reach observers at once. A post of another type reaches no String observer, and an
 * unregistered observer gets nothing more. The single Recorder class records each event and opens
 * its latch on the first one.
 */
package com.norlelor.video.app.epg.databus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** The typed bus: a sticky event waits for its first observer; posts reach the observers of the exact type. */
@RunWith(RobolectricTestRunner.class)
public class ExtendDataBusTest {

    /**
     * Its list is copy-on-write because events can arrive on another thread. The latch has a count
     * of one, so only the first event, the sticky one, opens it.
     */
    static final class Recorder implements Observer<String> {
        final List<String> events = new CopyOnWriteArrayList<String>();
        CountDownLatch latch = new CountDownLatch(1);

        @Override
        public void onEvent(String event) {
            events.add(event);
            latch.countDown();
        }
    }

    @Test
    public void stickyWaitsForTheFirstObserverThenPostsReachObservers() throws Exception {
        ExtendDataBus bus = new ExtendDataBus();
        bus.postSticky("early");
        Recorder first = new Recorder();
        bus.register(first);
        // The sticky event is delivered asynchronously, so the test waits on the latch, up to 2 s.
        assertTrue("sticky delivered off the UI thread", first.latch.await(2, TimeUnit.SECONDS));
        assertEquals("early", first.events.get(0));

        bus.post("now");
        // Checked right after the post with no wait, so a plain post has reached the observer by
        // the time post returns.
        assertEquals(2, first.events.size());
        // An Integer post has no String observer; the check below shows that first still holds
        // only two events.
        bus.post(42);

        Recorder second = new Recorder();
        // The second observer does not receive "early", because the sticky event went only to the
        // first observer.
        bus.register(second);
        bus.unregister(first);
        bus.post("after");
        assertEquals("[early, now]", first.events.toString());
        assertEquals("the other observer of the type stays", "[after]", second.events.toString());
    }
}
