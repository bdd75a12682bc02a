/* Stand-in for the activator UI kit's search ripple: rings grow from the centre while it runs. */
package com.calverex.smart.activator.ui.kit.viewutil;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

public class RippleView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean rippling;

    public RippleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4);
        paint.setColor(Color.rgb(30, 111, 217));
    }

    public void startRipple() {
        rippling = true;
        invalidate();
    }

    public void stopRipple() {
        rippling = false;
        invalidate();
    }

    public boolean isRippling() {
        return rippling;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!rippling) return;
        float max = Math.min(getWidth(), getHeight()) / 2f;
        float phase = (SystemClock.uptimeMillis() % 2000) / 2000f;
        for (int i = 0; i < 3; i++) {
            float f = (phase + i / 3f) % 1f;
            paint.setAlpha((int) (255 * (1 - f)));
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, max * f, paint);
        }
        postInvalidateOnAnimation();
    }
}
