package com.norlelor.tvapi.project.vr;

import com.norlelor.tvapi.project.CommonConfig;

/** Partner profile VRAndroidGame: the common values (its own values are not in this tree). */
public class VRAndroidGame extends CommonConfig {
}
