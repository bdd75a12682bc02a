/* Stand-in for the JS bridge's notification dot: a red dot of the given size drawn after a margin. */
package com.calverex.smart.jsbridge.uikit.text;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.style.ReplacementSpan;

public class NotificationSpan extends ReplacementSpan {
    private final int width, height, margin;

    public NotificationSpan(int width, int height, int margin) {
        this.width = width;
        this.height = height;
        this.margin = margin;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        return margin + width;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        int color = paint.getColor();
        paint.setColor(Color.RED);
        canvas.drawOval(x + margin, top, x + margin + width, top + height, paint);
        paint.setColor(color);
    }
}
