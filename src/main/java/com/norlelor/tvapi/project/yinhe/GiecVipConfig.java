package com.norlelor.tvapi.project.yinhe;

import com.norlelor.tvapi.project.CommonConfig;

/** Partner profile GiecVipConfig: the common values (its own values are not in this tree). */
public class GiecVipConfig extends CommonConfig {
}
