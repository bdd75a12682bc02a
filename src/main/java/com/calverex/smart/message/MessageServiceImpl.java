/*
 * Reports whether any new message exists by asking a settings repository for the latest messages
 * and reducing the list to one boolean for the caller's callback. On failure, the repository's
 * error code and message go to the callback unchanged.
 */
package com.calverex.smart.message;

import androidx.annotation.NonNull;

import com.calverex.iotapp.network.response.ResultListener;
import com.calverex.smart.message.api.IMessageDataCallback;
import com.calverex.smart.message.api.MessageService;
import com.calverex.smart.message.base.bean.MsgNew;
import com.calverex.smart.message.base.lifecycle.repository.MsgSettingRepository;
import com.calverex.smart.thingmodule_annotation.ThingService;

import java.util.List;

@ThingService
public class MessageServiceImpl extends MessageService {
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void hasNewMessage(final IMessageDataCallback<Boolean> callback) {
        new MsgSettingRepository().queryLatestMsg(new ResultListener<List<MsgNew>>() {
            @Override
            public void onSuccess(List<MsgNew> result) {
                boolean hasNewMessage = false;
                // A null list counts as no new messages, not as an error. The loop stops at the
                // first message whose flag is set: flags [false, true, false] give true after two
                // checks.
                if(result != null) {
                    for(MsgNew msg : result) {
                        if(msg.getFlag()) {
                            hasNewMessage = true;
                            break;
                        }
                    }
                }
                callback.onSuccess(hasNewMessage);
            }

            @Override
            public void onFailure(@NonNull String errCode, @NonNull String errMsg) {
                callback.onError(errCode, errMsg);
            }
        });
    }
}
