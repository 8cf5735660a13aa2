package com.norlelor.tvapi.project.tclgolive;

import com.norlelor.tvapi.project.CommonConfig;

/** Partner profile TCLGoLiveConfig: the common values (its own values are not in this tree). */
public class TCLGoLiveConfig extends CommonConfig {
}
