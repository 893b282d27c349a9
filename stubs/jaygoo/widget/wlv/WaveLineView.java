// Stand-in for jaygoo's WaveLineView (not served): a view that draws moving sine lines while its
// animation runs. Only the members the app uses.
package jaygoo.widget.wlv;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

public class WaveLineView extends View {

    private static final int LINES = 3;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private boolean running;
    private long startedAt;
    private float phase;

    public WaveLineView(Context context) {
        this(context, null);
    }

    public WaveLineView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WaveLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
        paint.setColor(Color.WHITE);
    }

    /** Starts (or keeps) the wave moving. */
    public void startAnim() {
        if (!running) {
            running = true;
            startedAt = SystemClock.uptimeMillis() - (long) (phase * 1000);
            postInvalidateOnAnimation();
        }
    }

    /** Freezes the wave where it is. */
    public void stopAnim() {
        running = false;
    }

    /** Stops the wave and clears the lines. */
    public void release() {
        running = false;
        phase = 0;
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        running = false;
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        if (width == 0 || height == 0) {
            return;
        }
        if (running) {
            phase = (SystemClock.uptimeMillis() - startedAt) / 1000f;
        }
        float mid = height / 2f;
        for (int line = 0; line < LINES; line++) {
            float amplitude = mid * (1f - line * 0.3f) * (float) Math.abs(Math.sin(phase * 2 + line));
            paint.setAlpha(255 - line * 70);
            path.reset();
            for (int x = 0; x <= width; x += 4) {
                float t = (float) x / width;
                // The envelope keeps both ends of each line on the centre.
                float envelope = (float) Math.sin(Math.PI * t);
                float y = mid + amplitude * envelope * (float) Math.sin(2 * Math.PI * (t * 2 + phase + line * 0.2));
                if (x == 0) {
                    path.moveTo(x, y);
                } else {
                    path.lineTo(x, y);
                }
            }
            canvas.drawPath(path, paint);
        }
        if (running) {
            postInvalidateOnAnimation();
        }
    }
}
