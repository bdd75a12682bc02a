/*
 * Draws one rounded path twice: first with a paint that carries a shadow layer, then the plain
 * background over it, so only the shadow shows outside the shape. The path is rebuilt on each
 * bounds change. It is inset by the shadow radius and shifted against the offset, so the offset,
 * blurred shadow still fits inside the bounds. Settings come from the Builder and are read in the
 * constructor and in onBoundsChange.
 */
package com.calverex.smart.message.weiget.drawable;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * A rounded panel with a soft shadow: top and bottom corners have their own radius.
 */
public class ShadowDrawable extends Drawable {
    private final Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Builder builder;
    private final Path path = new Path();

    private ShadowDrawable(Builder builder) {
        this.builder = builder;
        shadowPaint.setColor(builder.bgColor);
        // The shadow paint also fills with the background colour; its layer blurs by shadowRadius
        // and shifts by offsetX and offsetY. A radius of 0 gives no shadow.
        shadowPaint.setShadowLayer(builder.shadowRadius, builder.offsetX, builder.offsetY, builder.shadowColor);
        bgPaint.setColor(builder.bgColor);
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        // Example: bounds 0,0,100,100 with radius 10, offsetX 4 and offsetY 6 give a shape of
        // 6,4,86,84. The shadow, shifted to 10,10,90,90 and blurred by 10, reaches exactly 0..100.
        RectF rect = new RectF(bounds.left + builder.shadowRadius - builder.offsetX, bounds.top + builder.shadowRadius - builder.offsetY,
                bounds.right - builder.shadowRadius - builder.offsetX, bounds.bottom - builder.shadowRadius - builder.offsetY);
        float top = builder.topRadius, bottom = builder.bottomRadius;
        path.reset();
        // Radii come in x,y pairs per corner, clockwise from top-left, so the first four values
        // round the top corners and the last four the bottom ones.
        path.addRoundRect(rect, new float[]{top, top, top, top, bottom, bottom, bottom, bottom}, Path.Direction.CW);
    }

    @Override
    public void draw(Canvas canvas) {
        // The shadow goes first so that the background covers the shadow's own fill.
        canvas.drawPath(path, shadowPaint);
        canvas.drawPath(path, bgPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        // Alpha and colour filter reach only the background paint; the shadow paint keeps its own.
        bgPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        bgPaint.setColorFilter(cf);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    public static class Builder {
        /**
         * Every field defaults to 0, so unset radii give square corners and an unset shadowRadius
         * gives no shadow.
         */
        int bgColor, shadowColor, shadowRadius, offsetX, offsetY, shape, topRadius, bottomRadius;

        public Builder setBgColor(int c) { bgColor = c; return this; }
        public Builder setShadowColor(int c) { shadowColor = c; return this; }
        public Builder setShadowRadius(int r) { shadowRadius = r; return this; }
        /** One radius for all four corners. */
        public Builder setShapeRadius(int r) { topRadius = r; bottomRadius = r; return this; }
        /**
         * The later setter wins: setShapeRadius(8).setBottomRadius(0) leaves a rounded top and a
         * square bottom.
         */
        public Builder setTopRadius(int r) { topRadius = r; return this; }
        public Builder setBottomRadius(int r) { bottomRadius = r; return this; }
        public Builder setOffsetX(int x) { offsetX = x; return this; }
        public Builder setOffsetY(int y) { offsetY = y; return this; }
        public Builder setShape(int s) { shape = s; return this; }
        public ShadowDrawable build() { return new ShadowDrawable(this); }
    }
}
