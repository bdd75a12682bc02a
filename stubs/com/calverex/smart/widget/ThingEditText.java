/* Stand-in for the vendor UI kit's edit text. */
package com.calverex.smart.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class ThingEditText extends AppCompatEditText {
    public ThingEditText(Context context) {
        super(context);
    }

    public ThingEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
