/*
 * Builds styled TextView text from chained segments, each with its own size, color and optional
 * click handler. append calls queue segments in order. parse joins their text, lays spans over
 * each segment's range using a running offset, and installs the result with link movement so that
 * clickable segments react to taps. Segments stay queued after parse, so a second parse renders
 * the same list again.
 */
package com.ty.industry.panel.extra.utils;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.TextView;

import com.tuya.smart.api.MicroContext;
import com.tuya.smart.utils.DensityUtil;

import java.util.LinkedList;
import java.util.List;

public class TextParser {

    private List<TextBean> textList = new LinkedList<>();

    /**
     * Null text is skipped, but the builder is still returned so that the chain continues; size is
     * taken in dp and converted to pixels here.
     */
    public TextParser append(String text, int size, int color) {
        if (text == null) return this;

        TextBean bean = new TextBean();
        bean.text = text;
        bean.size = DensityUtil.dip2px(MicroContext.getApplication(), size);
        bean.color = color;
        textList.add(bean);
        return this;
    }

    /**
     * Same as the three-argument form, but parse also makes the segment underlined and clickable;
     * a null listener yields a plain segment.
     */
    public TextParser append(String text, int size, int color, View.OnClickListener l) {
        if (text == null) return this;

        TextBean bean = new TextBean();
        bean.text = text;
        bean.size = DensityUtil.dip2px(MicroContext.getApplication(), size);
        bean.color = color;
        bean.onClickListener = l;
        textList.add(bean);
        return this;
    }

    public void parse(TextView view) {
        StringBuilder str = new StringBuilder();

        for (TextBean b : textList) {
            str.append(b.text);
        }

        SpannableStringBuilder sp = new SpannableStringBuilder(str);
        // Ranges follow the join order: for "Agree " followed by "Terms", the spans cover 0 to 6
        // and 6 to 11.
        int offset = 0;
        for (TextBean b : textList) {
            if (b.onClickListener != null) {
                ClickableSpan ck = new MyClickableSpan(b.onClickListener);
                sp.setSpan(ck, offset, offset + b.text.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                sp.setSpan(new UnderlineSpan(), offset, offset + b.text.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            }

            sp.setSpan(new ForegroundColorSpan(b.color), offset, offset + b.text.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            sp.setSpan(new BackgroundColorSpan(Color.WHITE), offset, offset + b.text.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            // AbsoluteSizeSpan with an int treats the value as pixels, which is why append
            // converts it.
            sp.setSpan(new AbsoluteSizeSpan(b.size), offset, offset + b.text.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            offset += b.text.length();
        }
        // Without LinkMovementMethod, the TextView would not route taps to the ClickableSpans.
        view.setMovementMethod(LinkMovementMethod.getInstance());
        view.setText(sp);
    }

    private static class TextBean {
        private String text;
        private int size;
        private int color;
        private View.OnClickListener onClickListener;
    }

    private static class MyClickableSpan extends ClickableSpan {
        private View.OnClickListener mOnClickListener;

        public MyClickableSpan(View.OnClickListener onClickListener) {
            mOnClickListener = onClickListener;
        }

        /**
         * Left empty to suppress ClickableSpan's default link color and underline, so the segment
         * keeps its ForegroundColorSpan color; the underline comes from the separate
         * UnderlineSpan.
         */
        @Override
        public void updateDrawState(TextPaint ds) {
        }

        @Override
        public void onClick(View widget) {
            if (mOnClickListener != null) {
                mOnClickListener.onClick(widget);
            }
        }
    }
}
