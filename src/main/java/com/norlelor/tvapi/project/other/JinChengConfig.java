package com.norlelor.tvapi.project.other;

import com.norlelor.tvapi.project.CommonConfig;

/** Partner profile JinChengConfig: the common values (its own values are not in this tree). */
public class JinChengConfig extends CommonConfig {
}
