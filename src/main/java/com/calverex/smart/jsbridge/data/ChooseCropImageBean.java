package com.calverex.smart.jsbridge.data;

import java.util.List;

/** A page's chooseCropImage arguments: where the image comes from ("album", else the camera). */
public class ChooseCropImageBean {
    public List<String> sourceType;
}
