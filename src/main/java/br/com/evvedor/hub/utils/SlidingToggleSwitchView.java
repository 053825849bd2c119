/*
 * An on/off sliding switch drawn by hand as a rounded track with a white round thumb. A tap goes
 * through performClick, which flips mState between 0 and 1, tells any OnToggleListener found in
 * the context chain, and starts a 200 ms animation of mThumbPosition. Each animation frame calls
 * invalidate, and onDraw then colours the track from mState and places the thumb from
 * mThumbPosition. The thumb can therefore still be moving after the listener has already received
 * the new state.
 */
package br.com.evvedor.hub.utils;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import br.com.evvedor.hub.R;

/**
 * Online/offline sliding switch. State 0 is online (ball on the right, colour colorPrimary) and 1
 * is offline (ball on the left, colour colorPrimaryOffline); it starts offline. Each tap toggles the
 * state and notifies the Activity that holds it, if it implements OnToggleListener.
 */
public class SlidingToggleSwitchView extends View {

    /**
     * Receives the new state, 0 or 1, as soon as the tap flips it, before the thumb has finished
     * moving.
     */
    public interface OnToggleListener {
        void onToggle(int state);
    }

    /**
     * Holds only 0 or 1; the starting value 1 matches the thumb position 0, so a new view draws
     * its thumb on the left.
     */
    private int mState = 1;
    /**
     * Fraction of the thumb's travel, from 0 at the left end to 1 at the right end; only the
     * animator writes it.
     */
    private float mThumbPosition;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();

    public SlidingToggleSwitchView(Context context) {
        this(context, null);
    }

    public SlidingToggleSwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    @Override
    public boolean performClick() {
        mState = (mState == 0) ? 1 : 0;
        // Starts from the thumb's current position, not from an end, so a tap during a running
        // animation turns the thumb back from where it is.
        ValueAnimator animator = ValueAnimator.ofFloat(mThumbPosition, mState == 0 ? 1f : 0f);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mThumbPosition = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.setDuration(200);
        animator.start();

        // A listener is looked up on every tap rather than cached, so it follows whatever context
        // the view has at that moment.
        OnToggleListener listener = findListener();
        if (listener != null) {
            listener.onToggle(mState);
        }
        return super.performClick();
    }

    /**
     * Unwraps base contexts one by one until it finds a listener; the walk ends with null at the
     * first context that is not a ContextWrapper.
     */
    private OnToggleListener findListener() {
        Context context = getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof OnToggleListener) {
                return (OnToggleListener) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // Asks for 64 by 32 dp unless the parent's spec decides; at density 2 that is 128 by 64
        // px.
        setMeasuredDimension(resolveSize((int) (64 * density), widthMeasureSpec),
                resolveSize((int) (32 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float height = getHeight();
        // Half the height is used both as the corner radius, which makes the track ends fully
        // round, and as the thumb's vertical centre.
        float radius = height / 2f;

        mPaint.setColor(ContextCompat.getColor(getContext(), mState == 0 ? R.color.colorPrimary : R.color.colorPrimaryOffline));
        mRect.set(0, 0, getWidth(), height);
        canvas.drawRoundRect(mRect, radius, radius, mPaint);

        // With a 128 by 64 px view: inset 8, thumb radius 24, and centerX runs from 32 at position
        // 0 to 96 at position 1.
        float inset = height / 8f;
        float centerX = radius + mThumbPosition * (getWidth() - height);
        mPaint.setColor(Color.WHITE);
        canvas.drawCircle(centerX, radius, radius - inset, mPaint);
    }
}
