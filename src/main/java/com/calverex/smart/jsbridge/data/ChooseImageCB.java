package com.calverex.smart.jsbridge.data;

/** One chosen image as a page gets it: its content in base64, its size in bytes and its MIME type. */
public class ChooseImageCB {
    public String path;
    public long size;
    public String mime;
}
