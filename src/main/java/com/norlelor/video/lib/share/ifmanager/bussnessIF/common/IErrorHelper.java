package com.norlelor.video.lib.share.ifmanager.bussnessIF.common;

import android.content.Context;
import android.view.View;

import com.norlelor.video.api.ApiException;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.albumlist.ErrorKind;

/** Fills a page's error view with why a request failed. */
public interface IErrorHelper {
    void showError(Context context, View contentView, ErrorKind kind, ApiException e);
}
