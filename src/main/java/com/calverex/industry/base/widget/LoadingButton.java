package com.calverex.industry.base.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/** A button that shows it is busy: while loading it is disabled and shows an ellipsis after its text. */
public class LoadingButton extends AppCompatButton {
    private boolean loading;
    private CharSequence idleText;

    public LoadingButton(Context context) {
        super(context);
    }

    public LoadingButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean getLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        if (this.loading == loading) return;
        this.loading = loading;
        setClickable(!loading);
        if (loading) {
            idleText = getText();
            super.setText(idleText + "…", BufferType.NORMAL);
        } else if (idleText != null) {
            super.setText(idleText, BufferType.NORMAL);
        }
    }
}
