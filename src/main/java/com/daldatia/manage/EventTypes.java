package com.daldatia.manage;

/**
 * The room event codes a room screen listens to (see BaseActivityCH.onCacheEvent).
 */
public class EventTypes {
    public static final int[] ACTIVITY_EVENTS = {1, 2, 3, 4, 5, 6, 7, 9, 10, 11, 12, 14, 15, 16, 17, 18, 19,
            21, 22, 23, 24, 33, 35, 40};
}
