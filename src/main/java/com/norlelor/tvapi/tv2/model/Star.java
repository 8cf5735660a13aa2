package com.norlelor.tvapi.tv2.model;

/** A person of the catalogue: id, name and description. */
public class Star {
    public String id;
    public String name;
    public String desc;
}
