/*
 * An animator moves a single progress value through DOTS_PROGRESS; the setter stores it and asks
 * for a redraw. onDraw works out one fade factor for the frame and draws two rings of eight dots
 * each, the inner ring smaller, nearer the centre and turned by half a step. drawRing places each
 * dot on its circle by angle and cycles the dot colours through COLORS.
 */
package com.torrodex.carthrottle.ui.button.bookmark;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Property;
import android.view.View;

import com.torrodex.carthrottle.R;

/**
 * Two rings of dots that burst outward from the centre as the progress goes from 0 to 1: the
 * outer ring flies further, and both rings shrink and fade during the last part. At 0 nothing is
 * drawn.
 */
public class DotsView extends View {

    public static final Property<DotsView, Float> DOTS_PROGRESS = new Property<DotsView, Float>(Float.class, "dotsProgress") {
        @Override
        public Float get(DotsView view) {
            return view.getCurrentProgress();
        }

        @Override
        public void set(DotsView view, Float value) {
            view.setCurrentProgress(value);
        }
    };

    /**
     * With 8 dots the step is 45 degrees, and the inner ring's half-step offset of 22.5 degrees
     * puts its dots between the outer ones.
     */
    private static final int DOTS_COUNT = 8;
    private static final double ANGLE_STEP = 2 * Math.PI / DOTS_COUNT;
    private static final int[] COLORS = {R.color.carthrottle_green, R.color.carthrottle_primary_500,
            R.color.carthrottle_accent_500, R.color.carthrottle_primary_100};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private float currentProgress;

    public DotsView(Context context) {
        super(context);
    }

    public DotsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DotsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (currentProgress <= 0) {
            return;
        }
        // For a 120 px view maxRadius is 60 and dotRadius 5, so the outer ring ends 52 px from the
        // centre and the inner 31 px.
        float maxRadius = Math.min(getWidth(), getHeight()) / 2f;
        float dotRadius = maxRadius / 12f;
        // The last 30% of the progress shrinks and fades the dots away.
        float fade = currentProgress < 0.7f ? 1f : Math.max(0f, (1f - currentProgress) / 0.3f);
        paint.setAlpha((int) (255 * fade));
        // Subtracting the dot radius keeps the edge of each dot inside 0.95 of maxRadius at full
        // travel.
        drawRing(canvas, 0.95f * maxRadius - dotRadius, dotRadius * fade, 0);
        drawRing(canvas, 0.6f * maxRadius - dotRadius, 0.7f * dotRadius * fade, ANGLE_STEP / 2);
    }

    private void drawRing(Canvas canvas, float distance, float radius, double angleOffset) {
        // Dots reach their full distance at progress 0.7 and then stay put; at 0.35 an outer dot
        // is 26 px out in the example above.
        float travelled = distance * Math.min(1f, currentProgress / 0.7f);
        for (int i = 0; i < DOTS_COUNT; i++) {
            // setColor replaces the alpha with the colour's own, so the fade alpha set in onDraw
            // is saved and put back for each dot.
            int alpha = paint.getAlpha();
            paint.setColor(getResources().getColor(COLORS[i % COLORS.length]));
            paint.setAlpha(alpha);
            double angle = i * ANGLE_STEP + angleOffset;
            canvas.drawCircle((float) (getWidth() / 2f + travelled * Math.cos(angle)),
                    (float) (getHeight() / 2f + travelled * Math.sin(angle)), radius, paint);
        }
    }

    public void setCurrentProgress(float currentProgress) {
        this.currentProgress = currentProgress;
        postInvalidate();
    }

    public float getCurrentProgress() {
        return currentProgress;
    }
}
