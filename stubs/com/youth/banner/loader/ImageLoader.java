// Stand-in for youth5201314 Banner 1.4's com.youth.banner.loader.ImageLoader (library not served):
// makes the ImageView of each page and loads one image into it.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {

    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }

    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
