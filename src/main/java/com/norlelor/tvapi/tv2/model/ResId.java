package com.norlelor.tvapi.tv2.model;

/** The id of a resource (a list of albums the server keeps). */
public class ResId {
    public String id;
}
