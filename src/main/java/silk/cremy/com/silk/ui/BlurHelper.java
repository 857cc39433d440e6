/*
 * Blurs an image by shrinking it to 40% of each side, running the RenderScript blur intrinsic on
 * the smaller copy, and returning that blurred small bitmap. The View overload first draws the
 * view into a bitmap of its own size.
 */
package silk.cremy.com.silk.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Build;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.view.View;

/**
 * Helper class to blur view screenshots.
 *
 */
public final class BlurHelper {

    private static final float BITMAP_SCALE = 0.4f;
    private static final float BLUR_RADIUS = 7.5f;

    /**
     * Check that the current API is compatible with the blur effect.
     *
     * @return true if API 17 or higher
     */

    public static boolean isBuildCompatible() {
        return Build.VERSION.SDK_INT >= 17;
    }

    /**
     * Makes no API check, so callers should test isBuildCompatible before using it.
     */
    public static Bitmap blur(View v) {
        return blur(v.getContext(), getScreenshot(v));
    }

    @TargetApi(17)
    public static Bitmap blur(Context ctx, Bitmap image) {
        // Scaling down cuts the work and widens the apparent blur; a 1080 x 1920 input yields a
        // 432 x 768 result, and the output stays at that reduced size.
        int width = Math.round(image.getWidth() * BITMAP_SCALE);
        int height = Math.round(image.getHeight() * BITMAP_SCALE);

        Bitmap inputBitmap = Bitmap.createScaledBitmap(image, width, height, false);
        // Copies the input only to get a bitmap of matching size and config for the output
        // allocation to write into.
        Bitmap outputBitmap = Bitmap.createBitmap(inputBitmap);

        RenderScript rs = RenderScript.create(ctx);
        ScriptIntrinsicBlur theIntrinsic = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));

        Allocation tmpIn = Allocation.createFromBitmap(rs, inputBitmap);
        Allocation tmpOut = Allocation.createFromBitmap(rs, outputBitmap);

        theIntrinsic.setRadius(BLUR_RADIUS);
        theIntrinsic.setInput(tmpIn);
        theIntrinsic.forEach(tmpOut);
        tmpOut.copyTo(outputBitmap);

        // All four RenderScript objects are released once the pixels are copied back into
        // outputBitmap.
        tmpIn.destroy();
        tmpOut.destroy();
        theIntrinsic.destroy();
        rs.destroy();

        return outputBitmap;
    }

    private static Bitmap getScreenshot(View v) {
        // The view must already have a non-zero width and height, since Bitmap.createBitmap
        // rejects zero sizes.
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        v.draw(c);
        return b;
    }
}
