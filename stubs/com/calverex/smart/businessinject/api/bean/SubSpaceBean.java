/* Stand-in for the business-inject API's sub-space of a home (a room): its id, name and the source bean. */
package com.calverex.smart.businessinject.api.bean;

public class SubSpaceBean {
    private long spaceId;
    private String spaceName;
    private Object original;

    public long getSpaceId() { return spaceId; }
    public void setSpaceId(long spaceId) { this.spaceId = spaceId; }
    public String getSpaceName() { return spaceName; }
    public void setSpaceName(String spaceName) { this.spaceName = spaceName; }
    public Object getOriginal() { return original; }
    public void setOriginal(Object original) { this.original = original; }
}
