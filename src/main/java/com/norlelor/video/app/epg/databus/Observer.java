/*
 * Callback that receives one event of type T per delivery.
 */
package com.norlelor.video.app.epg.databus;

public interface Observer<T>
{
    void onEvent(T event);
}
