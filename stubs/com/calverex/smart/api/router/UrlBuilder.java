/*
 * Stand-in for the vendor router's request: the context, the target and its parameters. The short fields are the
 * names callers read: a = parameters, b = target, c = context.
 */
package com.calverex.smart.api.router;

import android.content.Context;
import android.os.Bundle;

public class UrlBuilder {
    public Bundle a = new Bundle();
    public String b;
    public Context c;
    public int d = -1;

    public UrlBuilder(Context context, String target) {
        this.c = context;
        this.b = target;
    }

    public UrlBuilder putString(String key, String value) {
        a.putString(key, value);
        return this;
    }

    public UrlBuilder c(String key, String value) {
        return putString(key, value);
    }

    public UrlBuilder putExtras(Bundle extras) {
        if (extras != null) a.putAll(extras);
        return this;
    }

    public UrlBuilder b(Bundle extras) {
        return putExtras(extras);
    }
}
