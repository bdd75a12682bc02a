/* Stand-in for the JS bridge's error page: a message with a tap-to-reload area. */
package com.calverex.smart.jsbridge.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class WebErrorView extends TextView {
    public WebErrorView(Context context) {
        this(context, null);
    }

    public WebErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setText(android.R.string.httpErrorBadUrl);
    }
}
