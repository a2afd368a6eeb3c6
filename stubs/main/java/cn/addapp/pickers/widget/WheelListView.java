/*
 * Stand-in for the addapp pickers library's wheel list view (cn.addapp.pickers:*), which no
 * registry here serves. A plain ListView with the XML constructor: the app calls nothing else.
 */
package cn.addapp.pickers.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class WheelListView extends ListView {

    public WheelListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
