package com.norlelor.tvapi.tv2.result;

import com.norlelor.tvapi.tv2.model.Theme;
import com.norlelor.video.api.ApiResult;

import java.util.List;

/** The theme settings of the client. */
public class ApiResultTheme extends ApiResult {
    public List<Theme> data;
}
