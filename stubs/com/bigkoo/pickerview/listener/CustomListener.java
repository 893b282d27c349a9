// Stand-in for Android-PickerView (not served): called with the inflated custom layout so the
// caller can wire its own controls.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface CustomListener {
    void customLayout(View v);
}
