package com.netease.vstore.eventbus.events;

/**
 * A follow (followState 1) or unfollow (0) of a user or shop, with its new fans count.
 */
public class FollowChangedEvent {
    public int followState;
    public int fansCount;
    public String id;
    public boolean fansChanged;
    public boolean unfollowed;

    public FollowChangedEvent(int followState, int fansCount, String id, boolean fansChanged) {
        this.followState = followState;
        this.fansCount = fansCount;
        this.id = id;
        this.fansChanged = fansChanged;
        this.unfollowed = followState == 0;
    }
}
