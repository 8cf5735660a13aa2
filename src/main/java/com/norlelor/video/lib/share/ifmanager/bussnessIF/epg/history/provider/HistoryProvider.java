package com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.history.provider;

/** Gives the album of the play history that the history entry stands for. */
public abstract class HistoryProvider {
    public abstract void loadHistory(HistoryProviderCallback callback);
}
