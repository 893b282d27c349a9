/*
 * Injects intent data into AudioClipActivity for ARouter. It looks up ARouter's
 * SerializationService, reads the "chosePath" string extra from the activity's intent and parses
 * it into an AudioFile. A TypeWrapper subclass keeps the generic type for the parse. When no
 * SerializationService is available, it only logs an error.
 */
package com.sytenia.videoparsemusic.ui.activity;

import android.util.Log;

import bean.AudioFile;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class AudioClipActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    AudioClipActivity substitute = (AudioClipActivity)target;
    if (null != serializationService) {
      AudioFile chosePath = serializationService.parseObject(substitute.getIntent().getStringExtra("chosePath"), new TypeWrapper<AudioFile>(){}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'chosePath' in class 'AudioClipActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
  }
}
