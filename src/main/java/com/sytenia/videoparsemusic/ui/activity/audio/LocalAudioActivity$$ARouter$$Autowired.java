/*
 * Fills the two @Autowired fields of LocalAudioActivity from its launch intent. It looks up
 * ARouter's SerializationService, reads each field's string extra under the field's own name and
 * parses that JSON into the field's declared type. If no such service is registered, both fields
 * are left untouched and one error is logged per field.
 */
package com.sytenia.videoparsemusic.ui.activity.audio;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

import bean.AudioFile;

public class LocalAudioActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    LocalAudioActivity substitute = (LocalAudioActivity)target;
    if (null != serializationService) {
      // The anonymous TypeWrapper subclass captures the generic type, so the parser is handed
      // LocalAudioActivity.AudioSource rather than a raw Object type.
      substitute.fromPath = serializationService.parseObject(substitute.getIntent().getStringExtra("fromPath"), new TypeWrapper<LocalAudioActivity.AudioSource>(){}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'fromPath' in class 'LocalAudioActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
    if (null != serializationService) {
      substitute.chosePath = serializationService.parseObject(substitute.getIntent().getStringExtra("chosePath"), new TypeWrapper<AudioFile>(){}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'chosePath' in class 'LocalAudioActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
  }
}
