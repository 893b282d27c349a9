/*
 * Copies the launching intent's "chosePath" and "choseType" extras into an AuditionActivity's
 * audioPath and isFromChooser fields when ARouter injects it; a missing "choseType" keeps the
 * field's current value, and a missing "chosePath" leaves audioPath null.
 */
package com.sytenia.videoparsemusic.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class AuditionActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    AuditionActivity substitute = (AuditionActivity)target;
    substitute.audioPath = substitute.getIntent().getStringExtra("chosePath");
    substitute.isFromChooser = substitute.getIntent().getBooleanExtra("choseType", substitute.isFromChooser);
  }
}
