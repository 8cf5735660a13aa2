/*
 * Keeps a static map from each home data type to the list of its observers. Adding creates the
 * type's list on first use; removing leaves the list in the map even when it becomes empty. The
 * lists are copy-on-write, so they can be iterated while observers are added or removed.
 */
package com.norlelor.video.app.epg.home.data;

import com.norlelor.video.app.epg.home.data.hdata.HomeDataType;
import com.norlelor.video.app.epg.home.data.observer.IHomeDataObserver;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/** The observers of each kind of home data. */
public class HomeDataObservable {
    private static final Map<HomeDataType, List<IHomeDataObserver>> OBSERVERS = new ConcurrentHashMap<>();

    public static void addObserver(HomeDataType type, IHomeDataObserver observer) {
        List<IHomeDataObserver> list = OBSERVERS.get(type);
        if (list == null) {
            list = new CopyOnWriteArrayList<>();
            OBSERVERS.put(type, list);
        }
        // Duplicates are kept: the same observer added twice is held twice, and one remove takes
        // out only its first occurrence.
        list.add(observer);
    }

    public static void removeObserver(HomeDataType type, IHomeDataObserver observer) {
        List<IHomeDataObserver> list = OBSERVERS.get(type);
        if (list != null) {
            list.remove(observer);
        }
    }
}
