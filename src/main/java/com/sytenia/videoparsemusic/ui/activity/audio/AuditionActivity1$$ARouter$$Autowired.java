/*
 * Fills AuditionActivity1's injected fields from the Intent that launched it. audioPath comes from
 * the "chosePath" extra, and isPlayMode comes from "isPlay"; if that extra is absent, the field
 * keeps its current value.
 */
package com.sytenia.videoparsemusic.ui.activity.audio;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class AuditionActivity1$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        AuditionActivity1 substitute = (AuditionActivity1)target;
        substitute.audioPath = substitute.getIntent().getStringExtra("chosePath");
        substitute.isPlayMode = substitute.getIntent().getBooleanExtra("isPlay", substitute.isPlayMode);
    }
}
