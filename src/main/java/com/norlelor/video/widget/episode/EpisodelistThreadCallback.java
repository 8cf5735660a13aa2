package com.norlelor.video.widget.episode;

import java.util.HashMap;
import java.util.List;

/**
 * Told when the episode list is split into pages: the episodes by page, the page-group labels by
 * group, and the selected episode, its page and its group.
 */
public interface EpisodelistThreadCallback {

    void onReady(HashMap<Integer, List<EpisodeData>> pages, HashMap<Integer, List<String>> groups,
            int selected, int page, int group);

    void updateReady(HashMap<Integer, List<EpisodeData>> pages, HashMap<Integer, List<String>> groups,
            int selected, int page, int group);
}
