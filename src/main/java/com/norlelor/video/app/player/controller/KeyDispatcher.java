/*
 * Keeps one shared list of key handlers and offers each KeyEvent to them in registration order,
 * stopping at the first handler that reports it consumed the event.
 */
package com.norlelor.video.app.player.controller;

import android.view.KeyEvent;

import com.norlelor.video.lib.share.ifimpl.logrecord.utils.LogRecordUtils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Dispatches KeyEvents to the registered handlers until one of them consumes the event.
 */
public class KeyDispatcher
{
    /**
     * Created lazily by getInstance and kept for the life of the process.
     */
    private static KeyDispatcher instance;
    private List<KeyEventHandler> listeners;
    
    private KeyDispatcher()
    {
        // A copy-on-write list lets a handler register or unregister while a dispatch loop is
        // running, because the loop walks a snapshot of the list.
        listeners = new CopyOnWriteArrayList<KeyEventHandler>();
    }
    
    /**
     * Synchronized so two threads calling this at the same time cannot both create an instance.
     */
    public static synchronized KeyDispatcher getInstance()
    {
        if (instance == null)
        {
            instance = new KeyDispatcher();
        }
        
        return instance;
    }
    
    public void register(KeyEventHandler listener)
    {
        // A null handler is ignored, but adding the same handler twice gives it two entries, so it
        // is offered each event twice.
        if (listener != null)
        {
            listeners.add(listener);
        }
        
        LogRecordUtils.log("Detail/Controller/KeyDispatcher", "<< register, mListeners=" + listeners);
    }
    
    public void unregister(KeyEventHandler listener)
    {
        if (listener != null)
        {
            listeners.remove(listener);
        }
    };
    
    public boolean dispatchKeyEvent(KeyEvent event)
    {
        boolean ret = false;
        // With handlers A, B and C where B returns true, A and then B are called, C never sees the
        // event and the result is true; an empty list returns false.
        for (KeyEventHandler listener : listeners)
        {
            if (listener.dispatchKeyEvent(event))
            {
                ret = true;
                break;
            }
        }
        
        return ret;
    }
}
