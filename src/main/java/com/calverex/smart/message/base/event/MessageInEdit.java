package com.calverex.smart.message.base.event;

/** Posted while editing; selectedCount is the number of selected messages. */
public class MessageInEdit {
    public final int selectedCount;

    public MessageInEdit(int selectedCount) {
        this.selectedCount = selectedCount;
    }
}
