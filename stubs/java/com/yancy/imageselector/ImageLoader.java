// Stand-in for com.yancy.imageselector.ImageLoader: how the app loads an image into a view.
package com.yancy.imageselector;

import android.content.Context;
import android.widget.ImageView;

public interface ImageLoader {
    void displayImage(Context context, String path, ImageView imageView);
}
