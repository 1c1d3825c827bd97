/*
 * Callback pair reporting a click or long click with a position.
 */
package com.zennomex.pt.transport.config.Interface;

import android.view.View;

public interface OnItemClickLitener {

    void onItemClick(View view, int position);

    void onItemLongClick(View view, int position);

}
