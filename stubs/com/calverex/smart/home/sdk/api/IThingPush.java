/*
 * Stand-in for the vendor push SDK: a push channel of the device, which is not rebuilt. Each kind of push is on until
 * it is switched off; answers come on the main thread.
 */
package com.calverex.smart.home.sdk.api;

import android.os.Handler;
import android.os.Looper;

import com.calverex.smart.sdk.api.IThingDataCallback;
import com.calverex.smart.sdk.bean.push.PushType;

import java.util.EnumMap;
import java.util.Map;

public interface IThingPush {
    void getPushStatusByType(PushType type, IThingDataCallback<Boolean> callback);

    void setPushStatusByType(PushType type, boolean open, IThingDataCallback<Boolean> callback);

    void onDestroy();

    static IThingPush get() {
        return Local.INSTANCE;
    }

    final class Local implements IThingPush {
        static final Local INSTANCE = new Local();
        private final Map<PushType, Boolean> status = new EnumMap<>(PushType.class);
        private final Handler main = new Handler(Looper.getMainLooper());

        @Override
        public void getPushStatusByType(PushType type, IThingDataCallback<Boolean> callback) {
            boolean on = !Boolean.FALSE.equals(status.get(type));
            main.post(() -> callback.onSuccess(on));
        }

        @Override
        public void setPushStatusByType(PushType type, boolean open, IThingDataCallback<Boolean> callback) {
            status.put(type, open);
            main.post(() -> callback.onSuccess(true));
        }

        @Override
        public void onDestroy() {
        }
    }
}
