package com.sytenia.videoparsemusic.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Trim bar for one audio file: a timeline over the view's width with a selection between a start
 * and an end handle and a playhead. Dragging a handle moves that edge of the selection and reports
 * onScrollUpdate, as does every move of the playhead by playback; the start handle takes the
 * playhead with it (callers seek the player to the playhead), the end handle keeps it inside;
 * touching elsewhere moves the playhead and reports onPositionChange. Times are in ms. Until
 * setDuration is called the duration is Integer.MAX_VALUE.
 */
public class RalleTiaView extends View {

    /**
     * Told when a handle moves the selection (onScrollUpdate) and when the playhead is moved by
     * touch (onPositionChange).
     */
    public interface RalleTiaScrollListener {
        void onPositionChange(RalleTiaPosition position);

        void onScrollUpdate(RalleTiaPosition position);
    }

    /**
     * A snapshot of the bar: selection edges in ms and whole px, the playhead in ms, the start in
     * ms (thumb), and the playhead's x (scroll) against the end handle's x (max scroll): the two
     * are equal when the playhead has reached the end of the selection.
     */
    public static class RalleTiaPosition {
        private final int startMs;
        private final int endMs;
        private final float startX;
        private final float endX;
        private final int position;
        private final int thumbPosition;
        private final int scrollPosition;
        private final int maxScrollPosition;

        RalleTiaPosition(int startMs, int endMs, float startX, float endX, int position,
                         int thumbPosition, int scrollPosition, int maxScrollPosition) {
            this.startMs = startMs;
            this.endMs = endMs;
            this.startX = startX;
            this.endX = endX;
            this.position = position;
            this.thumbPosition = thumbPosition;
            this.scrollPosition = scrollPosition;
            this.maxScrollPosition = maxScrollPosition;
        }

        public int getStartMs() {
            return startMs;
        }

        public int getEndMs() {
            return endMs;
        }

        public int getStartTime() {
            return startMs;
        }

        public int getEndTime() {
            return endMs;
        }

        public float getStartX() {
            return startX;
        }

        public float getEndX() {
            return endX;
        }

        public int getPosition() {
            return position;
        }

        public int getThumbPosition() {
            return thumbPosition;
        }

        public int getScrollPosition() {
            return scrollPosition;
        }

        public int getMaxScrollPosition() {
            return maxScrollPosition;
        }

        @Override
        public String toString() {
            return "RalleTiaPosition{start=" + startMs + ", end=" + endMs + ", position=" + position
                    + ", thumb=" + thumbPosition + ", scroll=" + scrollPosition + "/" + maxScrollPosition + "}";
        }
    }

    private static final int DRAG_NONE = 0;
    private static final int DRAG_START = 1;
    private static final int DRAG_END = 2;
    private static final int DRAG_PLAYHEAD = 3;

    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selectionPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint playheadPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float handleWidth;
    private final float touchSlop;

    private int duration = Integer.MAX_VALUE;
    private int startMs;
    private int endMs = Integer.MAX_VALUE;
    private int playheadMs;
    private int dragging = DRAG_NONE;
    private RalleTiaScrollListener listener;

    public RalleTiaView(Context context) {
        this(context, null);
    }

    public RalleTiaView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RalleTiaView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        handleWidth = 4 * density;
        touchSlop = 24 * density;
        barPaint.setColor(Color.LTGRAY);
        selectionPaint.setColor(0x663F8CFF);
        handlePaint.setColor(0xFF3F8CFF);
        playheadPaint.setColor(Color.RED);
        playheadPaint.setStrokeWidth(2 * density);
    }

    public void setOnScrollListener(RalleTiaScrollListener listener) {
        this.listener = listener;
    }

    /**
     * Sets the audio length; the selection becomes the whole audio and the playhead goes back to
     * 0. The listener hears the new selection.
     */
    public void setDuration(int duration) {
        this.duration = Math.max(duration, 0);
        startMs = 0;
        endMs = this.duration;
        playheadMs = 0;
        invalidate();
        if (listener != null) {
            listener.onScrollUpdate(snapshot());
        }
    }

    public int getDuration() {
        return duration;
    }

    /** Moves the playhead to the given time in ms, as playback goes on. */
    public void setPlayheadPosition(int positionMs) {
        playheadMs = clamp(positionMs, 0, duration);
        invalidate();
        if (listener != null) {
            listener.onScrollUpdate(snapshot());
        }
    }

    /** Moves the playhead to the start of the selection. */
    public void moveToStart() {
        setPlayheadPosition(startMs);
    }

    /** Moves the playhead to the end of the selection. */
    public void moveToEnd() {
        setPlayheadPosition(endMs);
    }

    /** The bound playback progress in ms: moves the playhead. */
    public void setScale(float progressMs) {
        setPlayheadPosition((int) progressMs);
    }

    private int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }

    private float left() {
        return getPaddingLeft() + handleWidth / 2;
    }

    private float right() {
        return getWidth() - getPaddingRight() - handleWidth / 2;
    }

    private float timeToX(int ms) {
        if (duration <= 0) {
            return left();
        }
        return left() + (right() - left()) * ((float) ms / duration);
    }

    private int xToTime(float x) {
        float span = right() - left();
        if (span <= 0) {
            return 0;
        }
        return clamp(Math.round((x - left()) / span * duration), 0, duration);
    }

    private RalleTiaPosition snapshot() {
        int endX = Math.round(timeToX(endMs));
        return new RalleTiaPosition(startMs, endMs, Math.round(timeToX(startMs)), endX, playheadMs,
                startMs, Math.round(timeToX(playheadMs)), endX);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float top = getPaddingTop();
        float bottom = getHeight() - getPaddingBottom();
        float startX = timeToX(startMs);
        float endX = timeToX(endMs);
        canvas.drawRect(left(), top, right(), bottom, barPaint);
        canvas.drawRect(startX, top, endX, bottom, selectionPaint);
        canvas.drawRect(startX - handleWidth / 2, top, startX + handleWidth / 2, bottom, handlePaint);
        canvas.drawRect(endX - handleWidth / 2, top, endX + handleWidth / 2, bottom, handlePaint);
        float playX = timeToX(playheadMs);
        canvas.drawLine(playX, top, playX, bottom, playheadPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float toStart = Math.abs(x - timeToX(startMs));
                float toEnd = Math.abs(x - timeToX(endMs));
                if (Math.min(toStart, toEnd) <= touchSlop) {
                    dragging = toStart <= toEnd ? DRAG_START : DRAG_END;
                } else {
                    dragging = DRAG_PLAYHEAD;
                }
                getParent().requestDisallowInterceptTouchEvent(true);
                moveTo(x);
                return true;
            case MotionEvent.ACTION_MOVE:
                moveTo(x);
                return true;
            case MotionEvent.ACTION_UP:
                moveTo(x);
                dragging = DRAG_NONE;
                performClick();
                return true;
            case MotionEvent.ACTION_CANCEL:
                dragging = DRAG_NONE;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private void moveTo(float x) {
        int ms = xToTime(x);
        if (dragging == DRAG_START || dragging == DRAG_END) {
            if (dragging == DRAG_START) {
                startMs = Math.min(ms, endMs);
                playheadMs = startMs;
            } else {
                endMs = Math.max(ms, startMs);
            }
            playheadMs = clamp(playheadMs, startMs, endMs);
            invalidate();
            if (listener != null) {
                listener.onScrollUpdate(snapshot());
            }
        } else if (dragging == DRAG_PLAYHEAD) {
            playheadMs = ms;
            invalidate();
            if (listener != null) {
                listener.onPositionChange(snapshot());
            }
        }
    }
}
