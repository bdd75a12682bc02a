/* Stand-in for the UI kit's animated loading image: a plain image of the platform's progress icon. */
package com.calverex.smart.uispecs.component;

import android.content.Context;

import androidx.appcompat.widget.AppCompatImageView;

public class GifLoadingView extends AppCompatImageView {
    public GifLoadingView(Context context) {
        super(context);
        setImageResource(android.R.drawable.ic_popup_sync);
    }
}
