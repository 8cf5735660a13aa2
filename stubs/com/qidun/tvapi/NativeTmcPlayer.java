/* Stand-in for the native TMTS signing player (com.qidun.tvapi, JNI library): no method of it is called. */
package com.qidun.tvapi;

public class NativeTmcPlayer {
}
