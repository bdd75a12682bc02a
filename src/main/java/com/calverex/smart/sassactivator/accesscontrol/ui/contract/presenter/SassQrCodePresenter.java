/*
 * Fetches a configuration token from the backend, turns it into a QR-code bitmap for the view, and
 * later starts activation with that token. createQRCode picks one request by type and apiVersion.
 * Each request answers through asynchronous callbacks that fill token, qrContent, uuid and
 * qrBitmap before calling showQrCode. startActivator reads the token a successful request left
 * behind, so it does nothing until one has completed. Backend errors reach the user as a toast
 * only when they carry a message.
 */
package com.calverex.smart.sassactivator.accesscontrol.ui.contract.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.google.zxing.WriterException;
import com.calverex.smart.activator.ui.kit.utils.QrCodeUtils;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.network.ThingSmartNetWork;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.commonbiz.api.family.AbsFamilyService;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sassactivator.accesscontrol.api.bean.AIPadTokenBean;
import com.calverex.smart.sassactivator.accesscontrol.api.bean.VisibleEntranceTokenBean;
import com.calverex.smart.sassactivator.accesscontrol.api.bean.VisibleEntranceTokenBeanNew;
import com.calverex.smart.sassactivator.accesscontrol.api.core.AbsDataCallBack;
import com.calverex.smart.sassactivator.accesscontrol.data.QrCodeMaker;
import com.calverex.smart.sassactivator.accesscontrol.manager.DataManager;
import com.calverex.smart.sassactivator.accesscontrol.ui.activity.CameraConfigHelpActivity;
import com.calverex.smart.sassactivator.accesscontrol.ui.activity.QrCodeActivatorActivity;
import com.calverex.smart.sassactivator.accesscontrol.ui.contract.presenter.base.BaseQRCodePresenter;
import com.calverex.smart.sassactivator.accesscontrol.ui.contract.view.ICameraView;
import com.calverex.smart.sdk.api.IThingActivatorGetToken;
import com.calverex.smart.utils.DensityUtil;
import com.calverex.smart.utils.ToastUtil;

public class SassQrCodePresenter extends BaseQRCodePresenter {
    private final String TAG = "SassQrCodePresenter";
    private Context context;
    private int type;
    private String bizId;
    private String namespace;
    private String taskId;
    private String bizType;
    private ICameraView view;
    private Bitmap qrBitmap;
    private String apiVersion;
    private String roomId;
    private long groupId;

    /**
     * Text encoded into the QR code; it equals token on the visible-entrance paths, while the AI
     * pad path prepends the region.
     */
    private String qrContent;

    /**
     * Set only by the visible-entrance paths and passed on to the activation screen; it stays null
     * on the AI pad path.
     */
    private String uuid;
    /**
     * Empty until a request succeeds; startActivator treats emptiness as "no QR code ready yet".
     */
    private String token;
    public SassQrCodePresenter(
            Context mContext,
            int type,
            String bizId,
            String namespace,
            String taskId,
            String bizType,
            String apiVersion,
            long groupId,
            String roomId,
            ICameraView view) {
        context = mContext;
        this.type = type;
        this.bizId = bizId;
        this.namespace = namespace;
        this.taskId = taskId;
        this.bizType = bizType;
        this.groupId = groupId;
        this.apiVersion = apiVersion;
        this.roomId = roomId;
        this.view = view;
    }

    /**
     * Passes the last built bitmap, which is null if encoding failed.
     */
    private void showQrCode() {
        view.showQRCode(qrBitmap);
    }

    /**
     * Used for type 0: a non-empty token is prefixed with the current region, so region R and
     * token T encode as RT.
     */
    private void requestAiPadQrCode() {
        DataManager.INSTANCE.getAIPadConfigToken(taskId, bizType, new AbsDataCallBack<AIPadTokenBean>() {
            @Override
            public void onError(@Nullable String errorCode, @Nullable String errorMsg) {
                if (!TextUtils.isEmpty(errorMsg)) {
                    ToastUtil.e(context, errorMsg);
                }
            }

            @Override
            public void onSuccess(@Nullable AIPadTokenBean aiPadTokenBean) {
                // A null bean or an empty token leaves the earlier state as it was and shows
                // nothing.
                if (aiPadTokenBean == null) {
                    return;
                }
                if (!TextUtils.isEmpty(aiPadTokenBean.getToken())) {
                    token = aiPadTokenBean.getToken();
                    qrContent = ThingSmartNetWork.getRegion() + aiPadTokenBean.getToken();
                    qrBitmap = createQrBitmap(qrContent);
                    showQrCode();
                }
            }
        });
    }

