/*
 * Shows text that ends with a caller-supplied suffix, such as a clickable "more" label, and
 * shortens the text so the suffix stays visible within the line limit. Each draw reads the current
 * layout, estimates how many characters fit, and asks buildEllipsizedText for a replacement
 * holding the kept text, an optional "..." and the suffix. The view then puts that replacement
 * back through setText. Once the text ends with the suffix, the builder returns null, so later
 * draws leave the text alone. The suffix and its span are set together through setEllipsizeSuffix,
 * and the whole rewrite can be switched off.
 */
package com.calverex.smart.ipc.messagecenter.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

public class EllipsizeTextView extends AppCompatTextView {
    /**
     * Checked at the start of every onDraw. While false, the view draws its text unchanged.
     */
    private volatile boolean ellipsizeWorkaroundEnabled = true;
    private static final int ELLIPSIS_LENGTH = "...".length();

    /**
     * A null or empty suffix turns the rewrite off, because buildEllipsizedText then returns null.
     */
    private String suffix = null;
    private ClickableSpan suffixSpan;
    /**
     * Reused across draws and cleared before each build. onDraw stores the builder's result here,
     * so a null result drops the buffer and the next build creates a fresh one.
     */
    private SpannableStringBuilder ellipsizedText;

    public EllipsizeTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
    /**
     * Returns null when there is nothing to add, which is what ends the rewrite after the suffix
     * has been applied once. Example: availableLength 20, text of 15 chars, suffix of 4 chars: 19
     * ≤ 20, so the whole text plus the suffix is used. With maxLengthAfterEllipsis 30 and the same
     * suffix, 3 + 4 = 7 chars are reserved, so the first 23 chars, "..." and the suffix are kept,
     * 30 chars in all.
     */
    private SpannableStringBuilder buildEllipsizedText(CharSequence baseText, int availableLength, int maxLengthAfterEllipsis, boolean needsEllipsize) {
        int suffixLen = suffix == null ? 0 : suffix.length();
        if (suffixLen == 0 || baseText.toString().endsWith(suffix)) {
            return null;
        }
        if (ellipsizedText == null) {
            ellipsizedText = new SpannableStringBuilder();
        } else {
            ellipsizedText.clear();
        }
        if ((maxLengthAfterEllipsis < ELLIPSIS_LENGTH)
                || (baseText.length() + suffixLen <= availableLength)) {
            // Either the visible text is too short, or the whole text fits together with the suffix
            ellipsizedText.append(baseText).append(suffix);

        } else {
            if (baseText instanceof String) {
                String fullStr = (String) baseText;
                // substring needs maxLengthAfterEllipsis no larger than the text length. onDraw
                // passes a layout line end, which is an offset into this same text.
                String candidateStr = fullStr.substring(0, maxLengthAfterEllipsis);
                // Only the part that would remain visible is searched for a line break. If one is
                // found, the text is cut without "...", and the suffix is still appended below.
                if (candidateStr.contains("\n")) {
                    //如果文本中含有换行符，就不使用省略号了
                    ellipsizedText.append(baseText.subSequence(0, maxLengthAfterEllipsis));
                } else if (needsEllipsize) {
                    //为省略号和后缀预留长度
                    int forbidLength = ELLIPSIS_LENGTH + suffixLen;
                    int availableLimitLength = maxLengthAfterEllipsis - forbidLength;
                    if (availableLimitLength > 0) {
                        ellipsizedText.append(baseText.subSequence(0, availableLimitLength))
                                .append("...");
                    } else {
                        // When the reservation leaves no room, the first three chars are kept
                        // anyway. Example: max 6, suffix 4: 6 − 7 = −1, so the result is three
                        // chars, then "...", then the suffix.
                        ellipsizedText.append(baseText.subSequence(0, ELLIPSIS_LENGTH))
                                .append("...");
                    }

                } else {
                    // In the String branch, text that is not marked for ellipsizing is still cut
                    // at maxLengthAfterEllipsis.
                    ellipsizedText.append(baseText.subSequence(0, maxLengthAfterEllipsis));
                }
                ellipsizedText.append(suffix);
            } else {
                String fullStr = baseText.toString();
                String candidateStr = fullStr.substring(0, maxLengthAfterEllipsis);
                if (candidateStr.contains("\n")) {
                    //如果文本中含有换行符，就不使用省略号了
                    ellipsizedText.append(baseText.subSequence(0, maxLengthAfterEllipsis));
                } else if (needsEllipsize) {
                    //为省略号和后缀预留长度
                    int forbidLength = ELLIPSIS_LENGTH + suffixLen;
                    int availableLimitLength = maxLengthAfterEllipsis - forbidLength;
                    if (availableLimitLength > 0) {
                        ellipsizedText.append(baseText.subSequence(0, availableLimitLength))
                                .append("...");
                    } else {
                        ellipsizedText.append(baseText.subSequence(0, ELLIPSIS_LENGTH))
                                .append("...");
                    }
                } else {
                    // Unlike the String branch, a non-String text that is not marked for
                    // ellipsizing is kept whole before the suffix.
                    ellipsizedText.append(baseText);
                }

                ellipsizedText.append(suffix);
            }
        }
        return ellipsizedText;
    }


