package com.norlelor.tvapi.project.other;

import com.norlelor.tvapi.project.CommonConfig;

/** Partner profile DrPengConfig: the common values (its own values are not in this tree). */
public class DrPengConfig extends CommonConfig {
}
