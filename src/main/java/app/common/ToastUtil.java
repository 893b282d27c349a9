/*
 * Shows short or timed toasts through one reused Toast, updating its text on later calls and
 * replacing empty or null text with a fixed network-check message.
 */
package app.common;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

public class ToastUtil {

    private static Toast toast = null;
    /**
     * Captured once when the class loads, so AppContext must already hold a context before
     * ToastUtil is first used.
     */
    private static Context context = AppContext.getContext();

    public static void show(CharSequence cs) {

        showWithDuration(cs, Toast.LENGTH_SHORT);
    }

    public static void showWithDuration(CharSequence cs, int duration){

        cs = TextUtils.isEmpty(cs) ? "" : cs;

        if (TextUtils.isEmpty(cs)){
            cs = "请检查您的网络！";
        }
        if (toast == null){
            toast = Toast.makeText(context, cs, duration);
        }else{
            toast.setText(cs);
        }

        toast.show();
    }

}
