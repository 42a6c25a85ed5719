/*
 * Lets an ImageView zoom and pan its drawable through its image matrix. The matrix set on the view
 * is baseMatrix, which fits the drawable centred in the view, followed by suppMatrix, which holds
 * the user's zoom and pan; apply rebuilds drawMatrix from the two. Touches go both to a tap
 * detector for single and double taps and to ScaleDragDetector, which reports pinches and
 * one-finger drags back through onScale and onDrag. A change in the view's size refits the
 * drawable and drops the zoom.
 */
package com.obberel.kindergarten_parent.view.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

import com.obberel.kindergarten_parent.view.photoview.gestures.GestureDetector;
import com.obberel.kindergarten_parent.view.photoview.gestures.OnGestureListener;

/**
 * Adds zoom to an ImageView: the photo is fitted into the view, pinching or a double tap scales it
 * (up to three times), a drag moves a zoomed photo, and a tap on the photo is reported with its
 * place on the photo (0 to 1 on each axis).
 */
public class PhotoViewAttacher implements View.OnTouchListener, OnGestureListener {
    /**
     * Upper bound of the user zoom, measured against the fitted size; the lower bound is 1, the
     * fitted size itself.
     */
    private static final float MAX_SCALE = 3f;
    private final ImageView imageView;
    private final Matrix baseMatrix = new Matrix();
    /**
     * Holds only the user's zoom and pan, so resetting it returns the photo to the fitted view.
     */
    private final Matrix suppMatrix = new Matrix();
    /**
     * The matrix given to setImageMatrix; getDisplayRect also maps the drawable's bounds through
     * it to hit-test taps.
     */
    private final Matrix drawMatrix = new Matrix();
    private final GestureDetector scaleDragDetector;
    private final android.view.GestureDetector tapDetector;
    private OnPhotoTapListener photoTapListener;

    public interface OnPhotoTapListener {
        void onPhotoTap(View view, float x, float y);
    }

    public PhotoViewAttacher(ImageView imageView) {
        this.imageView = imageView;
        Context context = imageView.getContext();
        // The MATRIX scale type is what makes setImageMatrix take effect.
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        imageView.setOnTouchListener(this);
        imageView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Only a change of width or height refits; a move that keeps the size keeps the
                // current zoom.
                if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) {
                    update();
                }
            }
        });
        scaleDragDetector = new ScaleDragDetector(context);
        scaleDragDetector.setOnGestureListener(this);
        tapDetector = new android.view.GestureDetector(context, new android.view.GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // The tap is reported as a fraction of the displayed photo: a tap 50 px into a 200
                // px wide rect gives x 0.25. Taps outside the photo, such as on empty space beside
                // it, are not reported.
                RectF rect = getDisplayRect();
                if (photoTapListener != null && rect != null && rect.contains(e.getX(), e.getY())) {
                    photoTapListener.onPhotoTap(PhotoViewAttacher.this.imageView,
                            (e.getX() - rect.left) / rect.width(), (e.getY() - rect.top) / rect.height());
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                float scale = getScale();
                // Below MAX_SCALE a double tap jumps straight to it, and at MAX_SCALE it returns
                // to 1: from 1.5 the factor is 2, reaching 3; from 3 the factor is 1/3. Going
                // through onScale applies its clamping and reset.
                onScale(scale < MAX_SCALE ? MAX_SCALE / scale : 1f / scale, e.getX(), e.getY());
                return true;
            }
        });
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        photoTapListener = listener;
    }

    /** Fits the current drawable into the view anew and drops the zoom; call it when the drawable changes. */
    public void update() {
        Drawable drawable = imageView.getDrawable();
        baseMatrix.reset();
        suppMatrix.reset();
        if (drawable != null && drawable.getIntrinsicWidth() > 0 && imageView.getWidth() > 0) {
            baseMatrix.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
                    new RectF(0, 0, imageView.getWidth(), imageView.getHeight()), Matrix.ScaleToFit.CENTER);
        }
        apply();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Both detectors see every event; returning true claims the whole gesture so that MOVE and
        // UP events keep arriving.
        tapDetector.onTouchEvent(event);
        scaleDragDetector.onTouchEvent(event);
        return true;
    }

    @Override
    public void onDrag(float dx, float dy) {
        // Panning works only while zoomed in; at scale 1 the fitted photo stays where it is.
        if (getScale() > 1f) {
            suppMatrix.postTranslate(dx, dy);
            apply();
        }
    }

    @Override
    public void onFling(float startX, float startY, float velocityX, float velocityY) {
        // a fling leaves the photo where the drag left it
    }

    @Override
    public void onScale(float scaleFactor, float focusX, float focusY) {
        float scale = getScale();
        // The factor is clamped so that the new scale stays between 1 and MAX_SCALE: at scale 2, a
        // pinch factor of 2 is cut to 1.5 and a factor of 0.25 is raised to 0.5.
        float factor = Math.max(1f / scale, Math.min(scaleFactor, MAX_SCALE / scale));
        suppMatrix.postScale(factor, factor, focusX, focusY);
        // At scale 1 or below, suppMatrix is reset, which also drops any pan, so the photo snaps
        // back to its centred fit.
        if (scale * factor <= 1f) {
            suppMatrix.reset();
        }
        apply();
    }

    private float getScale() {
        // Reads the x scale of suppMatrix alone, leaving out the base fit; zoom is applied equally
        // on both axes, so x stands for both.
        float[] values = new float[9];
        suppMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    private void apply() {
        // Base first, then the user matrix through postConcat, so zoom focus points and drag
        // offsets act in view coordinates.
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        imageView.setImageMatrix(drawMatrix);
    }

    private RectF getDisplayRect() {
        Drawable drawable = imageView.getDrawable();
        if (drawable == null) {
            return null;
        }
        // Maps the drawable's bounds through drawMatrix, giving where the photo now sits inside
        // the view.
        RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        drawMatrix.mapRect(rect);
        return rect;
    }

    /** Reports pinches as scales and one-finger moves as drags. */
    private static class ScaleDragDetector implements GestureDetector {
        private final ScaleGestureDetector scaleDetector;
        private OnGestureListener listener;
        /**
         * Position from the previous event, so a drag delta is measured event to event.
         */
        private float lastX, lastY;

        ScaleDragDetector(Context context) {
            scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                @Override
                public boolean onScale(ScaleGestureDetector detector) {
                    listener.onScale(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                    return true;
                }
            });
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            scaleDetector.onTouchEvent(ev);
            // Drags are reported only for one pointer and while no pinch is in progress.
            if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && ev.getPointerCount() == 1 && !isScaling()) {
                listener.onDrag(ev.getX() - lastX, ev.getY() - lastY);
            }
            // Recorded on every event, DOWN included, so the first MOVE is measured from the
            // touch-down point.
            lastX = ev.getX();
            lastY = ev.getY();
            return true;
        }

        @Override
        public boolean isScaling() {
            return scaleDetector.isInProgress();
        }

        @Override
        public void setOnGestureListener(OnGestureListener listener) {
            this.listener = listener;
        }
    }
}
