package com.obsavel.videodownload.mvvm.ui.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * The PIN field of the safe box: an edit text of fixed length (its android:maxLength, 4 when
 * unset) that hands the entered PIN to its listener as soon as all digits are typed.
 */
public class PingEditView extends AppCompatEditText {

    /** Called with the whole PIN once its last digit is typed. */
    public interface OnInputFinishListener {
        void onInputFinish(String pin);
    }

    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    private final int pinLength;

    private OnInputFinishListener inputFinishListener;

    public PingEditView(Context context) {
        this(context, null);
    }

    public PingEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.pinLength = attrs != null ? attrs.getAttributeIntValue(ANDROID_NS, "maxLength", 4) : 4;
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() == pinLength && inputFinishListener != null) {
                    inputFinishListener.onInputFinish(s.toString());
                }
            }
        });
    }

    public void setInputFinishListener(OnInputFinishListener listener) {
        this.inputFinishListener = listener;
    }
}
