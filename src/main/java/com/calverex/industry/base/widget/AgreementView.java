/*
 * A horizontal, vertically centred row: a CheckBox, then a TextView. The getters and setters pass
 * straight to those two children. The agreement text goes in through setText.
 */
package com.calverex.industry.base.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.CompoundButtonCompat;

/** The agreement line of the login screens: a check box and the agreement text with its links. */
public class AgreementView extends LinearLayout {
    private final CheckBox checkBox;
    private final TextView textView;

    /**
     * Hears only the new checked state, not which button changed.
     */
    public interface OnCheckedChangeListener {
        void onCheckedChanged(boolean checked);
    }

    public AgreementView(Context context) {
        this(context, null);
    }

    public AgreementView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        checkBox = new CheckBox(context);
        textView = new TextView(context);
        // Without LinkMovementMethod, clickable spans in the agreement text would not react to
        // taps.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        addView(checkBox);
        addView(textView);
    }

    public boolean getChecked() {
        return checkBox.isChecked();
    }

    public void setChecked(boolean checked) {
        checkBox.setChecked(checked);
    }

    /**
     * Replaces any earlier listener. Passing null leaves a listener installed that does nothing.
     */
    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        checkBox.setOnCheckedChangeListener((button, checked) -> {
            if (listener != null) listener.onCheckedChanged(checked);
        });
    }

    public void setText(CharSequence text) {
        textView.setText(text);
    }

    /**
     * colorRes is a colour resource id, not a colour value; the single colour tints the box in
     * every state.
     */
    public void setCheckBoxColor(int colorRes) {
        CompoundButtonCompat.setButtonTintList(checkBox, ColorStateList.valueOf(ContextCompat.getColor(getContext(), colorRes)));
    }
}
