/*
 * A feedback screen driven by two events from its view model. chooseEvent opens a system picker
 * for images, and the picked picture is shown in the binding's frame. submitEvent reads the typed
 * description and refuses an empty one. Otherwise it shows a thank-you toast and closes the
 * screen. The contact number and the picture are never read back here.
 */
package com.zalrotia.adcommon.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.zalrotia.adcommon.BR;
import com.zalrotia.adcommon.R;
import com.zalrotia.adcommon.base.BaseActivity;

import app.common.ToastUtil;
import app.databinding.FeedBackBinding;

/**
 * 意见反馈 (activity_feedback): a description, a contact number and an optional picture chosen
 * into the frame. The app's server has no feedback call, so a sent report is only confirmed here.
 */
public class FeedBackActivity extends BaseActivity<FeedBackBinding, FeedBackViewModel> {

    /**
     * Request code shared by the picker launch and the check in onActivityResult; any other code
     * is ignored there.
     */
    private static final int REQUEST_PICTURE = 1;

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_feedback;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initData() {
        ((TextView) findViewById(R.id.title_tv)).setText("意见反馈");
    }

    @Override
    public void initViewObservable() {
        viewModel.chooseEvent.observe(this, new Observer<FeedBackViewModel>() {
            @Override
            public void onChanged(FeedBackViewModel model) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                // The chooser lets the user pick which app supplies the image; its reply comes
                // back to onActivityResult under REQUEST_PICTURE.
                startActivityForResult(Intent.createChooser(intent, "选择图片"), REQUEST_PICTURE);
            }
        });
        viewModel.submitEvent.observe(this, new Observer<FeedBackViewModel>() {
            @Override
            public void onChanged(FeedBackViewModel model) {
                String describe = ((EditText) findViewById(R.id.et_input_describe)).getText().toString().trim();
                // The text is trimmed first, so a description of only spaces counts as empty and
                // the screen stays open.
                if (TextUtils.isEmpty(describe)) {
                    ToastUtil.show("请输入反馈内容");
                    return;
                }
                ToastUtil.show("感谢您的反馈");
                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, a missing intent or an intent without a Uri leaves the frame as it
        // was.
        if (requestCode == REQUEST_PICTURE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            ImageView picture = new ImageView(this);
            picture.setAdjustViewBounds(true);
            picture.setImageURI(data.getData());
            // Earlier views are cleared so that a second pick replaces the first picture instead
            // of adding a second one.
            binding.frame.removeAllViews();
            binding.frame.addView(picture);
        }
    }
}
