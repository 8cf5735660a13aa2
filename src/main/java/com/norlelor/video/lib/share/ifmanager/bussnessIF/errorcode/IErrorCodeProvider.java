package com.norlelor.video.lib.share.ifmanager.bussnessIF.errorcode;

import com.norlelor.video.lib.share.ifmanager.IInterfaceWrapper;

/** Looks up the text of a server error code; null when the code is unknown. */
public interface IErrorCodeProvider extends IInterfaceWrapper {

    ErrorCodeModel getErrorCodeModel(String code);
}
