/*
 * Horizontal, vertically centred row that inflates my_item_view into itself and shows the
 * app:itemText attribute in its tv_item_text view.
 */
package com.talvator.smart.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvator.smart.R;

/**
 * A clickable row: a text, set from app:itemText.
 */
public class MyItemView extends LinearLayout {

    public MyItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.my_item_view, this, true);
        // Reads itemText from the attributes the layout gives; when it is absent, the text view is
        // given null and shows nothing.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MyItemView);
        ((TextView) findViewById(R.id.tv_item_text)).setText(a.getString(R.styleable.MyItemView_itemText));
        a.recycle();
    }
}
