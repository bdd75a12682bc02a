/* Stand-in for the vendor SDK's app regions. */
package com.calverex.utilscore.config;

public enum ThingRegionEnum {
    CHINA("china"), INTERNATION("international"), FULL("full");

    private final String value;

    ThingRegionEnum(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
