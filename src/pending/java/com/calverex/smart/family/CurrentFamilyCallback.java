/*
 * Picks the current family from a fetched family list and falls back to the local home cache when
 * the fetch fails. On success, it looks for the family whose id equals currentHomeId. If none
 * matches, it takes the first family and stores that family's id in preferences as the new current
 * home. On an error with a positive currentHomeId, it asks the home plugin for that home's cached
 * data and converts it through useCase.
 */
package com.calverex.smart.family;

import com.calverex.smart.android.base.utils.PreferencesUtil;
import com.calverex.smart.family.base.BizResponseData;
import com.calverex.smart.family.bean.FamilyBean;
import com.calverex.smart.family.callback.IFamilyDataCallback;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback;
import com.calverex.smart.interior.api.IThingHomePlugin;

import java.util.List;

public class CurrentFamilyCallback implements IFamilyDataCallback<BizResponseData<List<FamilyBean>>> {
    public Long currentHomeId;
    public IFamilyDataCallback callback;
    public FamilyUseCaseImpl useCase;

    /**
     * @param s 返回值
     */
    @Override
    public void onSuccess(BizResponseData<List<FamilyBean>> s) {
        FamilyBean homeBean = null;
        if (s.a != null && s.a.size() > 0) {
            // A non-positive id means no current home is known, so the search is skipped and the
            // first family is chosen.
            if (currentHomeId > 0) {
                for (FamilyBean bean : s.a) {
                    if (bean.getHomeId() == currentHomeId) {
                        homeBean = bean;
                        break;
                    }
                }
            }
            // Example: ids [5, 9] with currentHomeId 7 give no match, so home 5 is chosen and 5 is
            // saved as the current id. An empty or missing list leaves homeBean null, and that
            // null is still passed on.
            if (homeBean == null) {
                homeBean = s.a.get(0);
                PreferencesUtil.set("FAMILY_MAMANGER_CURRENT_GID", homeBean.getHomeId());
            }
        }

        if (callback != null) {
            callback.onSuccess(BizResponseData.a(homeBean));
        }
    }

    /**
     * @param code 错误码
     * @param msg  错误信息
     */
    @Override
    public void onError(String code, String msg) {
        // Without a positive stored id there is no cached home to read, so the original error is
        // forwarded at once.
        if (currentHomeId > 0) {
            IThingHomePlugin homeInstance = FamilyUseCaseImpl.getHomePlugin(useCase);
            homeInstance.newHomeInstance(currentHomeId).getHomeLocalCache(new IThingHomeResultCallback() {
                @Override
                public void onSuccess(HomeBean homeBean) {
                    // A cached home with a non-positive id counts as absent, and the original
                    // fetch error is reported instead.
                    if (homeBean.getHomeId() > 0) {
                        FamilyBean familyBean = FamilyUseCaseImpl.convertHome(useCase, homeBean);
                        if (callback != null) {
                            callback.onSuccess(BizResponseData.a(familyBean));
                        }
                    } else {
                        if (callback != null) {
                            callback.onError(code, msg);
                        }
                    }
                }

                @Override
                public void onError(String errorCode, String error) {
                    if (callback != null) {
                        callback.onError(errorCode, msg);
                    }
                }
            });
        } else if (callback != null) {
            callback.onError(code, msg);
        }
    }
}
