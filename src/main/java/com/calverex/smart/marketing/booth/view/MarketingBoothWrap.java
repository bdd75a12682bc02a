/*
 * A RelativeLayout that inflates its own content layout on construction and tells an optional
 * listener through onHidden about each touch event offered to it for interception, while never
 * taking the touch itself, so child views still receive it.
 */
package com.calverex.smart.marketing.booth.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.calverex.smart.marketing.booth.R;

public class MarketingBoothWrap extends RelativeLayout {

    private Context context;
    private RelativeLayout contentView;
    private IMbWrapListener interceptionListener;

    public MarketingBoothWrap(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView(context);
    }

    private void initView(Context context) {
        // With attachToRoot true, inflate returns this view, so findViewById searches the newly
        // attached subtree. The cast requires the found view to be a RelativeLayout.
        contentView = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.c, this, true)
                .findViewById(R.id.m);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (interceptionListener != null) {
            interceptionListener.onHidden();
        }
        // Returning false passes the event on to the children, so the listener may fire several
        // times within one gesture.
        return false;
    }

    public void setMbInterceptionListener(IMbWrapListener listener) {
        this.interceptionListener = listener;
    }

    interface IMbWrapListener {
        void onHidden();
    }
}
