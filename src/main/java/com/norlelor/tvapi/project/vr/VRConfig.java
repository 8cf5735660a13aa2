package com.norlelor.tvapi.project.vr;

import com.norlelor.tvapi.project.CommonConfig;

/** Partner profile VRConfig: the common values (its own values are not in this tree). */
public class VRConfig extends CommonConfig {
}
