package com.norlelor.tvapi.project.tclgolive;

import com.norlelor.tvapi.project.CommonConfig;

/** Partner profile TCLGlobalPlayConfig: the common values (its own values are not in this tree). */
public class TCLGlobalPlayConfig extends CommonConfig {
}
