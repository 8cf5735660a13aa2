package com.norlelor.tvapi.project.storm;

import com.norlelor.tvapi.project.CommonConfig;

/** Partner profile StormTVConfig: the common values (its own values are not in this tree). */
public class StormTVConfig extends CommonConfig {
}
