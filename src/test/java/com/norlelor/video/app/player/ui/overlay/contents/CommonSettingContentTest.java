/*
 * Checks that CommonSettingContent binds its primary and radio sections into the tab's view, links
 * them for left/right focus, and forwards a rate selection to the radio section. The sections are
 * proxies that append what they are asked to the shared calls list, so the assertions compare the
 * exact order of calls.
 */
package com.norlelor.video.app.player.ui.overlay.contents;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.view.View;

import com.norlelor.video.app.player.R;
import com.norlelor.video.app.player.ui.Tip.TipView2Test.PageActivity;
import com.norlelor.video.app.player.ui.config.content.ContentConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CommonSettingContentTest {
    /**
     * JUnit builds a new test instance for each test, so the list starts empty every time.
     */
    private final List<String> calls = new ArrayList<String>();

    /** A section that binds to the tab's view of the given id and records what it is asked. */
    private <T> T section(Class<T> type, final String name, final int rowId) {
        // On bindView the proxy records "name bound" and returns the view with rowId found inside
        // the view it was given. On updateSelection it records both arguments. Any other call
        // returns null.
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type},
                (proxy, method, args) -> {
                    if ("bindView".equals(method.getName())) {
                        calls.add(name + " bound");
                        return ((View) args[0]).findViewById(rowId);
                    }
                    if ("updateSelection".equals(method.getName())) {
                        calls.add(name + " " + args[0] + " " + args[1]);
                    }
                    return null;
                }));
    }

    @Test
    public void sectionsAreBoundChainedForFocusAndTheRateGoesToTheRadio() {
        PageActivity page = Robolectric.buildActivity(PageActivity.class).setup().get();
        // The item_waterfall layout supplies the tv_name and ll_content views that the two
        // sections bind to.
        CommonSettingContent tab = new CommonSettingContent(page, new ContentConfig(), "Settings", null,
                R.layout.item_waterfall);
        ListContent primary = section(ListContent.class, "primary", R.id.tv_name);
        RadioContent radio = section(RadioContent.class, "radio", R.id.ll_content);
        tab.setPrimaryHolder(new ContentHolder("primary", 0, primary));
        tab.setRadioHolder(new ContentHolder("radio", 1, radio));

        // show runs twice to show that the radio section is bound only on the first show.
        tab.show();
        tab.show();
        // The radio row is bound once; later shows rebind the other sections only.
        assertEquals("[primary bound, radio bound, primary bound]", calls.toString());

        // Left and right move along the rows, each end points to itself; up and down stay.
        assertEquals(R.id.tv_name, tab.primaryView.getNextFocusLeftId());
        assertEquals(R.id.ll_content, tab.primaryView.getNextFocusRightId());
        assertEquals(R.id.tv_name, tab.radioView.getNextFocusLeftId());
        assertEquals(R.id.ll_content, tab.radioView.getNextFocusRightId());
        assertEquals(R.id.ll_content, tab.radioView.getNextFocusDownId());

        assertSame(primary, tab.getPrimaryContent());
        tab.setRadioSelection(true, 2);
        // updateSelection's arguments true and 2 arrive as the last recorded call.
        assertEquals("radio true 2", calls.get(calls.size() - 1));
    }
}
