package com.torverio.base.ext;

import android.widget.EditText;

public final class EditTextExtKt {
    /**
     * Sets the text and puts the cursor at its end.
     */
    public static final void setTextKeepStateEnd(EditText editText, CharSequence text) {
        editText.setText(text);
        editText.setSelection(editText.length());
    }

    public static final void clear(EditText editText) {
        editText.setText("");
    }

}
