/*
 * Wraps Glide request building for the app's image views. Most loaders go through request, which
 * sets the URL, a placeholder and full disk caching, then turns the cross fade on or off. Callers
 * add a size, a centre crop or a bitmap transformation before into. The two private
 * transformations draw the source through a clamped bitmap shader onto a pool-reused ARGB_8888
 * bitmap, one shaped as a circle and one as a rounded rectangle. The GIF, local-thumbnail and
 * no-cache loaders build their requests directly and skip the shared settings.
 */
package com.torrodex.carthrottle.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;
import com.torrodex.carthrottle.R;

/**
 * Image loading through Glide. The trailing boolean of the loaders turns the cross fade on.
 */
public final class GlideHelper {

    public static int getPlaceHolderResource() {
        return R.drawable.image_placeholder_loader_image;
    }

    public static void loadImage(Context context, ImageView view, String url) {
        loadImage(context, view, url, getPlaceHolderResource(), true);
    }

    public static void loadImage(Context context, ImageView view, String url, boolean animate) {
        loadImage(context, view, url, getPlaceHolderResource(), animate);
    }

    public static void loadImage(Context context, ImageView view, String url, int placeholderRes) {
        loadImage(context, view, url, placeholderRes, true);
    }

    public static void loadImage(Context context, ImageView view, String url, int placeholderRes, boolean animate) {
        request(context, url, placeholderRes, animate).into(view);
    }

    public static void loadCircleImage(Context context, ImageView view, String url, int placeholderRes, boolean animate) {
        request(context, url, placeholderRes, animate).transform(new CircleTransformation(context)).into(view);
    }

    /** Local pictures (a file path or a content uri) picked by the user. */
    public static void loadThumbnailCircleImage(Context context, ImageView view, String pathOrUri, int width, int height) {
        // Sets no placeholder, fade or disk cache strategy, so Glide's defaults apply. override
        // asks for width by height pixels before the circle crop runs.
        Glide.with(context).load(pathOrUri).override(width, height).transform(new CircleTransformation(context)).into(view);
    }

    public static void loadStrictThumbnailImage(Context context, ImageView view, String url, int width, int height) {
        // override sizes the image to width by height, then centerCrop fills that box exactly,
        // cutting off the overflow of a source with a different aspect ratio.
        request(context, url, getPlaceHolderResource(), true).override(width, height).centerCrop().into(view);
    }

    public static void loadRoundedCornersImage(Context context, ImageView view, String url, int radiusDp) {
        loadRoundedCornersImage(context, view, url, radiusDp, getPlaceHolderResource(), true);
    }

    public static void loadRoundedCornersImage(Context context, ImageView view, String url, int radiusDp, int placeholderRes, boolean animate) {
        // Converts dp to pixels: 8 dp at density 2.0 gives a 16 px radius.
        float radius = radiusDp * context.getResources().getDisplayMetrics().density;
        // CenterCrop runs first so the corners are rounded on the cropped bitmap. In the other
        // order the crop would cut the rounded corners away.
        request(context, url, placeholderRes, animate).transform(new CenterCrop(context), new RoundedCornersTransformation(context, radius)).into(view);
    }

    public static void loadResizedImage(Context context, ImageView view, String url, boolean animate, int width, int height) {
        request(context, url, getPlaceHolderResource(), animate).override(width, height).into(view);
    }

    /** The first frame only. */
    public static void loadGifPreview(Context context, ImageView view, String url) {
        // asBitmap decodes only the first frame. Both GIF loaders cache the source bytes on disk
        // rather than the decoded result.
        Glide.with(context).load(url).asBitmap().placeholder(getPlaceHolderResource()).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(view);
    }

    public static void loadGifAnimated(Context context, ImageView view, String url) {
        Glide.with(context).load(url).asGif().placeholder(getPlaceHolderResource()).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(view);
    }

    public static void loadGifAnimatedWithoutPlaceHolder(Context context, ImageView view, String url) {
        Glide.with(context).load(url).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(view);
    }

    public static void loadImageWithoutCache(Context context, ImageView view, String url) {
        // Skips both the memory and the disk cache, so every call fetches the url again and
        // nothing is stored.
        Glide.with(context).load(url).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(view);
    }

    private static DrawableRequestBuilder<String> request(Context context, String url, int placeholderRes, boolean animate) {
        DrawableRequestBuilder<String> builder = Glide.with(context).load(url).placeholder(placeholderRes).diskCacheStrategy(DiskCacheStrategy.ALL);
        // dontAnimate also stops Glide from fading in the result when animate is false.
        return animate ? builder.crossFade() : builder.dontAnimate();
    }

    private static Bitmap output(BitmapPool pool, int width, int height) {
        // Reuses a pooled bitmap of the exact size and config when one is free, and otherwise
        // allocates a new one.
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        return result != null ? result : Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    }

    private static Paint shaderPaint(Bitmap source) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The shader paints the source's own pixels into whatever shape is drawn; CLAMP stretches
        // the edge pixels if a shape reaches past the bitmap.
        paint.setShader(new BitmapShader(source, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        return paint;
    }

    /** Crops the centre square and clips it to a circle. */
    private static final class CircleTransformation extends BitmapTransformation {
        CircleTransformation(Context context) {
            super(context);
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            // Uses the shorter side. For example, a 400×300 image gives size 300: a 300×300 square
            // cut from the centre, then a circle of radius 150 centred at (150,150).
            int size = Math.min(toTransform.getWidth(), toTransform.getHeight());
            // A null pool makes the crop allocate its own bitmap. When toTransform is already size
            // by size the crop returns it unchanged, which is why the identity check below exists.
            Bitmap square = TransformationUtils.centerCrop(null, toTransform, size, size);
            Bitmap result = output(pool, size, size);
            float r = size / 2f;
            new Canvas(result).drawCircle(r, r, r, shaderPaint(square));
            // Only the intermediate square goes back to the pool; the source bitmap is left for
            // Glide to manage.
            if (square != toTransform) pool.put(square);
            return result;
        }

        @Override
        public String getId() {
            // Glide puts this id in its cache keys, so any change to how the circle is drawn needs
            // a new id, or older results come back from the cache.
            return "GlideHelper.Circle";
        }
    }

    private static final class RoundedCornersTransformation extends BitmapTransformation {
        /**
         * Already in pixels, because loadRoundedCornersImage scales it by density.
         */
        private final float radius;

        RoundedCornersTransformation(Context context, float radius) {
            super(context);
            this.radius = radius;
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            int w = toTransform.getWidth(), h = toTransform.getHeight();
            Bitmap result = output(pool, w, h);
            // Keeps the source's size and draws it into a rectangle of the same bounds, using
            // radius for both corner directions.
            new Canvas(result).drawRoundRect(new RectF(0, 0, w, h), radius, radius, shaderPaint(toTransform));
            return result;
        }

        @Override
        public String getId() {
            // Including the radius keeps images with different radii apart in the cache: a radius
            // of 16f gives GlideHelper.RoundedCorners.16.0.
            return "GlideHelper.RoundedCorners." + radius;
        }
    }
}
