/*
 * Static binding adapters for a RalleTiaView. The scroll listener forwards the view's two
 * callbacks to caller-supplied commands, the label adapters set a TextView margin from a reported
 * position so the label's middle lines up with that edge, and two setters pass duration and scale
 * straight to the view.
 */
package app.audio2;

import android.widget.TextView;

import com.sytenia.videoparsemusic.view.RalleTiaView;

import util.ViewMarginUtils;

import command.BindingCommand;

import app.common.AppContext;

public class RalleTiaBindings {

    public static void bindScrollListeners(RalleTiaView view,
                                           BindingCommand<RalleTiaView.RalleTiaPosition> startCommand,
                                           BindingCommand<RalleTiaView.RalleTiaPosition> endCommand) {
        // onScrollUpdate is sent to startCommand and onPositionChange to endCommand; neither
        // command is null-checked, so both must be supplied.
        view.setOnScrollListener(new RalleTiaView.RalleTiaScrollListener() {
            @Override
            public void onScrollUpdate(RalleTiaView.RalleTiaPosition position) {
                startCommand.execute(position);
            }

            @Override
            public void onPositionChange(RalleTiaView.RalleTiaPosition position) {
                endCommand.execute(position);
            }
        });
    }

    public static void bindLeftLabel(TextView view, RalleTiaView.RalleTiaPosition position) {
        if (position != null) {
            // Left margin is the truncated startX minus half the label width, e.g. 300.7 → 300 −
            // 80/2 = 260; a null position leaves margins as they are.
            ViewMarginUtils.setMargins(view, (int) position.getStartX() - view.getWidth() / 2, 0, 0, 0);
        }
    }

    public static void bindRightLabel(TextView view, RalleTiaView.RalleTiaPosition position) {
        if (position != null) {
            // Right margin is the display width minus endX minus half the label width, cast after
            // subtracting: 1080 − 700.5 − 40 = 339.5 → 339; it measures from the screen edge, not
            // the parent.
            ViewMarginUtils.setMargins(view, 0, 0, (int) (AppContext.getContext().getResources().getDisplayMetrics().widthPixels - position.getEndX() - view.getWidth() / 2), 0);
        }
    }

    public static void setAudioDuration(RalleTiaView view, int duration) {
        view.setDuration(duration);
    }

    public static void setAudioScale(RalleTiaView view, float scale) {
        view.setScale(scale);
    }

}
