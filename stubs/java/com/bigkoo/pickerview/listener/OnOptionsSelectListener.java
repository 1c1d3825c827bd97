// Stand-in for com.bigkoo.pickerview.listener.OnOptionsSelectListener: told the chosen indexes.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {
    /** 选中的第一、二、三列下标 (没有的列为 0)，v 为确定按钮 */
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
