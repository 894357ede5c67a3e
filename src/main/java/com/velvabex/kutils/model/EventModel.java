package com.velvabex.kutils.model;

/**
 * One event of a KUtils.sentEvents report.
 */
public class EventModel {
    public String eventId;
    public int extraNum;
    public String detail;
}
