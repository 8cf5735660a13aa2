package com.norlelor.tvapi.tv3.result.model;

import java.util.List;

/** A group of home tabs. */
public class TabData {
    public List<TCont> tconts;
}
