/*
 * Provides an edit text with a clear icon in its right compound-drawable slot. The icon shows only
 * while the field has focus and holds text. Tapping it empties the field, posts a clear event and
 * notifies an optional listener. Outside touch and focus listeners are kept in fields rather than
 * passed to the base view, so this class handles each event first and then forwards it.
 */
package com.app.foodmandu.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import com.app.foodmandu.TextWatcherAdapter;
import com.app.foodmandu.model.event.SearchEditTextClearEvent;

import org.greenrobot.eventbus.EventBus;

public class ClearableEditText extends AppCompatEditText implements
        View.OnTouchListener, View.OnFocusChangeListener, TextWatcherAdapter.TextWatcherListener {
    public final Drawable clearIcon;
    /**
     * After a clear, this is set to the literal "empty" when searchType is "vendor";
     * previousItemQuery gets the same value when it is "item".
     */
    public String previousQuery = "";
    public String searchType = "";
    public String previousItemQuery = "";
    public Listener listener;
    public OnTouchListener touchListener;
    public OnFocusChangeListener focusChangeListener;

    public String getPreviousItemQuery() {
        return previousItemQuery;
    }

    public String getPreviousQuery() {
        return previousQuery;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            // Returning to focus shows the icon only when the field already has text, so an empty
            // field never shows a clear button.
            setClearIconVisible(getText() != null && getText().length() != 0);
        } else {
            setClearIconVisible(false);
        }

        if (focusChangeListener != null) {
            focusChangeListener.onFocusChange(view, hasFocus);
        }
    }

    @Override
    public final boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // Any key seen before the input method removes focus, and onFocusChange then hides the
        // icon.
        clearFocus();
        return super.onKeyPreIme(keyCode, event);
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        if (getCompoundDrawables()[2] != null) {
            // The hit zone is the icon's width inside the right padding; for example, width 400,
            // padding 16 and icon 48 accept touches with x greater than 336.
            if (motionEvent.getX() > getWidth() - getPaddingRight()
                    - clearIcon.getIntrinsicWidth()) {
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    setText("");
                    if (searchType.equals("vendor")) {
                        previousQuery = "empty";
                    } else if (searchType.equals("item")) {
                        previousItemQuery = "empty";
                    }
                    String query = "";
                    EventBus.getDefault().post(new SearchEditTextClearEvent(query));
                    if (listener != null) {
                        listener.onClear();
                    }
                }
                // Every event inside the zone is consumed, including the initial down, so the
                // outside touch listener never sees taps on the icon.
                return true;
            }
        }

        return touchListener != null && touchListener.onTouch(view, motionEvent);
    }

    public void setClearIconVisible(boolean visible) {
        // Visibility is read from whether the right slot is filled, so the drawables are replaced
        // only when the state actually changes.
        boolean wasVisible = (getCompoundDrawables()[2] != null);
        if (visible != wasVisible) {
            Drawable x = visible ? clearIcon : null;
            // The other three slots are passed back unchanged, so only the right-hand drawable is
            // swapped.
            setCompoundDrawables(getCompoundDrawables()[0],
                    getCompoundDrawables()[1], x, getCompoundDrawables()[3]);
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void setOnFocusChangeListener(
            OnFocusChangeListener onFocusChangeListener) {
        // This stores the listener without registering it, so the view's own focus handler stays
        // attached and calls this one.
        this.focusChangeListener = onFocusChangeListener;
    }

    @Override
    public void setOnTouchListener(OnTouchListener onTouchListener) {
        this.touchListener = onTouchListener;
    }

    public void setPreviousItemQuery(String previousItemQuery) {
        this.previousItemQuery = previousItemQuery;
    }

    public void setPreviousQuery(String previousQuery) {
        this.previousQuery = previousQuery;
    }

    public void setCheck(String searchType) {
        this.searchType = searchType;
    }

    public ClearableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A right drawable set in the layout attributes is reused as the icon; otherwise a
        // platform drawable is loaded.
        Drawable icon = getCompoundDrawables()[2];
        if (icon == null) {
            icon = getResources().getDrawable(
                    android.R.drawable.presence_offline);
        }
        clearIcon = icon;
        // Bounds must be set here because setCompoundDrawables draws using each drawable's
        // existing bounds.
        clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(),
                clearIcon.getIntrinsicHeight());
        boolean visible = false;
        setClearIconVisible(visible);

        // The super setters are used because the overrides in this class only store outside
        // listeners.
        super.setOnTouchListener(this);
        super.setOnFocusChangeListener(this);
        addTextChangedListener(new TextWatcherAdapter(this, this));
    }

    public interface Listener {
        void onClear();
    }
}
