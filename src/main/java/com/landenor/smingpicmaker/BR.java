/*
 * Assigns each bindable property name a fixed small integer, from 0 for _all up to 8, which the
 * data-binding mapper turns back into names.
 */
package com.landenor.smingpicmaker;

public class BR {
    public static final int _all = 0;
    public static final int alarmItem = 1;
    public static final int blockedUserData = 2;
    public static final int commentItem = 3;
    public static final int followerItem = 4;
    public static final int isNewVersionExist = 5;
    public static final int item = 6;
    public static final int linkItem = 7;
    public static final int scheduleItem = 8;
}
