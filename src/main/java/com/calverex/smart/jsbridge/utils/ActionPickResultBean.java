package com.calverex.smart.jsbridge.utils;

import android.net.Uri;

import java.util.List;

/** The items a system picker returned, split into images and videos. */
public class ActionPickResultBean {
    public List<Uri> imageUris;
    public List<Uri> videoUris;
}
