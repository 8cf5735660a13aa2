package com.norlelor.video.lib.share.ifimpl.errorcode;

import android.content.Context;

import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.errorcode.ErrorCodeModel;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.errorcode.IErrorCodeProvider;

/** The text of a server error code: the string resource "error_code_" + code, null when there is none. */
public class ErrorCodeProvider implements IErrorCodeProvider {

    @Override
    public Object getInterface() {
        return this;
    }

    @Override
    public ErrorCodeModel getErrorCodeModel(String code) {
        Context context = AppRuntimeEnv.get().getApplicationContext();
        int id = code == null ? 0 : context.getResources().getIdentifier("error_code_" + code, "string", context.getPackageName());
        return id == 0 ? null : new ErrorCodeModel(context.getString(id));
    }
}
