package com.norlelor.imageprovider.task;

import com.norlelor.imageprovider.base.ImageRequest;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Requests whose image is being loaded; a request for the same image waits on the one here
 * instead of loading it again.
 */
public class BitmapWaitingQueue {
    private final List<ImageRequest> mRequests = new ArrayList<ImageRequest>();

    public synchronized void add(ImageRequest request) {
        mRequests.add(request);
    }

    public synchronized ImageRequest getSameTask(ImageRequest request) {
        for (ImageRequest waiting : mRequests) {
            if (waiting.equals(request)) {
                return waiting;
            }
        }
        return null;
    }

    public synchronized void remove(String url) {
        for (Iterator<ImageRequest> it = mRequests.iterator(); it.hasNext();) {
            if (it.next().getUrl().equals(url)) {
                it.remove();
            }
        }
    }

    /** Removes this very request (not an equal one). */
    public synchronized void remove(ImageRequest request) {
        for (Iterator<ImageRequest> it = mRequests.iterator(); it.hasNext();) {
            if (it.next() == request) {
                it.remove();
            }
        }
    }

    /** Empties the queue; true when something was waiting. */
    public synchronized boolean clear() {
        boolean hadRequests = !mRequests.isEmpty();
        mRequests.clear();
        return hadRequests;
    }
}
