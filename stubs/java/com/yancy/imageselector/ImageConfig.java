// Stand-in for com.yancy.imageselector.ImageConfig: the picking settings (built with Builder).
package com.yancy.imageselector;

import android.content.Context;

public class ImageConfig {

    final Context context;
    final ImageLoader loader;
    final boolean mutiSelect;
    final int maxSize;
    final String filePath;
    final boolean showCamera;

    private ImageConfig(Builder builder) {
        context = builder.context;
        loader = builder.loader;
        mutiSelect = builder.mutiSelect;
        maxSize = builder.maxSize;
        filePath = builder.filePath;
        showCamera = builder.showCamera;
    }

    public static class Builder {
        private final Context context;
        private final ImageLoader loader;
        private boolean mutiSelect = false;
        private int maxSize = 9;
        private String filePath = "/ImageSelector/Pictures";
        private boolean showCamera = false;

        public Builder(Context context, ImageLoader loader) {
            this.context = context;
            this.loader = loader;
        }

        /** 多选 */
        public Builder mutiSelect() {
            mutiSelect = true;
            return this;
        }

        /** 多选时最多几张 */
        public Builder mutiSelectMaxSize(int maxSize) {
            this.maxSize = maxSize;
            return this;
        }

        /** 选中图片的副本存放在 cache 目录下的这个子目录 */
        public Builder filePath(String filePath) {
            this.filePath = filePath;
            return this;
        }

        /**
         * ImageSelector.open in this stub never reads showCamera (or the loader), so no camera
         * entry is offered, unlike the library, which adds one to the picker when this is set.
         */
        public Builder showCamera() {
            showCamera = true;
            return this;
        }

        public ImageConfig build() {
            return new ImageConfig(this);
        }
    }
}
