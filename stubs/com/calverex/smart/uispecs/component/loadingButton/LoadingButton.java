/* Stand-in for the vendor UI kit's loading button: a button that shows a spinner and takes no taps while loading. */
package com.calverex.smart.uispecs.component.loadingButton;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class LoadingButton extends FrameLayout {
    private final TextView text;
    private final ProgressBar progress;

    public LoadingButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        text = new TextView(context);
        text.setGravity(Gravity.CENTER);
        text.setPadding(24, 24, 24, 24);
        text.setText(android.R.string.ok);
        progress = new ProgressBar(context);
        progress.setVisibility(GONE);
        addView(text, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(progress, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setClickable(true);
    }

    public void setText(String value) {
        text.setText(value);
    }

    public CharSequence getText() {
        return text.getText();
    }

    public void setLoading(boolean loading) {
        progress.setVisibility(loading ? VISIBLE : GONE);
        text.setVisibility(loading ? INVISIBLE : VISIBLE);
        setEnabled(!loading);
    }

    @Override
    public boolean performClick() {
        return isEnabled() && super.performClick();
    }
}
