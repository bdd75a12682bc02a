package com.calverex.smart.plugin.tuniaudiodetectmanager.business;

import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingApiParams;
import com.calverex.smart.plugin.tuniaudiodetectmanager.bean.SoundPressureData;

/**
 * The audio-detect plugin's cloud calls.
 */
public class AudioDetectBusiness extends Business
{
    /**
     * The sound pressure offsets (left and right, by frequency) measured for a phone model and system version.
     */
    public void getSoundPressure(String phoneModel, String systemVersion, ResultListener<SoundPressureData> listener)
    {
        ThingApiParams apiParams = new ApiParams("thing.m.audio.sound.pressure.get", "1.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("phoneModel", phoneModel);
        apiParams.putPostData("systemVersion", systemVersion);
        asyncRequest(apiParams, SoundPressureData.class, listener);
    }
}
