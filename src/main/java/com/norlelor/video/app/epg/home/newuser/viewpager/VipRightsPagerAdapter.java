/*
 * Pages a fixed list of views that are already built. Each page's key object is the view itself:
 * instantiateItem adds it to the container and returns it, and destroyItem removes it again.
 */
package com.norlelor.video.app.epg.home.newuser.viewpager;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.norlelor.video.lib.framework.core.utils.ListUtils;

import java.util.List;

public class VipRightsPagerAdapter extends PagerAdapter {
    private List<View> mPages;

    public VipRightsPagerAdapter(List<View> pages) {
        mPages = pages;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(mPages.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(mPages.get(position));
        return mPages.get(position);
    }

    @Override
    public int getCount() {
        return ListUtils.getCount(mPages);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // A plain identity check is enough because instantiateItem returns the page view itself.
        return view == object;
    }

}
