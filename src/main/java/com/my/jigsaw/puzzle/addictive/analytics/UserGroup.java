/*
 * Holds one test group name and its realtime value, as serialized by
 * AnalyticsHelper.updateUserGroup.
 */
package com.my.jigsaw.puzzle.addictive.analytics;

public class UserGroup {
    public String group;
    public int realtime;
}
