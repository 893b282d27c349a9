/*
 * Fills the activity's chosenAudio field from the launching intent: ARouter looks up a
 * SerializationService, which parses the "chosePath" string extra into an AudioFile. If no such
 * service is registered, the field is left untouched and only an error is logged.
 */
package com.sytenia.videoparsemusic.ui.activity.audio;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

import bean.AudioFile;

public class CutAudioActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CutAudioActivity substitute = (CutAudioActivity)target;
    if (serializationService != null) {
      // The anonymous TypeWrapper subclass keeps the AudioFile type at runtime so the parser knows
      // what to build.
      substitute.chosenAudio = serializationService.parseObject(substitute.getIntent().getStringExtra("chosePath"), new TypeWrapper<AudioFile>(){}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'chosePath' in class 'CutAudioActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
  }
}
