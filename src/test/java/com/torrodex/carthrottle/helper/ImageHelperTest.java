/*
 * Writes blank JPEG files of chosen sizes and checks that ImageHelper.resizeBitmapFile shrinks
 * pictures whose longer side exceeds MAX_IMAGE_SIDE, keeping their aspect ratio, and leaves
 * smaller pictures at their size. Native graphics mode makes Robolectric encode and decode real
 * pixels, so the decoded sizes are real ones.
 */
package com.torrodex.carthrottle.helper;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageHelperTest
{
    private static String jpeg(int width, int height) throws Exception
    {
        // The temporary file is removed when the JVM exits; its path is what resizeBitmapFile
        // reads.
        File file = File.createTempFile("picture", ".jpg");
        file.deleteOnExit();
        FileOutputStream out = new FileOutputStream(file);
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        return file.getPath();
    }

    @Test
    public void largePicturesShrinkToTheMaximumSideKeepingTheirRatio() throws Exception
    {
        Bitmap wide = ImageHelper.resizeBitmapFile(jpeg(3000, 1500));
        assertEquals(ImageHelper.MAX_IMAGE_SIDE, wide.getWidth());
        assertEquals(ImageHelper.MAX_IMAGE_SIDE / 2, wide.getHeight());

        Bitmap tall = ImageHelper.resizeBitmapFile(jpeg(1200, 1600));
        // The longer side, 1600, is cut to MAX_IMAGE_SIDE, and 1200 shrinks by the same factor:
        // 768 = 1200 × 1024 / 1600, which holds with the limit at 1024.
        assertEquals(768, tall.getWidth());
        assertEquals(ImageHelper.MAX_IMAGE_SIDE, tall.getHeight());
    }

    @Test
    public void smallPicturesKeepTheirSize() throws Exception
    {
        Bitmap small = ImageHelper.resizeBitmapFile(jpeg(400, 300));
        assertEquals(400, small.getWidth());
        assertEquals(300, small.getHeight());
    }
}
