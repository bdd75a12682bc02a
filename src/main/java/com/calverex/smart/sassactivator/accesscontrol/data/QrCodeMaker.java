package com.calverex.smart.sassactivator.accesscontrol.data;

/** What the entrance QR code carries, as JSON: the home's pairing token, the install key and the install's a value. */
public class QrCodeMaker {
    private final String token;
    private final String key;
    private String a;

    public QrCodeMaker(String token, String key) {
        this.token = token;
        this.key = key;
    }

    public String getToken() { return token; }
    public String getKey() { return key; }
    public String getA() { return a; }
    public void setA(String a) { this.a = a; }
}
