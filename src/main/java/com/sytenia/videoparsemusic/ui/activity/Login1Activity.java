package com.sytenia.videoparsemusic.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.lifecycle.Observer;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.sytenia.videoparsemusic.BR;
import com.sytenia.videoparsemusic.R;
import com.sytenia.videoparsemusic.view.LoadingDialog;
import com.sytenia.videoparsemusic.viewmodel.FeaturesViewModel;
import com.zalrotia.adcommon.base.BaseActivity;
import com.zalrotia.adcommon.login.UserUtil;

import org.greenrobot.eventbus.EventBus;

import app.binding.FeaturesBaseBinding;
import app.common.ToastUtil;

/**
 * 账号登录 (activity_login): the first field is the account, the second the password; the text
 * button signs in with UserUtil.login1, the image goes back. The Mine tab opens it on channels
 * other than xiaomi, where the tools' and the VIP screen's "/qihe/LoginActivity" leads here too
 * (on xiaomi they open XiaomiLoginActivity themselves).
 */
@Route(path = "/qihe/LoginActivity")
public class Login1Activity extends BaseActivity<FeaturesBaseBinding, FeaturesViewModel> {

    private LoadingDialog loadingDialog;

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_login;
    }

    @Override
    public int initVariableId() {
        // The binding of activity_login (FeaturesInputBindingImpl) takes its view model as id 1.
        return BR.baseViewModel;
    }

    @Override
    public void initViewObservable() {
        loadingDialog = new LoadingDialog(this);
        viewModel.logoutEvent.observe(this, new Observer<FeaturesViewModel>() {
            @Override
            public void onChanged(FeaturesViewModel model) {
                login(model.nicknameText.get(), model.phoneText.get());
            }
        });
    }

    private void login(String userName, String passWord) {
        if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(passWord)) {
            ToastUtil.show("请输入账号和密码");
            return;
        }
        loadingDialog.show();
        UserUtil.login1(userName, passWord, new UserUtil.LoginCallBack() {
            @Override
            public void onSuccess() {
                ToastUtil.show("登录成功");
                EventBus.getDefault().post("登录成功");
                finish();
            }

            @Override
            public void loginFial() {
                ToastUtil.show("账号或密码错误");
            }

            @Override
            public void noRegist() {
                ToastUtil.show("账号未注册");
            }

            @Override
            public void onFail() {
                ToastUtil.show("登录失败");
            }
        }, loadingDialog);
    }
}
