package com.netease.vstore.eventbus.events;

import java.util.ArrayList;

/**
 * The category selection of one filter: the selected ids (items, also value), what was clicked
 * (action: "ALL", "SINGLE" or an id), whether all are selected (append), the ids shown
 * (removedItems) and the filter's key (filterKey, also key).
 */
public class CategoryEventPayload {
    public ArrayList<String> items;
    public String action;
    public boolean append;
    public ArrayList<String> removedItems;
    public String filterKey;
    public String key;
    public ArrayList<String> value;

    public CategoryEventPayload(ArrayList<String> items, String action, boolean append, ArrayList<String> removedItems, String filterKey) {
        this.items = items;
        this.action = action;
        this.append = append;
        this.removedItems = removedItems;
        this.filterKey = filterKey;
        this.key = filterKey;
        this.value = items;
    }
}
