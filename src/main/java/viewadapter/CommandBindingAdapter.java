package viewadapter;

import android.os.SystemClock;
import android.view.View;

import command.BindingCommand;

/**
 * Binds a view's clicks, or its long clicks, to a BindingCommand. With isThrottleFirst a click
 * within one second of the last one run is dropped. The generated bindings call it under the names
 * below.
 */
public class CommandBindingAdapter {

    private static final long THROTTLE_MS = 1000;

    public static void onClickCommand(View view, final BindingCommand clickCommand, final boolean isThrottleFirst) {
        if (clickCommand == null) {
            view.setOnClickListener(null);
            return;
        }
        view.setOnClickListener(new View.OnClickListener() {
            private long lastRun = -THROTTLE_MS;

            @Override
            public void onClick(View v) {
                long now = SystemClock.elapsedRealtime();
                if (isThrottleFirst && now - lastRun < THROTTLE_MS) {
                    return;
                }
                lastRun = now;
                clickCommand.execute();
            }
        });
    }

    public static void bindCommand(View view, BindingCommand clickCommand, boolean isThrottleFirst) {
        onClickCommand(view, clickCommand, isThrottleFirst);
    }

    public static void bindClickCommand(View view, BindingCommand clickCommand, boolean isThrottleFirst) {
        onClickCommand(view, clickCommand, isThrottleFirst);
    }

    public static void setClickCommand(View view, BindingCommand clickCommand, boolean isThrottleFirst) {
        onClickCommand(view, clickCommand, isThrottleFirst);
    }

    public static void onLongClickCommand(View view, final BindingCommand longClickCommand) {
        if (longClickCommand == null) {
            view.setOnLongClickListener(null);
            return;
        }
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                longClickCommand.execute();
                return true;
            }
        });
    }
}
