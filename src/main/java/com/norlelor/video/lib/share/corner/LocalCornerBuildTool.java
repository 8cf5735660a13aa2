/*
 * Holds one lazily created, shared instance of a class that has no other members.
 */
package com.norlelor.video.lib.share.corner;

public class LocalCornerBuildTool {

	private static LocalCornerBuildTool instance;
	
	public static LocalCornerBuildTool getInstance() {
		// The first call creates the instance, and later calls reuse it.
		if(null == instance) {
			instance = new LocalCornerBuildTool();
		}
		return instance;
	}

}
