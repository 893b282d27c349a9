/*
 * Base activity that builds a full-screen window with no title, whose root is a transparent
 * RelativeLayout. The root holds a hidden title bar and, below it, the view the subclass returns
 * from createContentView. onCreate runs a fixed sequence: window flags, display metrics, reading
 * the MiAppEntry from the intent's "app" extra, screen size, then view construction and
 * setContentView. Screen size, density and display metrics are static, so every instance that is
 * created overwrites the values seen by all others.
 */
package com.xiaomi.gamecenter.appjoint.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.xiaomi.gamecenter.appjoint.entry.MiAppEntry;
import com.xiaomi.gamecenter.appjoint.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

public abstract class BaseMiActivity extends Activity {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String TAG = Logger.TAG + ".BaseMiActivity";
    protected Context context;
    protected RelativeLayout rootLayout;

    protected RelativeLayout titleLayout;
    protected Intent intent;
    /**
     * Stays null when the launching intent carries no extras.
     */
    protected MiAppEntry appEntry;
    protected static int screenWidth;
    protected static int screenHeight;
    public static float density;
    public static DisplayMetrics displayMetrics;
    /**
     * Called once from onCreate while the views are built. By then context, intent, appEntry,
     * density and the screen size are set, and the title bar has already been added to the root.
     */
    public abstract View createContentView();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 954, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        // Window features must be requested before content is set, so this comes first, ahead of
        // even super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        Logger.log(TAG, "onCreate");
        setFullScreen(true);
        this.context = this;
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Density has to be read before initBasicViews, which scales the title height with it.
        displayMetrics = getApplicationContext().getResources().getDisplayMetrics();
        density = displayMetrics.density;
        this.intent = getIntent();

        if (this.intent.getExtras() != null) {
            this.appEntry = (MiAppEntry) this.intent.getExtras().getParcelable("app");
        }

        initScreenWH();
        initBasicViews();
        setContentView(this.rootLayout, getBasicLayoutParams());
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 961, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Zero clears the window animation style each time the activity starts.
        getWindow().setWindowAnimations(0);
        super.onStart();
    }

    /**
     * True sets FLAG_FULLSCREEN and false sets FLAG_FORCE_NOT_FULLSCREEN. Neither branch clears
     * the other flag, and onCreate only passes true.
     */
    private void setFullScreen(boolean landscape) {
        if (PatchProxy.proxy(new Object[]{landscape}, this, changeQuickRedirect, false, 957, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (landscape) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN, WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        }
    }

    private void initScreenWH() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 955, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Display display = getWindowManager().getDefaultDisplay();
        screenWidth = display.getWidth();
        screenHeight = display.getHeight();
    }

    private void initBasicViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 956, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.rootLayout = new RelativeLayout(this);
        this.rootLayout.setBackgroundColor(Color.TRANSPARENT);
        this.titleLayout = new RelativeLayout(this);
        // The hash code doubles as the view id, so the content can be anchored below the title by
        // the same number.
        this.titleLayout.setId(this.titleLayout.hashCode());
        this.titleLayout.setFocusable(true);
        ViewGroup.LayoutParams titleParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.titleLayout.setLayoutParams(titleParams);
        this.titleLayout.setGravity(Gravity.CENTER_VERTICAL);
        setTitleVisible(false);
        // Title height is 50.666668 dp converted to pixels and truncated: at density 3.0 this
        // gives 152 px, and at 1.5 it gives 76 px.
        this.rootLayout.addView(this.titleLayout, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (50.666668f * density)));
        RelativeLayout.LayoutParams contentLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        contentLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        // Content is centred and anchored below the title by the id set above.
        contentLayoutParams.addRule(RelativeLayout.BELOW, this.titleLayout.hashCode());
        this.rootLayout.addView(createContentView(), contentLayoutParams);
    }


    private void setTitleVisible(boolean visibility) {
        if (PatchProxy.proxy(new Object[]{visibility}, this, changeQuickRedirect, false, 960, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (visibility) {
            this.titleLayout.setVisibility(View.VISIBLE);
        } else {
            this.titleLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Returns MATCH_PARENT in both dimensions, so the root fills the window.
     */
    private RelativeLayout.LayoutParams getBasicLayoutParams() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 959, new Class[0], RelativeLayout.LayoutParams.class);
        if (proxyResult.isSupported) {
            return (RelativeLayout.LayoutParams) proxyResult.result;
        }
        ViewGroup.LayoutParams titleParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return (RelativeLayout.LayoutParams) titleParams;
    }
}
