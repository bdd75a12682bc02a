/*
 * A search text field that swaps its left icon between a search icon and a back icon, and shows a
 * clear icon on the right while focused with text. Taps on the icon areas become codes 1 (clear),
 * 2 (back) and 3 (search icon) pushed into a subject. A throttled subscription, dropped on detach
 * and renewed on attach, maps each code to its listener. Focus and text changes both go through
 * updateIcons, which also sets the text colour.
 */
package com.calverex.smart.map.generalmap.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import com.calverex.smart.map.generalmap.R;
import com.calverex.smart.theme.ThingTheme;
import com.calverex.smart.theme.core.color.ColorTextBlender;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;

import java.util.concurrent.TimeUnit;

public class MapAddressSearchView extends AppCompatEditText implements View.OnFocusChangeListener, TextWatcher {

    private OnClearListener clearListener;
    private OnLeftClickListener leftClickListener;

    private OnTextChangeListener textChangeListener;
    private boolean focused;

    private Drawable clearIcon;
    private Drawable searchIcon;
    private Drawable backIcon;

    private PublishSubject<Integer> clickSubject;
    private Disposable disposable;

    public MapAddressSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        clickSubject = PublishSubject.create();
        subscribeClicks();

        // Index 0 is the left and index 2 the right compound drawable; any drawable the layout
        // supplied there is used instead of the built-in ones.
        searchIcon = getCompoundDrawables()[0];
        clearIcon = getCompoundDrawables()[2];
        if (clearIcon==null){
            clearIcon = ContextCompat.getDrawable(getContext(), R.drawable.icon_clear);
            clearIcon.setTint(ThingTheme.INSTANCE.getTextBlender().getN4());
        }
        if(clearIcon!=null){
            // Bounds must be set here because updateIcons uses setCompoundDrawables, which draws
            // each drawable with its existing bounds rather than its intrinsic size.
            clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(),clearIcon.getIntrinsicHeight());
        }

        if(searchIcon == null){
            searchIcon = ContextCompat.getDrawable(getContext(), R.drawable.map_search_ic);
            searchIcon.setTint(ThingTheme.INSTANCE.getTextBlender().getN4());
        }

        if(searchIcon!=null){
            searchIcon.setBounds(0,0,searchIcon.getIntrinsicWidth(), searchIcon.getIntrinsicHeight());
        }

        if(backIcon == null){
            backIcon = ContextCompat.getDrawable(getContext(), com.calverex.smart.map.R.drawable.map_search_back);
            backIcon.setTint(ThingTheme.INSTANCE.getTextBlender().getN4());
        }
        if(backIcon!= null){
            backIcon.setBounds(0,0,backIcon.getIntrinsicWidth(), backIcon.getIntrinsicHeight());
        }

        updateIcons(false, false);
        setOnFocusChangeListener(this);
        addTextChangedListener(this);

        //搜索按钮
        setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning true consumes the search action, so the editor skips its default
                // handling; no search is started from here.
                if (actionId == KeyEvent.KEYCODE_SEARCH
                        || actionId == EditorInfo.IME_ACTION_SEARCH) {
                    return true;
                }
                return false;
            }
        });
    }

    public boolean isBackIconShown(){
        return getCompoundDrawables()[0] == backIcon;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    public void updateIcons(boolean showBackIcon, boolean showClearIcon) {
        final Drawable left = showBackIcon ? backIcon : searchIcon;
        final Drawable right = showClearIcon ? clearIcon : null;

        Drawable[] oldDrawables = getCompoundDrawables();
        setCompoundDrawables(left,oldDrawables[1], right, oldDrawables[3]);
        ColorTextBlender colorTextBlender = ThingTheme.INSTANCE.getTextBlender();
        // The text colour follows the clear icon: N1 from the theme's text blender while the clear
        // icon shows, N4 otherwise.
        setTextColor(showClearIcon?colorTextBlender.getN1():colorTextBlender.getN4());
    }

    private void subscribeClicks() {
        // throttleFirst passes the first code and drops any others that arrive within the next 200
        // ms; taps at 0, 150 and 250 ms deliver only the ones at 0 and 250.
        disposable = clickSubject
                .throttleFirst(200, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) {
                        // Each code reaches its listener only if that listener is set, otherwise
                        // the tap does nothing; codes 2 and 3 share leftClickListener.
                        if(integer == 1 && clearListener!=null){
                            clearListener.clear();
                        }
                        else if (integer == 2 && leftClickListener!=null){
                            leftClickListener.onBackClick();
                        } else if(integer == 3 && leftClickListener != null){
                            leftClickListener.onSearchIconClick();
                        }
                    }
                });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resubscribes only when the previous subscription was disposed, so the first attach after
        // construction keeps the one made in init.
        if (disposable == null || disposable.isDisposed()) {
            subscribeClicks();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // This releases the throttled subscription; until the view is attached again, taps no
        // longer reach the listeners.
        if(disposable!=null && !disposable.isDisposed()){
            disposable.dispose();
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        this.focused = hasFocus;
        CharSequence text = getText();
        if (!hasFocus || text == null){
            updateIcons(false, false);
        }else {
            // length() >= 0 holds for any text, so a focused field always gets the back icon; the
            // clear icon needs at least one character.
            updateIcons(text.length() >= 0,text.length() > 0);
        }
        setCursorVisible(hasFocus);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // This is skipped while unfocused, so a setText call on an unfocused field does not bring
        // up the back or clear icons.
        if (focused) {
            updateIcons(s.length() >= 0,s.length() > 0);
        }

        if(textChangeListener!=null){
            textChangeListener.onTextChanged2(s);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()){
            case MotionEvent.ACTION_UP:
                // The clear zone lies between the inner edge of the right compound area and the
                // right padding; with width 300, getPaddingRight 10 and getTotalPaddingRight 50, x
                // must fall between 250 and 290.
                if (event.getX() > getWidth() - getTotalPaddingRight()
                        && event.getX() < getWidth() - getPaddingRight() && getCompoundDrawables()[2]!=null) {
                    // The text is emptied before code 1 is emitted, so the text listener sees the
                    // empty text first; if the throttle drops code 1, the text is still cleared.
                    this.setText("");
                    clickSubject.onNext(1);
                    return true;
                } else if (event.getX() < getTotalPaddingLeft()
                        && event.getX() > getPaddingLeft() && getCompoundDrawables()[0]!=null && getCompoundDrawables()[0]== backIcon){
                    // The left zone, between getPaddingLeft and getTotalPaddingLeft, reacts only
                    // while the back icon is showing.
                    clickSubject.onNext(2);
                    return true;
                }else if(getCompoundDrawables()[0]!=null && getCompoundDrawables()[0]== searchIcon){
                    clickSubject.onNext(3);
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }



    public void setOnClearListener(MapAddressSearchView.OnClearListener listener) {
        clearListener = listener;
    }

    public void setOnLeftClickListener(MapAddressSearchView.OnLeftClickListener listener) {
        leftClickListener = listener;
    }

    public void setOnTextChangeListener(OnTextChangeListener textChangeListener) {
        this.textChangeListener = textChangeListener;
    }

    public interface OnClearListener{
        void clear();
    }

    public interface OnLeftClickListener{
        void onBackClick();
        void onSearchIconClick();
    }

    public interface OnTextChangeListener{
        void onTextChanged2(CharSequence s);
    }


}
