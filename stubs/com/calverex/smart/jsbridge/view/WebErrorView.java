/* Stand-in for the JS bridge's error page: a message with a tap-to-reload text under it. */
package com.calverex.smart.jsbridge.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calverex.smart.jsbridge.R;

public class WebErrorView extends FrameLayout {
    public WebErrorView(Context context) {
        this(context, null);
    }

    public WebErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout content = new LinearLayout(context);
        content.setId(R.id.error_content_ly);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        TextView message = new TextView(context);
        message.setText(android.R.string.httpErrorBadUrl);
        TextView reload = new TextView(context);
        reload.setId(R.id.reload_tv);
        reload.setText(R.string.reload);
        content.addView(message);
        content.addView(reload);
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }
}
