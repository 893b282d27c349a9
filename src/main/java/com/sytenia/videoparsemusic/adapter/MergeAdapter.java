/*
 * Extends the binding-collection RecyclerView adapter so that each bound row's RalleTiaBindingBase
 * receives its RalleTiaState item. It also forwards item-move events from outside callers to one
 * registered listener.
 */
package com.sytenia.videoparsemusic.adapter;

import androidx.databinding.ViewDataBinding;
import androidx.annotation.LayoutRes;

import app.binding.RalleTiaBindingBase;
import app.ralletia.RalleTiaState;

import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter;

public class MergeAdapter extends BindingRecyclerViewAdapter<RalleTiaState>{

    public OnItemMoveListener listener;//数据项移动监听器

    public void setListener(OnItemMoveListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindBinding(ViewDataBinding binding, int bindingVariable, @LayoutRes int layoutRes, int position, RalleTiaState item) {
        super.onBindBinding(binding, bindingVariable, layoutRes, position, item);
        // The cast expects every item layout to generate a RalleTiaBindingBase binding.
        // executePendingBindings applies the new state during this bind instead of on a later
        // frame.
        RalleTiaBindingBase itemBinding = (RalleTiaBindingBase) binding;
        itemBinding.setAudioState(item);
        itemBinding.executePendingBindings();
    }

    /**
     * Does nothing when no listener is set; the adapter itself does not reorder any data.
     */
    public void dispatchItemMove(int start, int end) {
        if (listener != null) {
            listener.onItemMove(start, end);
        }
    }

    public interface OnItemMoveListener {
        void onItemMove(int start, int end);
    }
}
