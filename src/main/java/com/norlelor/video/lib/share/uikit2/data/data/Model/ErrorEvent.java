package com.norlelor.video.lib.share.uikit2.data.data.Model;

/**
 * How a data request ended.
 */
public enum ErrorEvent {
    C_SUCCESS, C_ERROR_DATAISNULL, C_ERROR_EXCEPTION
}
