package com.calverex.smart.sassactivator.accesscontrol.data;

import java.util.ArrayList;

/** A room of the home and the ids of the devices put in it on the bind-result page. */
public class RoomBaseBean {
    private long id;
    private String name;
    private ArrayList<String> relationDevIds;

    public long getId() { return id; }
    public void setId(long id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public ArrayList<String> getRelationDevIds() { return relationDevIds; }
    public void setRelationDevIds(ArrayList<String> relationDevIds) { this.relationDevIds = relationDevIds; }
}
