package com.calverex.smart.message.base.bean;

/**
 * A row of the message list: the message with its row type (5 a source summary, 2 and 3 their own types, 4 any
 * other, 7 the end footer), its day and month labels and its edit, check and request state.
 */
public class MessageStatusBean {
    private int type;
    private boolean edit;
    private boolean checked;
    private boolean pending;
    private HwMessageBean data;
    private String day;
    private String month;

    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public boolean isEdit() { return edit; }
    public void setEdit(boolean edit) { this.edit = edit; }
    public boolean isChecked() { return checked; }
    public void setChecked(boolean checked) { this.checked = checked; }
    /** Set while a read or delete request for the row is on its way. */
    public boolean isPending() { return pending; }
    public void setPending(boolean pending) { this.pending = pending; }
    public HwMessageBean getData() { return data; }
    public void setData(HwMessageBean data) { this.data = data; }
    public String getDay() { return day; }
    public void setDay(String day) { this.day = day; }
    public String getMonth() { return month; }
    public void setMonth(String month) { this.month = month; }
}
