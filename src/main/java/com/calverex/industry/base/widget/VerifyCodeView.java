/*
 * An InputView fixed at six characters, so getEtNumber returns 6.
 */
package com.calverex.industry.base.widget;

import android.content.Context;
import android.util.AttributeSet;

/** The six-digit verification code input. */
public class VerifyCodeView extends InputView {
    public VerifyCodeView(Context context, AttributeSet attrs) {
        super(context, attrs, 6);
    }
}
