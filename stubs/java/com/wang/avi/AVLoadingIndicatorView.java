// Stand-in for com.wang.avi.AVLoadingIndicatorView: an indeterminate (spinning) ProgressBar,
// usable from XML.
package com.wang.avi;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * This stub is a plain indeterminate ProgressBar, unlike the library, whose view extends View and
 * draws its own indicators.
 */
public class AVLoadingIndicatorView extends ProgressBar {

    public AVLoadingIndicatorView(Context context) {
        super(context);
        setIndeterminate(true);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(true);
    }

    /** 显示并转动 */
    public void show() {
        setVisibility(VISIBLE);
    }
}
