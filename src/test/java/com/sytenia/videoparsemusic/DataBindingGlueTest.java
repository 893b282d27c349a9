package com.sytenia.videoparsemusic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.binding.LocalAudioFragmentBinding;
import app.binding.LocalAudioFragmentBindingImpl;

/** The data-binding runtime reaches the app's mapper and the bindings of app/binding. */
@RunWith(RobolectricTestRunner.class)
public class DataBindingGlueTest {

    private ViewDataBinding inflate(int layout) {
        return DataBindingUtil.inflate(LayoutInflater.from(RuntimeEnvironment.getApplication()), layout, null, false);
    }

    @Test
    public void fragmentLocalAudioGivesItsBindingWithTheBoundViews() {
        ViewDataBinding binding = inflate(R.layout.fragment_local_audio);
        assertTrue(binding instanceof LocalAudioFragmentBindingImpl);
        LocalAudioFragmentBinding local = (LocalAudioFragmentBinding) binding;
        View root = binding.getRoot();
        assertSame(local.recyclerView, root.findViewById(local.recyclerView.getId()));
        assertTrue(isInside(local.progressBar, root));
        assertTrue(isInside(local.listLayout, root));
        // mapBindings clears the tags once the views are bound
        assertNull(root.getTag());
    }

    @Test
    public void adcommonLayoutsResolveThroughTheLibraryMapper() {
        ViewDataBinding binding = inflate(com.zalrotia.adcommon.R.layout.net_error_view);
        assertEquals("app.databinding.NetErrorBindingImpl", binding.getClass().getName());
    }

    private static boolean isInside(View view, View root) {
        for (Object v = view; v instanceof View; v = ((View) v).getParent()) {
            if (v == root) return true;
        }
        return false;
    }
}
