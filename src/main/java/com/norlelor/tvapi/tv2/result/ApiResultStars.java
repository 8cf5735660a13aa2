/*
 * Holds the people a call returned, as a list of Star entries read from the response.
 */
package com.norlelor.tvapi.tv2.result;

import com.norlelor.tvapi.tv2.model.Star;
import com.norlelor.video.api.ApiResult;

import java.util.List;

/** The people asked for. */
public class ApiResultStars extends ApiResult {
    public List<Star> data;
}
