/* Stand-in for the vendor personal-centre bean: where the language pack of one language can be downloaded. */
package com.calverex.smart.personal.core.bean;

public class LanguageResourceBean {
    private String fileUrl;

    public String getFileUrl() { return fileUrl; }
    public void setFileUrl(String fileUrl) { this.fileUrl = fileUrl; }
}
