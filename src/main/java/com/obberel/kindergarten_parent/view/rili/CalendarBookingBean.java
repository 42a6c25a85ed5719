/*
 * Mutable state of one calendar day: its date plus three separate flags for whether it can be
 * booked, is full or is stopped. Nothing here keeps the flags consistent with one another.
 */
package com.obberel.kindergarten_parent.view.rili;

import java.util.Date;

/**
 * 日历中一天的状态
 */
public class CalendarBookingBean {
    private Date date;
    private boolean canBooking;
    private boolean full;
    private boolean stop;

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public boolean isCanBooking() {
        return canBooking;
    }

    public void setCanBooking(boolean canBooking) {
        this.canBooking = canBooking;
    }

    public boolean isFull() {
        return full;
    }

    public void setFull(boolean full) {
        this.full = full;
    }

    public boolean isStop() {
        return stop;
    }

    public void setStop(boolean stop) {
        this.stop = stop;
    }
}
