/*
 * Draws the image inside a circle, with an optional ring on top. Each onDraw rebuilds a circular
 * clip from the current size, lets ImageView draw inside it, then strokes the border after the
 * clip is restored. Subclasses choose the border through setBorder.
 */
package br.com.evvedor.hub.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView that shows the image cropped to a circle (centred and cropped to fill).
 */
public class CircleImageView extends ImageView {

    private final Path mClipPath = new Path();
    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mBorderWidth;

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        setScaleType(ScaleType.CENTER_CROP);
    }

    /**
     * Border around the circle, width in dp.
     */
    protected void setBorder(int color, float widthDp) {
        // Converts dp to pixels; for example, 2 dp at density 3.0 gives a 6 px stroke.
        mBorderWidth = widthDp * getResources().getDisplayMetrics().density;
        mBorderPaint.setColor(color);
        mBorderPaint.setStrokeWidth(mBorderWidth);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        // The smaller half-side gives the radius, so a 200×100 view gets a circle of radius 50
        // centred at (100, 50).
        float radius = Math.min(centerX, centerY);

        mClipPath.reset();
        mClipPath.addCircle(centerX, centerY, radius, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(mClipPath);
        super.onDraw(canvas);
        canvas.restore();

        if (mBorderWidth > 0) {
            // A stroke is centred on its path, so insetting by half the width keeps the ring
            // inside the view: radius 50 with a 6 px stroke is drawn at 47, covering 44 to 50.
            canvas.drawCircle(centerX, centerY, radius - mBorderWidth / 2f, mBorderPaint);
        }
    }
}
