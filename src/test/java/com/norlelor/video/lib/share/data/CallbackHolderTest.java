/*
 * Wraps a CallbackHolder with CallbackUtils.wrap and pushes results and errors through
 * CallbackHelper to check the holder's loading state and its cancel. Every callback that the
 * holder passes on is appended to one shared list, so the single assertion at the end checks the
 * order across both holders.
 */
package com.norlelor.video.lib.share.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class CallbackHolderTest {
    private final List<String> heard = new ArrayList<String>();

    /**
     * Each call makes a new holder around a callback that records "start" on subscribe, the result
     * on complete, and the error behind a prefix.
     */
    private CallbackHolder<String, String> holder() {
        return new CallbackHolder<String, String>(new ApiCallback<String, String>() {
            @Override
            public void onSubscribe(Subscription subscription) {
                heard.add("start");
            }

            @Override
            public void onComplete(String result) {
                heard.add(result);
            }

            @Override
            public void onError(String error) {
                heard.add("error " + error);
            }
        });
    }

    /** A source's null result starts the request (loading); a cancelled request's answer is dropped. */
    @Test
    public void startLoadingAndCancel() {
        CallbackHolder<String, String> first = holder();
        ApiCallback<String, String> firstCallback = CallbackUtils.wrap(first);
        // A null result counts as the start of a request: the holder reports start and turns
        // loading on.
        CallbackHelper.deliverResult(firstCallback, null);
        assertTrue(first.isLoading());
        CallbackHelper.deliverResult(firstCallback, "page 1");
        assertFalse(first.isLoading());

        CallbackHolder<String, String> second = holder();
        ApiCallback<String, String> secondCallback = CallbackUtils.wrap(second);
        CallbackHelper.deliverResult(secondCallback, null);
        // Once cancelled, the late error never reaches the inner callback, so no error entry
        // appears.
        second.cancel();
        CallbackHelper.deliverError(secondCallback, "late");

        assertEquals("[start, page 1, start]", heard.toString());
    }
}
