package com.norlelor.tvapi.tv3.result;

import com.norlelor.tvapi.tv3.ApiResult;
import com.norlelor.tvapi.tv3.result.model.PointTask;

import java.util.List;

/** The point tasks of a user. */
public class PointTaskListResult extends ApiResult {
    public List<PointTask> data;
}
