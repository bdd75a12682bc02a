package com.calverex.smart.message.base.event;

/** Posted when a page of one source closes; srcId names the source. */
public class DeleteEndModel {
    public String srcId;
}
