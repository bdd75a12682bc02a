/* Stand-in for the vendor search bar: a one-line search field (IME action "search") and a cancel button. */
package com.calverex.smart.widget.common.searchview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ThingCommonSearchView extends LinearLayout {
    private final ClearEditText editText;
    private final TextView cancel;

    public ThingCommonSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        editText = new ClearEditText(context);
        editText.setSingleLine(true);
        editText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        cancel = new TextView(context);
        cancel.setText(android.R.string.cancel);
        cancel.setPadding(24, 24, 24, 24);
        addView(cancel);
    }

    public ClearEditText getCommonClearEditText() {
        return editText;
    }

    public void setCancelClickListener(OnClickListener listener) {
        cancel.setOnClickListener(listener);
    }

    /** The search field. */
    public static class ClearEditText extends EditText {
        public ClearEditText(Context context) {
            super(context);
        }

        public EditText getEditText() {
            return this;
        }
    }
}
