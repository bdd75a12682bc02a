/*
 * Stand-in for the vendor path-style call sender: sends through CloudTransport; on an expired token (1010) it asks
 * its TokenRefreshDelegate for a new one and sends the call once more.
 */
package com.calverex.smart.android.network.highway;

import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.ThingSmartNetWork;
import com.calverex.smart.android.network.bean.TokenBean;
import com.calverex.smart.android.network.business.BusinessResult;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.android.network.http.CloudTransport;
import com.calverex.smart.android.network.util.ThingHighwayUtil;

public class HighwayBusiness {
    public interface TokenRefreshDelegate {
        String getAccessToken();
    }

    public interface ResultListener<T> {
        void onSuccess(BusinessResponse bizResponse, T bizResult, String apiName);

        void onFailure(BusinessResponse bizResponse, T bizResult, String apiName);
    }

    public interface OnTokenRefreshedListener {
        void onTokenRefreshed(TokenBean bean);

        void onTokenRefreshFailed();
    }

    private final TokenRefreshDelegate delegate;

    public HighwayBusiness(TokenRefreshDelegate delegate) {
        this.delegate = delegate;
    }

    public <T> void asyncRequest(ApiParams params, Class<T> clazz, ResultListener<T> listener) {
        CloudTransport.WORKERS.execute(() -> {
            BusinessResult<T> result = syncRequest(params, clazz);
            BusinessResponse r = result.getBizResponse();
            CloudTransport.onMain(() -> {
                if (r.isSuccess()) listener.onSuccess(r, result.getBizResult(), params.getApiName());
                else listener.onFailure(r, null, params.getApiName());
            });
        });
    }

    public <T> BusinessResult<T> syncRequest(ApiParams params, Class<T> clazz) {
        BusinessResponse r = CloudTransport.send(params);
        if (!r.isSuccess() && "1010".equals(r.getErrorCode()) && delegate != null) {
            String token = delegate.getAccessToken();
            OnTokenRefreshedListener l = ThingSmartNetWork.getTokenRefreshedListener();
            if (token != null && !token.isEmpty()) {
                ThingHighwayUtil.setToken(token, ThingHighwayUtil.getRefreshToken());
                r = CloudTransport.send(params);
            } else if (l != null) {
                l.onTokenRefreshFailed();
            }
        }
        T value = null;
        if (r.isSuccess()) {
            try {
                value = CloudTransport.parse(r.getResult(), clazz);
            } catch (RuntimeException e) {
                r.setSuccess(false);
                r.setErrorCode("PARSE_ERROR");
            }
        }
        return new BusinessResult<>(r, value);
    }
}
