package com.netease.vstore.eventbus.events;

/**
 * A favorite of the given type (1 brand/PO, 3 product, 4 post) was added or removed.
 */
public class FavoriteEvent {
    public int type;
    public String poId;
    public boolean unfavorite;

    public FavoriteEvent(int type, String poId, boolean unfavorite) {
        this.type = type;
        this.poId = poId;
        this.unfavorite = unfavorite;
    }
}
