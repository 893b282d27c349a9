/*
 * A FrameLayout that, while a confirmation flag is false, intercepts a released touch and shows a
 * SureDialogBuilder dialog instead of letting the child handle the tap. Either dialog button sets
 * the flag, and after that touches go through FrameLayout's normal interception. setComfirmed lets
 * callers set or clear the flag directly.
 */
package com.zalrotia.adcommon.adview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import app.dialog.SureDialogBuilder;

public class TwiceFragmentLayout extends FrameLayout {
    /**
     * Starts false, so the first tap opens the dialog unless setComfirmed(true) was called
     * beforehand.
     */
    private boolean confirmed = false;

    public TwiceFragmentLayout(Context context) {
        super(context);
    }

    public TwiceFragmentLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TwiceFragmentLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private boolean isConfirmed() {
        return confirmed;
    }
    // Until confirmed, a released touch is swallowed and a confirmation dialog is shown instead
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Only ACTION_UP is tested, so DOWN and MOVE still reach children. Returning true then
        // makes the child receive a cancel instead of the up.
        if (ev.getAction() == MotionEvent.ACTION_UP && !isConfirmed()) {
            new SureDialogBuilder(getContext(), "确认点击下载应用或打开网址", false).withListener(new SureDialogBuilder.SureDialogListener() {
                @Override
                public void onSure() {
                    confirmed = true;
                }

                @Override
                public void onCancel() {
                    // Cancelling unlocks too. The tap that opened the dialog is not replayed, so
                    // the user must tap again.
                    confirmed = true;
                }
            }).show();
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * Passing false brings the dialog back for the next tap.
     */
    public void setComfirmed(boolean confirmed) {
        this.confirmed = confirmed;
    }
}
