/*
 * ARouter serialization service, routed at /service/json, that converts objects to and from JSON
 * through one shared Gson instance.
 */
package app.serialization;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.google.gson.Gson;

import java.lang.reflect.Type;

@Route(path = "/service/json")
public class GsonSerializationService implements SerializationService {

    private Gson gson;

    /**
     * Creates the Gson only when none exists, so conversions still work if init has not run.
     */
    public void initGson(){
        if (gson==null){
            gson=new Gson();
        }
    }
    @Override
    public void init(Context context) {
        // Always replaces any existing instance with a new Gson.
        gson=new Gson();
    }

    @Override
    public <T> T json2Object(String text, Class<T> clazz) {
        initGson();
        return gson.fromJson(text,clazz);
    }

    @Override
    public String object2Json(Object instance) {
        initGson();
        return gson.toJson(instance);
    }

    @Override
    public <T> T parseObject(String input, Type clazz) {
        initGson();
        return gson.fromJson(input,clazz);
    }
}
