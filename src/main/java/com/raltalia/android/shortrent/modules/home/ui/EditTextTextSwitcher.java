/*
 * TextSwitcher that shows each new text as the hint of its next child rather than as the child's
 * content, then flips to that child.
 */
package com.raltalia.android.shortrent.modules.home.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.TextSwitcher;

public class EditTextTextSwitcher extends TextSwitcher {
    public EditTextTextSwitcher(Context context) {
        super(context);
    }
    
    public EditTextTextSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    
    @Override
    public void setText(CharSequence text) {
        // Both child views must be EditText, or this cast fails.
        final EditText t = (EditText) this.getNextView();
        t.setHint(text);  // Sets the hint to display
        this.showNext();  // Switches to the next view
    }
    
}
