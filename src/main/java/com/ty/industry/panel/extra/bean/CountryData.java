/*
 * Immutable record of one country's code, display name, flag image URL and pinyin text; all four
 * values are set once in the constructor and only read through the getters.
 */
package com.ty.industry.panel.extra.bean;

public class CountryData {

    /**
     * Takes the name before the code, the reverse of the field order, so callers must pass the
     * name first.
     */
    public CountryData(String countryName, String countryCode, String countryFlagUrl, String countryPinyin) {
        this.countryCode = countryCode;
        this.countryName = countryName;
        this.countryFlagUrl = countryFlagUrl;
        this.pinyin = countryPinyin;
    }

    private final String countryCode;

    private final String countryName;

    private final String countryFlagUrl;

    private final String pinyin;

    public String getCountryCode() {
        return countryCode;
    }

    public String getCountryName() {
        return countryName;
    }

    public String getCountryFlagUrl() {
        return countryFlagUrl;
    }

    public String getPinyin() {
        return pinyin;
    }
}
