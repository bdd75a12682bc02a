/*
 * Wraps the list of language entries so that one JSON object can be parsed into it.
 * LanguageDebugMode passes the asset text to JSON.parseObject with this class.
 */
package com.calverex.industry.account.bean;

import androidx.annotation.NonNull;

import java.util.List;

public class LanguageOuterBean {
    /**
     * The parser fills this field by the property name, mult_language, so renaming the getter or
     * setter stops it from being filled. When the key is missing it stays null.
     */
    private List<LanguageBean> mult_language;

    public List<LanguageBean> getMult_language() {
        return mult_language;
    }

    public void setMult_language(List<LanguageBean> mult_language) {
        this.mult_language = mult_language;
    }

    @NonNull
    @Override
    public String toString() {
        return "LanguageOuterBean{" +
                "mult_language=" + mult_language +
                '}';
    }
}
