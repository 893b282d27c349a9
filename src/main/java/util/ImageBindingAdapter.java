package util;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Image binding adapter: loads the picture at a path or URL into an ImageView with Glide. An empty
 * path leaves the view as it is.
 */
public class ImageBindingAdapter {

    public static void loadImage(ImageView imageView, String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        Glide.with(imageView.getContext()).load(path).into(imageView);
    }
}
