/*
 * Orders events for display at one fixed current time. It sorts first by status ordinal, then
 * ongoing events by earliest end, waiting events by earliest start, and ended events by latest end
 * first. Timestamps compare correctly as fixed-width digit strings.
 */
package com.landenor.smingpicmaker.smingEvent;

import java.util.Comparator;

public class SmingEventItemComparator implements Comparator<SmingEventItem> {

    private String currDateTime;

    SmingEventItemComparator(String currDateTime) {
        this.currDateTime = currDateTime;
    }

    @Override
    public int compare(SmingEventItem o1, SmingEventItem o2) {
        SmingEventItem.Status status1 = o1.getEventStatus(currDateTime);
        SmingEventItem.Status status2 = o2.getEventStatus(currDateTime);

        if(status1 != status2) {
            // Ordinals only range from 0 to 2, so the difference cannot overflow and its sign
            // gives the status order.
            return status1.ordinal() - status2.ordinal();
        }

        if(status1 == SmingEventItem.Status.PROGRESS_WAITING) {
            return o1.evStartDt.compareTo(o2.evStartDt);
        }

        if(status1 == SmingEventItem.Status.PROGRESS_ING) {
            return o1.evEndDt.compareTo(o2.evEndDt);
        }

        return o1.evEndDt.compareTo(o2.evEndDt) * (-1);
    }
}
