/*
 * The two Property constants let an ObjectAnimator drive the outer and inner progress fields; each
 * setter stores the value and calls postInvalidate, so the next onDraw uses it. onDraw derives
 * every radius from half the shorter side of the view, so the drawing fits any size and stays
 * centred. The disc colour is blended from the primary colour at outer progress 0 to green at 1,
 * then a circle of the inner radius is cleared out of it.
 */
package com.torrodex.carthrottle.ui.button.bookmark;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.util.Property;
import android.view.View;

import com.torrodex.carthrottle.R;

/**
 * A disc that grows with the outer progress, changing colour as it grows, and is hollowed out
 * from the centre by the inner progress. At inner progress 1 nothing is left.
 */
public class CircleView extends View {

    /**
     * Get and set go through the public accessors, so an animator using this constant reaches the
     * field without looking up methods by the name string.
     */
    public static final Property<CircleView, Float> OUTER_CIRCLE_RADIUS_PROGRESS = new Property<CircleView, Float>(Float.class, "outerCircleRadiusProgress") {
        @Override
        public Float get(CircleView view) {
            return view.getOuterCircleRadiusProgress();
        }

        @Override
        public void set(CircleView view, Float value) {
            view.setOuterCircleRadiusProgress(value);
        }
    };

    public static final Property<CircleView, Float> INNER_CIRCLE_RADIUS_PROGRESS = new Property<CircleView, Float>(Float.class, "innerCircleRadiusProgress") {
        @Override
        public Float get(CircleView view) {
            return view.getInnerCircleRadiusProgress();
        }

        @Override
        public void set(CircleView view, Float value) {
            view.setInnerCircleRadiusProgress(value);
        }
    };

    /**
     * ArgbEvaluator keeps no state between calls, so one shared instance serves every CircleView.
     */
    private static final ArgbEvaluator ARGB_EVALUATOR = new ArgbEvaluator();

    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint erasePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private float outerCircleRadiusProgress;
    private float innerCircleRadiusProgress;

    public CircleView(Context context) {
        super(context);
        init();
    }

    public CircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CircleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        circlePaint.setStyle(Paint.Style.FILL);
        // CLEAR makes every pixel under the shape fully transparent, whatever colour the paint
        // has.
        erasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        // Erasing needs an offscreen layer, or it would punch through to the window.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // For a 100 x 60 view this is 30; outer progress 0.5 draws a 15 px disc and inner progress
        // 0.4 clears a 12 px hole, leaving a 3 px ring.
        float maxRadius = Math.min(getWidth(), getHeight()) / 2f;
        // The blend fraction is capped at 1, so progress above 1 keeps growing the disc but the
        // colour stays green.
        circlePaint.setColor((Integer) ARGB_EVALUATOR.evaluate(Math.min(1f, outerCircleRadiusProgress),
                getResources().getColor(R.color.carthrottle_primary_500), getResources().getColor(R.color.carthrottle_green)));
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, outerCircleRadiusProgress * maxRadius, circlePaint);
        // The hole must be drawn after the disc; drawn first it would clear nothing and the disc
        // would cover it.
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, innerCircleRadiusProgress * maxRadius, erasePaint);
    }

    public void setOuterCircleRadiusProgress(float outerCircleRadiusProgress) {
        this.outerCircleRadiusProgress = outerCircleRadiusProgress;
        // postInvalidate may be called from any thread, and each new progress value asks for one
        // redraw.
        postInvalidate();
    }

    public float getOuterCircleRadiusProgress() {
        return outerCircleRadiusProgress;
    }

    public void setInnerCircleRadiusProgress(float innerCircleRadiusProgress) {
        this.innerCircleRadiusProgress = innerCircleRadiusProgress;
        postInvalidate();
    }

    public float getInnerCircleRadiusProgress() {
        return innerCircleRadiusProgress;
    }
}
