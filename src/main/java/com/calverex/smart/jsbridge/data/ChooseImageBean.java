package com.calverex.smart.jsbridge.data;

import java.util.List;

/** A page's chooseImage arguments: where the image comes from ("album", else the camera) and how many it takes. */
public class ChooseImageBean {
    public List<String> sourceType;
    public Integer count;
}
