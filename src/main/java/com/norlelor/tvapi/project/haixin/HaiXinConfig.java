package com.norlelor.tvapi.project.haixin;

import com.norlelor.tvapi.project.CommonConfig;

/** Partner profile HaiXinConfig: the common values (its own values are not in this tree). */
public class HaiXinConfig extends CommonConfig {
}
