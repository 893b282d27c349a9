/*
 * Draws a circle of equally sized sectors, one per string given to setData, in alternating colours
 * with each string written inside its sector. All the geometry is worked out in onDraw from the
 * view's current size, so it follows any resize.
 */
package com.sytenia.videoparsemusic.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A wheel split into equal sectors, one per value, each labelled with its value.
 */
public class PieView extends View {

    public interface PieListener {
    }

    private static final int[] COLORS = {0xFFFFC107, 0xFF03A9F4};

    private final Paint sectorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private String[] values = new String[0];
    private PieListener listener;

    public PieView(Context context) {
        this(context, null);
    }

    public PieView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setColor(Color.BLACK);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(14 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public void setData(String[] values) {
        // Null is stored as an empty array, so onDraw returns before drawing anything.
        this.values = values == null ? new String[0] : values;
        invalidate();
    }

    public void setListener(PieListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = values.length;
        if (count == 0) {
            return;
        }
        // The smaller side sets the diameter, so the wheel fits and stays centred in any aspect
        // ratio.
        float size = Math.min(getWidth(), getHeight());
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = size / 2f;
        bounds.set(cx - radius, cy - radius, cx + radius, cy + radius);
        float sweep = 360f / count;
        for (int i = 0; i < count; i++) {
            // Android measures angles clockwise from three o'clock, so -90 starts the first sector
            // at twelve; with 4 values each sector sweeps 90, the first running from -90 to 0.
            float start = i * sweep - 90f;
            // With two colours, even-numbered sectors get the first and odd-numbered ones the
            // second.
            sectorPaint.setColor(COLORS[i % COLORS.length]);
            canvas.drawArc(bounds, start, sweep, true, sectorPaint);
            double middle = Math.toRadians(start + sweep / 2f);
            // Labels sit at 0.65 of the radius on the sector's middle angle; the text is centred
            // on x, and y is its baseline.
            float x = cx + (float) (Math.cos(middle) * radius * 0.65f);
            float y = cy + (float) (Math.sin(middle) * radius * 0.65f);
            canvas.drawText(values[i], x, y, textPaint);
        }
    }
}
