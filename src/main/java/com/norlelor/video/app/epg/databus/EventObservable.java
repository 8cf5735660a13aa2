/*
 * Fans out events of one type to registered observers, buffering events posted while nobody
 * listens. post queues an event when the observer list is empty, and otherwise dispatches it on a
 * single named worker thread. notifyObservers calls each observer on the caller's thread. When an
 * observer registers and buffered events exist, they are drained to that observer alone, in
 * posting order, before it joins the list.
 */
package com.norlelor.video.app.epg.databus;

import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.NameExecutors;
import com.norlelor.video.lib.framework.core.utils.ThreadUtils;

import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;

class EventObservable<T>
{
    /**
     * Copy-on-write list, so iteration in notifyObservers tolerates concurrent add or remove calls
     * without locking.
     */
    private List<Observer<T>> observers;
    // Events posted while no observer was registered; handed to the next observer that registers.
    private Queue<T> stickyEvents;
    private ExecutorService executor;

    public EventObservable()
    {
        super();
        observers = new CopyOnWriteArrayList<Observer<T>>();
        stickyEvents = new ConcurrentLinkedQueue<T>();
        // A single thread, so tasks handed to it run one at a time in submission order.
        executor = NameExecutors.newSingleThreadExecutor("event dispatcher");
    }

    public void addObserver(Observer<T> observer)
    {
        if(observer != null)
        {
            List<Observer<T>> currentObservers = observers;
            if(!stickyEvents.isEmpty())
            {
                this.deliverSticky(observer);
            }

            // Duplicate registrations are ignored, so an observer is notified once per event.
            if(!currentObservers.contains(observer))
            {
                currentObservers.add(observer);
            }
        }

        return;
    }

    public void removeObserver(Observer<T> observer)
    {
        observers.remove(observer);
    }

    private void deliverSticky(final Observer<T> observer)
    {
        // Keep the UI thread free: drain sticky events on the dispatcher thread.
        if(ThreadUtils.isUIThread())
        {
            executor.execute(new Runnable() {
                @Override
                public void run()
                {
                    drainStickyEvents(observer);
                }
            });
        }
        else
        {
            this.drainStickyEvents(observer);
        }
    }

    private void drainStickyEvents(Observer<T> observer)
    {
        if(!stickyEvents.isEmpty())
        {
            // Each event is removed as it is delivered, so a later observer never receives it
            // again.
            while(stickyEvents.peek() != null)
            {
                T event = stickyEvents.poll();
                LogUtils.d("ExtendObservable", "sticky event = " + event);
                observer.onEvent(event);
            }
        }

        return;
    }

    public void notifyObservers(T event)
    {
        if(event != null)
        {
            for(Observer<T> observer : observers)
            {
                observer.onEvent(event);
            }
        }

        return;
    }

    public void post(final T event)
    {
        if(event != null)
        {
            // With no observer the event is kept for the next one to register instead of being
            // dropped.
            if(observers.isEmpty())
            {
                stickyEvents.add(event);
            }
            else
            {
                executor.execute(new Runnable() {
                    @Override
                    public void run()
                    {
                        notifyObservers(event);
                    }
                });
            }
        }

        return;
    }
}
