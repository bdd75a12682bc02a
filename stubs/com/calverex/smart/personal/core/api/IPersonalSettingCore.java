/* Stand-in for the vendor personal-centre settings core: a() asks the cloud for a language's pack address. */
package com.calverex.smart.personal.core.api;

import com.calverex.smart.android.network.Business;
import com.calverex.smart.personal.core.bean.LanguageResourceBean;

public interface IPersonalSettingCore {
    void a(String languageCode, Business.ResultListener<LanguageResourceBean> listener);

    /** Drops the answers still on their way. */
    default void onDestroy() {
    }
}
