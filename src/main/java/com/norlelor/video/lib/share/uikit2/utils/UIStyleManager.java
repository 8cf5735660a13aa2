/*
 * Keeps themed copies of cloud UI style blocks. For a style id and theme it builds a cache key,
 * and the first time that key is requested it fetches the blocks for the base id, resolves each
 * block's resource names into colors and drawables for the theme, and stores them under the key.
 * Later calls for the same pair find the cached blocks and do nothing. applyStyle does the
 * per-block resolution and can also be used on its own.
 */
package com.norlelor.video.lib.share.uikit2.utils;

import android.text.TextUtils;

import com.norlelor.cloudui.CuteCacheUtils;
import com.norlelor.cloudui.block.Cute;
import com.norlelor.cloudui.block.CuteBg;
import com.norlelor.cloudui.block.CuteImage;
import com.norlelor.cloudui.block.CuteText;
import com.norlelor.cloudui.utils.CuteUtils;
import com.norlelor.video.lib.framework.core.utils.ListUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.share.uikit2.theme.ResourceFetcher;

public class UIStyleManager {
    /**
     * volatile makes the double-checked locking below publish a fully constructed instance to
     * other threads.
     */
    private static volatile UIStyleManager instance = null;

    private UIStyleManager() {
    }

    public static UIStyleManager getInstance() {
        if (instance == null) {
            synchronized (UIStyleManager.class) {
                // Checked again under the lock so two threads that both saw null create only one
                // instance.
                if (instance == null) {
                    instance = new UIStyleManager();
                }
            }
        }
        return instance;
    }

    public void loadStyle(String id, String theme) {
        if (!TextUtils.isEmpty(id)) {
            // The key is the id, then "_theme", then the theme, and it must match the style name
            // item views select afterwards.
            String key = StringUtils.append(StringUtils.append(id, "_theme"), theme);
            // An empty id skips everything; otherwise work is done only when nothing is yet cached
            // under the themed key.
            if (ListUtils.isArrayEmpty(CuteUtils.getCutes(key))) {
                Cute[] cutes = CuteCacheUtils.getCutes(null, CuteUtils.getCutes(id));
                applyStyle(cutes, theme);
                // Storing under the themed key is what makes later calls for the same id and theme
                // return early.
                CuteUtils.putItemStyle(key, cutes);
                LogUtils.i("UIStyleManager", "loadUIStyleIfNeed load itemstyle ", key);
            }
        }
    }

    public void applyStyle(Cute[] cutes, String theme) {
        // A null or empty array is a no-op, null entries are skipped, and block types other than
        // image, text and background are left unchanged.
        if (!ListUtils.isArrayEmpty(cutes)) {
            ResourceFetcher fetcher = ResourceFetcher.getInstance();
            for (Cute cute : cutes) {
                if (cute != null) {
                    if (cute instanceof CuteImage) {
                        // Each block keeps resource names as strings; they are read first and then
                        // replaced by the resources the fetcher resolves for the theme.
                        String normal = ((CuteImage) cute).getDrawableStr();
                        String focus = ((CuteImage) cute).getFocusDrawableStr();
                        String lose = ((CuteImage) cute).getDefaultDrawableStr();
                        ((CuteImage) cute).setDrawable(fetcher.getDrawable(normal, theme));
                        ((CuteImage) cute).setFocusDrawable(fetcher.getDrawable(focus, theme));
                        ((CuteImage) cute).setDefaultDrawable(fetcher.getDrawable(lose, theme));
                    } else if (cute instanceof CuteText) {
                        String imageName = ((CuteText) cute).getFontColorStr();
                        String focusImageName = ((CuteText) cute).getFocusFontColorStr();
                        String slcImageName = ((CuteText) cute).getShadowLayerColorStr();
                        String bgImageName = ((CuteText) cute).getBgDrawableStr();
                        String fbgImageName = ((CuteText) cute).getBgFocusDrawableStr();
                        ((CuteText) cute).setFontColor(fetcher.getColor(imageName, theme));
                        ((CuteText) cute).setFocusFontColor(fetcher.getColor(focusImageName, theme));
                        ((CuteText) cute).setShadowLayerColor(fetcher.getColor(slcImageName, theme));
                        ((CuteText) cute).setBgDrawable(fetcher.getDrawable(bgImageName, theme));
                        ((CuteText) cute).setBgFocusDrawable(fetcher.getDrawable(fbgImageName, theme));
                    } else if (cute instanceof CuteBg) {
                        ((CuteBg) cute).setBackground(fetcher.getDrawable(((CuteBg) cute).getBackgroundStr(), theme));
                    }
                }
            }
        }
    }
}
