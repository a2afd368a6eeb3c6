/*
 * Stand-in for the askerov DynamicGrid library's reorderable grid view
 * (org.askerov.dynamicgrid:dynamicgrid), which no registry here serves. A plain GridView with the
 * XML constructor: the app calls nothing else.
 */
package org.askerov.dynamicgrid;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class DynamicGridView extends GridView {

    public DynamicGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
