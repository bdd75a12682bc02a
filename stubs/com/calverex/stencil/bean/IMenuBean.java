/* Stand-in for the vendor UI kit's menu row description: one row of a settings list before it is laid out. */
package com.calverex.stencil.bean;

public class IMenuBean {
    private String tag;
    private String title;
    private String subTitle;
    private String target;
    private String click;
    private String itemContentDesc;
    private int switchMode;
    private int titleSize;
    private int titleColor;
    private int subTitleColor = -1;
    private String needToken;

    public String getTag() { return tag; }
    public void setTag(String tag) { this.tag = tag; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getSubTitle() { return subTitle; }
    public void setSubTitle(String subTitle) { this.subTitle = subTitle; }
    public String getTarget() { return target; }
    public void setTarget(String target) { this.target = target; }
    public String getClick() { return click; }
    public void setClick(String click) { this.click = click; }
    public String getItemContentDesc() { return itemContentDesc; }
    public void setItemContentDesc(String desc) { this.itemContentDesc = desc; }
    /** 1/2: a switch that is on/off, 17/18: a fixed switch that is on/off, anything else: no switch. */
    public int getSwitchMode() { return switchMode; }
    public void setSwitchMode(int switchMode) { this.switchMode = switchMode; }
    public int getTitleSize() { return titleSize; }
    public void setTitleSize(int titleSize) { this.titleSize = titleSize; }
    public int getTitleColor() { return titleColor; }
    public void setTitleColor(int titleColor) { this.titleColor = titleColor; }
    /** -1: no colour of its own. */
    public int getSubTitleColor() { return subTitleColor; }
    public void setSubTitleColor(int subTitleColor) { this.subTitleColor = subTitleColor; }
    public String getNeedToken() { return needToken; }
    public void setNeedToken(String needToken) { this.needToken = needToken; }
    /** Whether the row opens something ("1"). */
    public boolean isClick() { return "1".equals(click); }
}
