/*
 * Draws page dots as a custom view. setDianCount sets how many and remeasures; a pager listener
 * feeds onPageScrolled so the dark dot slides between positions, and setSelectPosition or
 * onPageScrollEnd snap it back to a whole position. Size and spacing come from dp constants scaled
 * by screen density.
 */
package com.example.administrator.yimuniaoran;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of page dots under a ViewPager. The highlighted dot follows the pager while it scrolls and
 * settles on the selected page.
 */
public class AnimDian extends View {
    private static final int RADIUS_DP = 4;
    private static final int GAP_DP = 8;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private int dianCount;
    private int selectPosition;
    private float offset;

    public AnimDian(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
    }

    public void setDianCount(int count) {
        dianCount = count;
        selectPosition = 0;
        offset = 0;
        // The width depends on the count, so layout must run again, not just the drawing.
        requestLayout();
        invalidate();
    }

    public void setSelectPosition(int position) {
        selectPosition = position;
        offset = 0;
        invalidate();
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        selectPosition = position;
        offset = positionOffset;
        invalidate();
    }

    public void onPageScrollEnd() {
        offset = 0;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Each dot takes a 16 dp cell, an 8 dp diameter plus an 8 dp gap; at density 2 with 5 dots
        // that asks for 160 by 32 pixels before the parent's spec applies.
        int width = (int) (dianCount * (2 * RADIUS_DP + GAP_DP) * density);
        int height = (int) ((2 * RADIUS_DP + GAP_DP) * density);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float step = (2 * RADIUS_DP + GAP_DP) * density;
        // Centers the row: a width of 200 px, 3 dots and a 32 px step give (200 - 96) / 2 + 16 =
        // 68, so the dot centers fall at 68, 100 and 132.
        float left = (getWidth() - dianCount * step) / 2 + step / 2;
        float y = getHeight() / 2f;
        paint.setColor(Color.LTGRAY);
        for (int i = 0; i < dianCount; i++) {
            canvas.drawCircle(left + i * step, y, RADIUS_DP * density, paint);
        }
        if (dianCount > 0) {
            paint.setColor(Color.DKGRAY);
            // Position plus offset places the dot between pages: position 1 with offset 0.5 draws
            // it at 68 + 1.5 * 32 = 116 in the example above.
            canvas.drawCircle(left + (selectPosition + offset) * step, y, RADIUS_DP * density, paint);
        }
    }

    public int getDianCount() {
        return dianCount;
    }
}
