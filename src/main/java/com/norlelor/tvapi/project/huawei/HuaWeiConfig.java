package com.norlelor.tvapi.project.huawei;

import com.norlelor.tvapi.project.CommonConfig;

/** Partner profile HuaWeiConfig: the common values (its own values are not in this tree). */
public class HuaWeiConfig extends CommonConfig {
}
