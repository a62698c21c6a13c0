/*
 * Draws one filled shape across its bounds, picked by the current Shape; changeShape steps through
 * the enum in declaration order and redraws. Colour and shape share one index, so COLORS must keep
 * one entry per Shape, in the same order.
 */
package com.login.loding;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * The shape LoadingView bounces: a square, a circle or a triangle, each its own colour;
 * changeShape moves to the next.
 */
public class ShapeLoadingView extends View {

    public enum Shape {
        SHAPE_TRIANGLE, SHAPE_RECT, SHAPE_CIRCLE
    }

    private static final int[] COLORS = {Color.parseColor("#FF5D9CEC"), Color.parseColor("#FFEC5D5D"),
            Color.parseColor("#FFF7B500")};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private Shape shape = Shape.SHAPE_CIRCLE;

    public ShapeLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Shape getShape() {
        return shape;
    }

    public void changeShape() {
        // Cycles by ordinal: the circle (2) becomes (2+1)%3 = 0, the triangle, then the rectangle,
        // then the circle again.
        shape = Shape.values()[(shape.ordinal() + 1) % Shape.values().length];
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        // Indexed by ordinal, so the triangle takes the first colour, the rectangle the second and
        // the circle the third.
        paint.setColor(COLORS[shape.ordinal()]);
        switch (shape) {
            case SHAPE_RECT:
                canvas.drawRect(0, 0, w, h, paint);
                break;
            case SHAPE_CIRCLE:
                // The radius is half the shorter side, so the circle stays whole in a view that is
                // not square.
                canvas.drawCircle(w / 2, h / 2, Math.min(w, h) / 2, paint);
                break;
            case SHAPE_TRIANGLE:
                path.reset();
                // Apex at the top centre and base along the bottom edge, so the triangle spans the
                // full width and height.
                path.moveTo(w / 2, 0);
                path.lineTo(w, h);
                path.lineTo(0, h);
                path.close();
                canvas.drawPath(path, paint);
                break;
        }
    }
}
