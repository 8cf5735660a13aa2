/*
 * Gives EpisodeDataThreadClass a list of episodes and the current one, runs it on the test thread,
 * and checks what its callback reports. The expected results cut the episodes into pages of ten
 * and put five page labels in each group. They also give the current episode's page, its index
 * within the page and its group. The boolean passed to setListener decides whether the result
 * arrives through onReady or updateReady.
 */
package com.norlelor.video.widget.episode;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EpisodeDataThreadClassTest {

    /**
     * The tv id wraps the order as "tv<order>x". The fixed ends mean no id appears inside another,
     * so for example "tv1x" does not occur in "tv11x".
     */
    private static EpisodeData episode(final int order) {
        return new EpisodeData() {
            @Override
            public String getTvId() {
                return "tv" + order + "x";
            }

            @Override
            public int getPlayOrder() {
                return order;
            }

            @Override
            public boolean isPrevue() {
                return false;
            }
        };
    }

    /**
     * A plain EpisodeData with its order given as a string, for cases where one id has to contain
     * another.
     */
    private static EpisodeData withId(int order, String tvId) {
        EpisodeData data = new EpisodeData();
        data.setOrder(String.valueOf(order));
        data.setTvId(tvId);
        return data;
    }

    private static List<EpisodeData> episodes(int count) {
        List<EpisodeData> list = new ArrayList<EpisodeData>();
        for (int i = 1; i <= count; i++) {
            list.add(episode(i));
        }
        return list;
    }

    /** What the list reported. */
    private static class Result implements EpisodelistThreadCallback {
        /**
         * Holds "ready" or "update", depending on which callback ran last.
         */
        String how;
        HashMap<Integer, List<EpisodeData>> pages;
        HashMap<Integer, List<String>> groups;
        int selected;
        int page;
        int group;

        @Override
        public void onReady(HashMap<Integer, List<EpisodeData>> pages, HashMap<Integer, List<String>> groups,
                int selected, int page, int group) {
            keep("ready", pages, groups, selected, page, group);
        }

        @Override
        public void updateReady(HashMap<Integer, List<EpisodeData>> pages, HashMap<Integer, List<String>> groups,
                int selected, int page, int group) {
            keep("update", pages, groups, selected, page, group);
        }

        private void keep(String how, HashMap<Integer, List<EpisodeData>> pages, HashMap<Integer, List<String>> groups,
                int selected, int page, int group) {
            this.how = how;
            this.pages = pages;
            this.groups = groups;
            this.selected = selected;
            this.page = page;
            this.group = group;
        }
    }

    @Test
    public void splitsIntoPagesOfTenAndFindsTheCurrentEpisode() {
        EpisodeDataThreadClass splitter = new EpisodeDataThreadClass(RuntimeEnvironment.getApplication());
        Result result = new Result();
        splitter.setDataSource(episodes(23), episode(13));
        splitter.setListener(result, false);

        // Calling run() directly delivers the callback on this thread before the assertions.
        splitter.run();

        assertEquals("ready", result.how);
        // With 23 episodes the pages hold 10, 10 and 3. Episode 13 lands on page (13-1)/10 = 1 at
        // index (13-1)%10 = 2. All three labels fit in group 0.
        assertEquals(3, result.pages.size());
        assertEquals(3, result.pages.get(2).size());
        assertEquals(Arrays.asList("1-10", "11-20", "21-23"), result.groups.get(0));
        assertEquals(1, result.page);
        assertEquals(2, result.selected);
        assertEquals(0, result.group);
    }

    /** Only the episode whose id is the current video's is selected, not one whose id holds it. */
    @Test
    public void selectsTheEpisodeWithTheSameIdOnly() {
        EpisodeDataThreadClass splitter = new EpisodeDataThreadClass(RuntimeEnvironment.getApplication());
        Result result = new Result();
        // The id "205" is contained in "1205", yet only the first episode, whose id matches
        // exactly, may be selected.
        splitter.setDataSource(Arrays.asList(withId(1, "205"), withId(2, "1205")), withId(1, "205"));
        splitter.setListener(result, false);

        splitter.run();

        assertEquals(0, result.page);
        assertEquals(0, result.selected);
    }

    @Test
    public void groupsFivePagesAndReportsUpdatesApart() {
        EpisodeDataThreadClass splitter = new EpisodeDataThreadClass(RuntimeEnvironment.getApplication());
        Result result = new Result();
        // With 61 episodes there are 7 pages. Group 1 holds pages 5 and 6, labelled "51-60" and
        // "61"; a page with one episode gets a single number. Episode 55 lands on page (55-1)/10 =
        // 5, which is in group 5/5 = 1.
        splitter.setDataSource(episodes(61), episode(55));
        // Passing true makes the result arrive through updateReady, so the recorded kind is
        // "update".
        splitter.setListener(result, true);

        splitter.run();

        assertEquals("update", result.how);
        assertEquals(Arrays.asList("51-60", "61"), result.groups.get(1));
        assertEquals(5, result.page);
        assertEquals(1, result.group);
    }
}
