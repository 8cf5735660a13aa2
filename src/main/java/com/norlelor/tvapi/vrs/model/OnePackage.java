package com.norlelor.tvapi.vrs.model;

/** A package on sale: price in cents, months (amount), whether it renews, its place in the list. */
public class OnePackage {
    public int price;
    public int amount;
    public boolean isAutoRenew;
    public int sort;
    /** How long a single-title package may be watched. */
    public String period;
}
