/*
 * Describes one selectable language as three strings: a display type, a language code and a
 * region. In LanguageDebugMode these beans are filled from JSON through LanguageOuterBean, or
 * built directly for the leading "auto" entry.
 */
package com.calverex.industry.account.bean;

public class LanguageBean {
    /**
     * In the "auto" entry built by LanguageDebugMode, this field holds the display label taken
     * from a string resource.
     */
    private String type;
    private String code;//语言
    private String region;

    public LanguageBean() {
    }

    public String getCode() {
        return code;
    }

    public String getRegion() {
        return region;
    }

    public String getType() {
        return type;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "LanguageBean{" +
                "type='" + type + '\'' +
                ", code='" + code + '\'' +
                ", region='" + region + '\'' +
                '}';
    }

    /**
     * Arguments go in the order type, code, region. LanguageDebugMode relies on this order when it
     * builds its default entry.
     */
    public LanguageBean(String type, String code, String region) {
        this.type = type;
        this.code = code;
        this.region = region;
    }
}