    /**
     * Nothing is redrawn here. The new suffix and span take effect at the next onDraw. Pass the
     * span that should cover the suffix, or null for plain suffix text.
     */
    public void setEllipsizeSuffix(@Nullable ClickableSpan suffixSpan, @Nullable String suffix) {
        this.suffixSpan = suffixSpan;
        this.suffix = suffix;
    }

    /**
     * Available length for a single visible line. When the whole line and the suffix fit in the
     * layout width, the text and suffix are counted as fitting.
     */
    private int singleLineAvailableLength(Layout layout, int suffixLen) {
        // Returning text length plus suffix length makes the fit test in buildEllipsizedText pass
        // exactly (length + suffix ≤ available). Example: 10 chars with a 4-char suffix gives 14,
        // so the full text and the suffix are shown. Otherwise, the first line's visible end is
        // the limit.
        if (suffixLen > 0 && layout.getLineCount() == 1 && layout.getEllipsisCount(0) == 0
                && layout.getLineWidth(0) + getPaint().measureText(suffix) <= layout.getWidth()) {
            return getText().length() + suffixLen;
        }
        return layout.getLineVisibleEnd(0);
    }

    /**
     * Rewrites the text before the normal draw. When the line count reaches maxLines, the
     * multi-line budget is firstLineEnd × maxLines − suffix length. For example, 20 × 3 − 4 = 56.
     * Ellipsizing is then requested, with the cut at the end of the last allowed line. With fewer
     * lines, the same estimate applies to multi-line text, and single-line text uses its own end.
     * In that case no "..." is added.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        if (ellipsizeWorkaroundEnabled) {
            Layout layout = getLayout();
            int suffixLen = suffix == null ? 0 : suffix.length();
            if (layout.getLineCount() >= getMaxLines()) {
                //如果折行达到maxLine,则截断并加上省略号和后缀
                ellipsizedText = buildEllipsizedText(getText(), (getMaxLines() > 1) ? layout.getLineVisibleEnd(0) * (getMaxLines()) - suffixLen : singleLineAvailableLength(layout, suffixLen), layout.getLineVisibleEnd(getMaxLines() - 1), true);
            } else {
                //如果折行不超过maxLine,则按第一行长度估算可用长度，减去后缀长度
                ellipsizedText = buildEllipsizedText(getText(), (layout.getLineCount() > 1 ? layout.getLineVisibleEnd(0) * (getMaxLines()) - suffixLen : layout.getLineVisibleEnd(layout.getLineCount() - 1)), layout.getLineVisibleEnd(layout.getLineCount() - 1), false);
            }

            if (ellipsizedText != null) {
                if (suffixSpan != null) {
                    // The suffix is always appended last, so the span covers exactly the final
                    // suffix.length() chars.
                    ellipsizedText.setSpan(suffixSpan, ellipsizedText.length() - suffix.length(), ellipsizedText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                // setText triggers a new layout and draw. That draw sees text ending in the suffix
                // and gets null, so the text is replaced only once.
                setText(ellipsizedText);
            }
        }
        // Draws whatever text is current, rewritten or not.
        super.onDraw(canvas);
    }

    public void setEnableEllipsizeWorkaround(boolean enableWorkaround) {
        ellipsizeWorkaroundEnabled = enableWorkaround;
    }
}
