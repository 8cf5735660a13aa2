package com.norlelor.video.app.epg.ui.search.data;

/**
 * The keyword a search runs for, as the search page hands it to its listeners: the word, the id
 * of what it names and its kind ("album", "person", "word"). The subject getters are the same
 * values under the names the result page reads.
 */
public class KeyWordData {
    private final String keyWord;
    private final String qpid;
    private final String type;

    public KeyWordData(String keyWord, String qpid, String type) {
        this.keyWord = keyWord;
        this.qpid = qpid;
        this.type = type;
    }

    public String getKeyWord() {
        return keyWord;
    }

    public String getKeyword() {
        return getKeyWord();
    }

    public String getQpid() {
        return qpid;
    }

    public String getType() {
        return type;
    }

    public String getSubjectId() {
        return getQpid();
    }

    public String getSubjectPlatform() {
        return getType();
    }

    /** No keyword at all: the search page's starting state. */
    public static class EmptySearchData extends KeyWordData {
        public EmptySearchData() {
            super(null, null, null);
        }
    }
}
