/*
 * Holds the home tab groups, each listing its tabs, as parsed from the answer.
 */
package com.norlelor.tvapi.tv3.result;

import com.norlelor.tvapi.tv3.ApiResult;
import com.norlelor.tvapi.tv3.result.model.TabData;

import java.util.List;

/** The home tabs. */
public class TabInfoResult extends ApiResult {
    public List<TabData> data;
}
