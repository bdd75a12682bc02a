/*
 * Builds the list of message category entries for a container screen, each with a has-new badge
 * kept in preferences. loadContainers first asks the settings repository for the latest message
 * per type and stores each type's flag through setHasNewFlag. It then builds the list from the
 * stored flags and posts it. The preferences are the only state shared between the network step
 * and the list building.
 */
package com.calverex.smart.message.base.lifecycle.repository;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.calverex.iotapp.network.response.ResultListener;
import com.calverex.smart.android.base.utils.PreferencesUtil;
import com.calverex.smart.message.R;
import com.calverex.smart.message.base.bean.MessageContainerBean;
import com.calverex.smart.message.base.bean.MsgNew;
import com.calverex.smart.message.base.business.PersonalBusiness;

import java.util.ArrayList;
import java.util.List;

public class MessageContainerRepositoryImpl implements MessageContainerRepository {
    private final PersonalBusiness personalBusiness = new PersonalBusiness();
    private final MsgSettingRepository msgSettingRepository = new MsgSettingRepository();

    /**
     * Maps types 1, 4 and 3 to their preference keys; any other type is dropped without a write.
     */
    private void setHasNewFlag(int type, boolean flag) {
        if (type == 1) {
            PreferencesUtil.set("message_alarm_has_new", flag);
        } else if (type == 4) {
            PreferencesUtil.set("message_business_has_new", flag);
        } else if (type == 3) {
            PreferencesUtil.set("message_notification_has_new", flag);
        }
    }

    @Override
    public void loadContainers(Context context, MutableLiveData<List<MessageContainerBean>> containerData) {
        msgSettingRepository.queryLatestMsg(new ResultListener<List<MsgNew>>() {
            @Override
            public void onSuccess(List<MsgNew> data) {
                if (data != null) {
                    for (MsgNew n : data) {
                        setHasNewFlag(n.getType(), n.getFlag());
                    }
                }
                List<MessageContainerBean> containers = buildContainerList(context);
                containerData.postValue(containers);
            }

            @Override
            public void onFailure(@NonNull String code, @NonNull String message) {
                // Failure still posts the list, with badges taken from whatever flags were stored
                // earlier.
                containerData.postValue(buildContainerList(context));
            }
        });
    }


    public List<MessageContainerBean> buildContainerList(Context context) {
        List<MessageContainerBean> list = new ArrayList<>();
        // Only types 1 and 3 get an entry, and each reads its flag with false as the default, so a
        // type never stored shows no badge.
        list.add(new MessageContainerBean(context.getString(R.string.message_alarm_title), 1, PreferencesUtil.getBoolean("message_alarm_has_new", false), context.getString(R.string.message_alarm_subtitle), "4lPNGV7FJd0TytMWAIlYq", R.drawable.personal_message_icon_tab_alarm));
        list.add(new MessageContainerBean(context.getString(R.string.message_notification_title), 3, PreferencesUtil.getBoolean("message_notification_has_new", false), context.getString(R.string.message_notification_subtitle), "4iaqCi29r7orQ4GCrnENN", R.drawable.personal_message_icon_tab_notification));
        return list;
    }


    @Override
    public void cancelAll() {
        personalBusiness.onDestroy();
    }
}
