/*
 * Fetches ARouter's SerializationService, then copies the launching intent's "chosePath" string
 * extra into the target activity's field; the target must be a VariableSpeedActivity or the cast
 * fails.
 */
package com.sytenia.videoparsemusic.ui.activity.audio;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class VariableSpeedActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    VariableSpeedActivity substitute = (VariableSpeedActivity)target;
    substitute.chosePath = substitute.getIntent().getStringExtra("chosePath");
  }
}
