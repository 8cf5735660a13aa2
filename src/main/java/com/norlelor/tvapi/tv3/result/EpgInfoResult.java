/*
 * Wraps a single catalogue entry: the inherited result fields plus its EPGData.
 */
package com.norlelor.tvapi.tv3.result;

import com.norlelor.tvapi.tv3.ApiResult;
import com.norlelor.tvapi.tv3.result.model.EPGData;

import java.util.List;

/** One album or episode. */
public class EpgInfoResult extends ApiResult {
    public EPGData data;
}
