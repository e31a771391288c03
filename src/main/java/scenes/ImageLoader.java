/*
 * Decodes a drawable resource with the caller's shared BitmapFactory options; BitmapFactory
 * returns null when the data can't be decoded.
 */
package scenes;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public final class ImageLoader {
    private ImageLoader() {}

    /** Decodes a drawable resource into a bitmap. */
    public static Bitmap load(Resources resources, int id, BitmapFactory.Options options) {
        return BitmapFactory.decodeResource(resources, id, options);
    }
}
