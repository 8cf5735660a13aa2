/*
 * Routes events to observers by event class, keeping one EventObservable per class in a map behind
 * a shared static instance. register and unregister read the event class from the type argument of
 * the observer's first generic interface, so the observer class must implement a parameterized
 * interface first, with a concrete class as its argument. post delivers synchronously to current
 * observers; for a class not yet seen it only creates an empty observable, and that event is
 * neither delivered nor kept. postSticky goes through EventObservable.post, which buffers the
 * event while no observer is registered. Every public method is synchronized on the bus.
 */
package com.norlelor.video.app.epg.databus;

import com.norlelor.video.lib.framework.core.utils.LogUtils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class ExtendDataBus
{
    public static ExtendDataBus instance;
    /**
     * Keys are event classes and values are raw EventObservable instances, cast back on every
     * lookup.
     */
    private Map<Class<?>, Object> observables;

    static
    {
        instance = new ExtendDataBus();
    }

    public ExtendDataBus()
    {
        super();
        observables = new HashMap<Class<?>, Object>();
        return;
    }

    public synchronized <T> void register(Observer<T> observer)
    {
        // The event type is the type argument of the observer's first generic interface.
        Type eventType = ((ParameterizedType) observer.getClass().getGenericInterfaces()[0]).getActualTypeArguments()[0];
        LogUtils.d("ExtendDataBus", "type class type = " + eventType);
        // Example: registering an Observer<String> creates the String observable on first use and
        // reuses it for later observers.
        if(!observables.containsKey(eventType))
        {
            EventObservable observable = new EventObservable();
            observable.addObserver(observer);
            observables.put(((Class) eventType), observable);
        }
        else
        {
            ((EventObservable) observables.get(eventType)).addObserver(observer);
        }

        return;
    }

    public synchronized <E> void post(E event)
    {
        LogUtils.d("ExtendDataBus", "ExtendObservable event type :" + event.getClass());
        if(observables.containsKey(event.getClass()))
        {
            LogUtils.d("ExtendDataBus", "has observable,type is {" + event.getClass() + "}");
            ((EventObservable) observables.get(event.getClass())).notifyObservers(event);
        }
        else
        {
            LogUtils.d("ExtendDataBus", "not has observable,create one of {" + event.getClass() + "} type");
            EventObservable observable = new EventObservable();
            observables.put(event.getClass(), observable);
        }

        return;
    }

    public synchronized <E> void postSticky(E event)
    {
        if(!observables.containsKey(event.getClass()))
        {
            LogUtils.d("ExtendDataBus", "do not has observable,create one of " + event.getClass() + " type");
            EventObservable observable = new EventObservable();
            observables.put(event.getClass(), observable);
            ((EventObservable) observables.get(event.getClass())).post(event);
        }
        else
        {
            LogUtils.d("ExtendDataBus", "has observable, type is " + event.getClass());
            ((EventObservable) observables.get(event.getClass())).post(event);
        }

        return;
    }

    public synchronized <T> void unregister(Observer<T> observer)
    {
        Type eventType = ((ParameterizedType) observer.getClass().getGenericInterfaces()[0]).getActualTypeArguments()[0];
        // Unknown types are skipped, and the observable stays in the map even with no observers
        // left.
        if(observables.containsKey(eventType))
        {
            ((EventObservable) observables.get(eventType)).removeObserver(observer);
        }
        LogUtils.d("ExtendDataBus", "remove observer,reserve size = " + observables.size());
        return;
    }
}
