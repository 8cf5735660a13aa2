package com.norlelor.tvapi.project.vr;

import com.norlelor.tvapi.project.CommonConfig;

/** Partner profile VRAndroidPhone: the common values (its own values are not in this tree). */
public class VRAndroidPhone extends CommonConfig {
}
