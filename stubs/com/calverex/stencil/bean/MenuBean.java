/* Stand-in for the vendor UI kit's laid-out menu row: the row it was laid out from (data), its icon, address and
 * descriptions; firstInGroup marks the row that opens a group, divider a separator row. */
package com.calverex.stencil.bean;

public class MenuBean extends IMenuBean {
    private boolean firstInGroup;
    private boolean divider;
    private IMenuBean data;
    private int iconResId;
    private String uri;
    private String subTitleContentDesc;
    private String switchBtnContentDesc;

    public boolean isFirstInGroup() { return firstInGroup; }
    public void setFirstInGroup(boolean firstInGroup) { this.firstInGroup = firstInGroup; }
    public boolean isDivider() { return divider; }
    public void setDivider(boolean divider) { this.divider = divider; }
    public IMenuBean getData() { return data; }
    public void setData(IMenuBean data) { this.data = data; }
    public int getIconResId() { return iconResId; }
    public void setIconResId(int iconResId) { this.iconResId = iconResId; }
    public String getUri() { return uri; }
    public void setUri(String uri) { this.uri = uri; }
    public String getSubTitleContentDesc() { return subTitleContentDesc; }
    public void setSubTitleContentDesc(String desc) { this.subTitleContentDesc = desc; }
    public String getSwitchBtnContentDesc() { return switchBtnContentDesc; }
    public void setSwitchBtnContentDesc(String desc) { this.switchBtnContentDesc = desc; }
    public void setSubTitle(CharSequence subTitle) { setSubTitle(subTitle == null ? null : subTitle.toString()); }
}
