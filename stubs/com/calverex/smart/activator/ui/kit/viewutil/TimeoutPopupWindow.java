/* Stand-in for the activator UI kit's timeout popup: the message and a button that searches again. */
package com.calverex.smart.activator.ui.kit.viewutil;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

public class TimeoutPopupWindow extends PopupWindow {
    public interface OnClickTimeoutListener {
        void onScanRestart();
    }

    private TimeoutPopupWindow(Activity activity, String message, OnClickTimeoutListener listener) {
        super(new LinearLayout(activity), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        LinearLayout box = (LinearLayout) getContentView();
        box.setOrientation(LinearLayout.VERTICAL);
        box.setBackgroundColor(Color.WHITE);
        TextView text = new TextView(activity);
        text.setText(message);
        text.setTextColor(Color.BLACK);
        Button again = new Button(activity);
        again.setText("Search again");
        again.setOnClickListener(v -> {
            dismiss();
            listener.onScanRestart();
        });
        box.addView(text);
        box.addView(again);
    }

    public static TimeoutPopupWindow show(Activity activity, String message, OnClickTimeoutListener listener) {
        TimeoutPopupWindow window = new TimeoutPopupWindow(activity, message, listener);
        window.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        return window;
    }
}
