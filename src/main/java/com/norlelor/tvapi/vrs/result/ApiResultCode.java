package com.norlelor.tvapi.vrs.result;

import com.norlelor.video.api.ApiResult;

/** An answer that carries only its code and message. */
public class ApiResultCode extends ApiResult {
}
