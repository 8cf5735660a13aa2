package com.norlelor.tvapi.project.alivip;

import com.norlelor.tvapi.project.CommonConfig;

/** Partner profile ALiVipConfig: the common values (its own values are not in this tree). */
public class ALiVipConfig extends CommonConfig {
}
