package com.norlelor.tvapi.tv3.api;

import com.norlelor.tvapi.tv3.Api;
import com.norlelor.tvapi.tv3.ApiResult;
import com.norlelor.tvapi.tv3.IApiCallback;

/**
 * requestData does nothing, so the callback is never called for any request.
 */
public final class EmptyApi<T extends ApiResult> extends Api<T>
{
      private EmptyApi(Class<T> clazz)
      {
                        super(clazz);
                    }

      @Override
      protected final void requestData(IApiCallback<T> callback, String... params)
      {
                    }
    }
