/*
 * A FrameLayout wrapping one numeric EditText capped at etNumber characters. A watcher compares
 * the text's length before and after each edit and calls the listener's deletion or input method.
 * reset clears the text without telling the listener by detaching it around setText.
 */
package com.calverex.industry.base.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;

/** An input of a fixed number of characters that tells its listener of each input and deletion. */
public class InputView extends FrameLayout {
    /**
     * Despite the name, these calls come on every edit, not only when all characters are in.
     */
    public interface InputCompleteListener {
        void onContentInput();

        void onContentDeleted();
    }

    protected final EditText editText;
    private final int etNumber;
    private InputCompleteListener listener;

    public InputView(Context context, AttributeSet attrs, int etNumber) {
        super(context, attrs);
        this.etNumber = etNumber;
        editText = new EditText(context);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        // The LengthFilter also cuts text set through setInputContent to etNumber characters.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(etNumber)});
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        editText.addTextChangedListener(new TextWatcher() {
            // Length before the edit, read back in afterTextChanged.
            private int before;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                before = s.length();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int b, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (listener == null) return;
                // A shorter text counts as a deletion. An equal or longer one, including a
                // same-length replacement, counts as input. For example, going from 3 characters
                // to 2 calls onContentDeleted.
                if (s.length() < before) listener.onContentDeleted();
                else listener.onContentInput();
            }
        });
    }

    public int getEtNumber() {
        return etNumber;
    }

    public String getInputContent() {
        return editText.getText().toString();
    }

    /**
     * Tells the listener like a typed edit; reset clears without telling it.
     */
    public void setInputContent(String content) {
        editText.setText(content);
    }

    public void setInputCompleteListener(InputCompleteListener listener) {
        this.listener = listener;
    }

    /** Clears the input without telling the listener, so an error shown beside it stays. */
    public void reset() {
        // The watcher still runs during setText but returns early while listener is null; the
        // listener is put back afterwards.
        InputCompleteListener l = listener;
        listener = null;
        editText.setText("");
        listener = l;
    }

    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Does nothing when the input method service is unavailable.
        if (imm != null) imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }
}
