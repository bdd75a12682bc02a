package com.calverex.smart.message.base.event;

/** Posted while editing; a is the number of selected messages. */
public class MessageInEdit {
    public final int a;

    public MessageInEdit(int a) {
        this.a = a;
    }
}