    /**
     * Used for type 1 with the old API: the backend bean supplies install info, and a second call
     * fetches an activator token for the current home.
     */
    private void requestVisibleEntranceQrCode() {
        DataManager.INSTANCE.getVisibleEntranceConfigToken(taskId, bizId, namespace, new AbsDataCallBack<VisibleEntranceTokenBean>() {
            @Override
            public void onError(@Nullable String errorCode, @Nullable String errorMsg) {
                if (!TextUtils.isEmpty(errorMsg)) {
                    ToastUtil.e(context, errorMsg);
                }
            }

            @Override
            public void onSuccess(@Nullable final VisibleEntranceTokenBean bean) {
                if (bean == null) {
                    return;
                }
                try {
                    // The family service is looked up by class name; an exception thrown while
                    // getting the home id or starting the token request is only printed.
                    long homeId = ((AbsFamilyService) MicroServiceManager.b().a(AbsFamilyService.class.getName())).getCurrentHomeId();
                    ThingHomeSdk.getActivatorInstance().getActivatorToken(homeId, new IThingActivatorGetToken() {
                        @Override
                        public void onSuccess(String activatorToken) {
                            // Only the first install info is used. Its key and getA value go into
                            // a QrCodeMaker beside the activator token, and that object's JSON
                            // becomes both the token and the QR text.
                            VisibleEntranceTokenBean.InstallInfo installInfo = bean.getInstallInfos().get(0);
                            uuid = installInfo.getUuid();
                            String key = installInfo.getKey();
                            QrCodeMaker qrCodeMaker = new QrCodeMaker(activatorToken, key);
                            qrCodeMaker.setA(installInfo.getA());
                            String qrCodeMakerStr = JSON.toJSONString(qrCodeMaker);
                            token = qrCodeMakerStr;
                            qrContent = qrCodeMakerStr;
                            qrBitmap = createQrBitmap(qrContent);
                            showQrCode();
                        }

                        @Override
                        public void onFailure(String errorCode, String errorMsg) {
                            L.e(TAG, "requestVisibleEntranceQrCode getActivatorToken onFailure errorCode:" + errorCode + ", errorMsg:" + errorMsg);
                            if (!TextUtils.isEmpty(errorMsg)) {
                                ToastUtil.e(context, errorMsg);
                            }
                        }
                    });

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Same flow as the old API, but the bean holds a single install info and the activator token
     * is requested for groupId instead of the current home.
     */
    private void requestVisibleEntranceQrCodeNew() {
        DataManager.INSTANCE.getVisibleEntranceConfigTokenNew(taskId, bizId, namespace, new AbsDataCallBack<VisibleEntranceTokenBeanNew>() {
            @Override
            public void onError(@Nullable String errorCode, @Nullable String errorMsg) {
                if (!TextUtils.isEmpty(errorMsg)) {
                    ToastUtil.e(context, errorMsg);
                }
            }

            @Override
            public void onSuccess(@Nullable final VisibleEntranceTokenBeanNew bean) {
                if (bean == null) {
                    return;
                }
                try {
                    ThingHomeSdk.getActivatorInstance().getActivatorToken(groupId, new IThingActivatorGetToken() {
                        @Override
                        public void onSuccess(String activatorToken) {
                            VisibleEntranceTokenBeanNew.InstallInfo installInfo = bean.getInstallInfo();
                            uuid = installInfo.getUuid();
                            String key = installInfo.getKey();
                            QrCodeMaker qrCodeMaker = new QrCodeMaker(activatorToken, key);
                            qrCodeMaker.setA(installInfo.getA());
                            String qrCodeMakerStr = JSON.toJSONString(qrCodeMaker);
                            token = qrCodeMakerStr;
                            qrContent = qrCodeMakerStr;
                            qrBitmap = createQrBitmap(qrContent);
                            showQrCode();
                        }

                        @Override
                        public void onFailure(String errorCode, String errorMsg) {
                            L.e(TAG, "requestVisibleEntranceQrCodeNew getActivatorToken onFailure errorCode:" + errorCode + ", errorMsg:" + errorMsg);
                            if (!TextUtils.isEmpty(errorMsg)) {
                                ToastUtil.e(context, errorMsg);
                            }
                        }
                    });

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void showHelp(@Nullable Context context) {
        // FLAG_ACTIVITY_NEW_TASK lets the start succeed even when context is not an Activity.
        Intent cameraIntent = new Intent(context, CameraConfigHelpActivity.class);
        cameraIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(cameraIntent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void startActivator() {
        // Without a token no QR code has been produced, so activation cannot begin.
        if (TextUtils.isEmpty(token)){
            return;
        }
        // The cast requires the presenter to have been constructed with an Activity context.
        QrCodeActivatorActivity.Companion.start((Activity)context, type, taskId, token, uuid,apiVersion);
    }

    /**
     * A WriterException is printed and yields null instead of propagating, so callers must accept
     * a null bitmap.
     */
    public Bitmap createQrBitmap(String content) {
        int size = DensityUtil.c(context) - DensityUtil.a(context, 50.0F);
        Bitmap bitmap = null;
        try {
            bitmap = QrCodeUtils.a(content, size);
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * type 0 requests the AI pad token. type 1 chooses the old or new visible-entrance request by
     * apiVersion, which must be non-null there. Any other type or apiVersion string requests
     * nothing.
     */
    public void createQRCode() {
        if (type == 0) {
            requestAiPadQrCode();
        } else if (type == 1) {
            if (apiVersion.equals("OLD_API"))
                requestVisibleEntranceQrCode();
            else if (apiVersion.equals("NEW_API"))
                requestVisibleEntranceQrCodeNew();
        }
    }
}
