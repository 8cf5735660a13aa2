package com.norlelor.video.app.epg.ui.star.model;

/** What the star page was opened for: the search keyword (the star's name). */
public class StarsInfoModel {
    private final SearchModel searchModel;

    public StarsInfoModel(String keyWord) {
        searchModel = new SearchModel(keyWord);
    }

    public SearchModel getSearchModel() {
        return searchModel;
    }

    /** The search the star page stands for. */
    public static class SearchModel {
        private final String keyWord;

        SearchModel(String keyWord) {
            this.keyWord = keyWord;
        }

        public String getKeyWord() {
            return keyWord;
        }
    }
}
