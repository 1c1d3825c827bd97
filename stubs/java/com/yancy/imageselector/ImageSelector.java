// Stand-in for com.yancy.imageselector.ImageSelector: opens ImageSelectorActivity for a result
// (request code 1002); the caller gets the picked files' paths in extra "select_result".
package com.yancy.imageselector;

import android.app.Activity;
import android.content.Intent;

public class ImageSelector {

    private static final int IMAGE_REQUEST_CODE = 1002;

    /** config 的 context 须是 Activity：结果回到它的 onActivityResult */
    public static void open(ImageConfig config) {
        Activity activity = (Activity) config.context;
        Intent intent = new Intent(activity, ImageSelectorActivity.class);
        intent.putExtra(ImageSelectorActivity.EXTRA_MAX_SIZE, config.mutiSelect ? config.maxSize : 1);
        intent.putExtra(ImageSelectorActivity.EXTRA_FILE_PATH, config.filePath);
        activity.startActivityForResult(intent, IMAGE_REQUEST_CODE);
    }
}
