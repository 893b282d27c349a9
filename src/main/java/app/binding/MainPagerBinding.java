/*
 * Abstract binding for a pager screen: it exposes the included radio-group binding and a
 * NoScrollViewPager as public final fields. Both are assigned once in the constructor, after
 * construction is forwarded to ViewDataBinding.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.sytenia.videoparsemusic.view.NoScrollViewPager;

public abstract class MainPagerBinding extends ViewDataBinding {

    @NonNull
    public final RadioGroupLayoutBinding radioLayout;
    @NonNull
    public final NoScrollViewPager viewPager;

    protected MainPagerBinding(Object _bindingComponent, View _root, int _localFieldCount
            , FrameLayout panelLayout
            , RadioGroupLayoutBinding radioLayout
            , NoScrollViewPager viewPager
            ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.radioLayout = radioLayout;
        this.viewPager = viewPager;
    }
}
