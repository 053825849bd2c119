/*
 * Fixes the border of CircleImageView at black, 2 dp wide.
 */
package br.com.evvedor.hub.utils;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

/**
 * CircleImageView with a black border.
 */
public class CircleImageViewBlack extends CircleImageView {

    public CircleImageViewBlack(Context context) {
        this(context, null);
    }

    public CircleImageViewBlack(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleImageViewBlack(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // All three constructors funnel into this one, so every way of creating the view applies
        // the border.
        setBorder(Color.BLACK, 2);
    }
}
