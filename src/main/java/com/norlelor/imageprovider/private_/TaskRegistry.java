package com.norlelor.imageprovider.private_;

import com.norlelor.imageprovider.task.BitmapHttpTask;
import com.norlelor.imageprovider.task.BitmapTaskLoader;

/**
 * The image tasks of the process: the loader that runs and decodes them, and the tasks now
 * running. A task that ends is unregistered, which also ends the wait for its request.
 */
public class TaskRegistry {
    private static final TaskRegistry INSTANCE = new TaskRegistry();

    private final BitmapTaskLoader mLoader = new BitmapTaskLoader();

    public static TaskRegistry getInstance() {
        return INSTANCE;
    }

    public static TaskRegistry instance() {
        return INSTANCE;
    }

    public BitmapTaskLoader getDecoder() {
        return mLoader;
    }

    public void submit(BitmapHttpTask task) {
        mLoader.addTask(task);
    }

    public void addRunningTask(BitmapHttpTask task) {
        mLoader.addRunningTask(task);
    }

    public void removeRunningTask(BitmapHttpTask task) {
        unregister(task);
    }

    public void unregister(BitmapHttpTask task) {
        mLoader.removeRunningTask(task);
        mLoader.getWaitingQueue().remove(task.mImageRequest);
    }
}
