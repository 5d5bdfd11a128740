package com.dalvodex.name.saidoo.Widgets;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class ExTextView extends AppCompatTextView {

    /**
     * The constructor a layout inflates the view through.
     */
    public ExTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
