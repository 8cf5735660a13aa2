package com.norlelor.tvapi.project.tw;

import com.norlelor.tvapi.project.CommonConfig;

/** Partner profile TWConfig: the common values (its own values are not in this tree). */
public class TWConfig extends CommonConfig {
}
