/*
 * Inflates a checkbox tile layout into this horizontal container and shows the android:text
 * attribute from XML in its text view. Each constructor chains down to the four-argument one,
 * which calls the superclass and then initView, so the tile is filled in however the view is
 * created.
 */
package com.zalmevik.juconnect.core.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hi.base.R;

public class CheckboxItem extends LinearLayout {


    public CheckboxItem(Context context) {
        this(context, null);
    }

    public CheckboxItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CheckboxItem(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public CheckboxItem(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context, attrs);
    }

    /**
     * Passing this as the root attaches the inflated layout's views directly to this item, so the
     * lookup below searches its own children; attrs may be null for views created in code.
     */
    void initView(Context context, AttributeSet attrs) {
        //inflate layout
        View v = LayoutInflater.from(context).inflate(R.layout.checkbox_tile, this);

        //set text
        TextView textView = v.findViewById(R.id.checkbox_tile_text_view);
        //read xml attributes
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CheckboxTile);
        // getString returns null when android:text is not set in XML, which leaves the label
        // without text.
        textView.setText(ta.getString(R.styleable.CheckboxTile_android_text));
        // The TypedArray is recycled only after its value is read; it must not be used after this
        // call.
        ta.recycle();
    }

}
