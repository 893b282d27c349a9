/*
 * Abstract data-binding base for the local audio screen that exposes a tab layout, title text,
 * icon and view pager to callers and holds the LocalAudioViewModel that the concrete subclass
 * binds.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.androidkun.xtablayout.XTabLayout;
import com.sytenia.videoparsemusic.viewmodel.LocalAudioViewModel;

public abstract class LocalAudioBinding extends ViewDataBinding {
    public final XTabLayout tabLayout;
    public final TextView titleText;
    public final ImageView iconImage;
    protected LocalAudioViewModel viewModel;
    public final ViewPager viewPager;

    /**
     * Of the views passed in, only tabLayout, titleText, iconImage and viewPager are kept in
     * fields; viewModel is not assigned here.
     */
    protected LocalAudioBinding(Object bindingComponent, View root, int localFieldCount, LinearLayout backLayout, NestedScrollView sLayout, XTabLayout tabLayout, TextView title, TextView titleText, ImageView iconImage, ViewPager viewPager) {
        super(bindingComponent, root, localFieldCount);
        this.tabLayout = tabLayout;
        this.titleText = titleText;
        this.iconImage = iconImage;
        this.viewPager = viewPager;
    }
}
