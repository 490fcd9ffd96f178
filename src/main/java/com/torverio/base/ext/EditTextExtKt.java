package com.torverio.base.ext;

import android.widget.EditText;

public final class EditTextExtKt {
    /**
     * Only sets the text; no cursor position is set here.
     */
    public static final void setTextKeepStateEnd(EditText editText, CharSequence text) {
        editText.setText(text);

    }

    public static final void clear(EditText editText) {
        editText.setText("");
    }

}
