/*
 * Hosts a device's storage panel with a cloud tab and a playback tab, each a fragment, and picks
 * which tabs appear from intent extras, the presenter model's support checks and per-tab custom
 * listeners. onCreate reads the extras, resolves the listeners, decides the tabs and adds the
 * fragments; showFragment swaps the visible one, records it in mIsCloud and refreshes rotation and
 * the top-right more button. Tab switches and back presses first ask the current fragment through
 * a RecordCallback and act only inside its callbacks. Rotation follows the sensor only while the
 * visible fragment allows it, auto-rotate is on, the device is not a pad and no fold event has
 * forced portrait.
 */
package com.calverex.smart.ipc.camera.panel.ui.storage;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.camera.base.callback.RecordCallback;
import com.calverex.smart.camera.base.pad.FakeConfigurator;
import com.calverex.smart.camera.base.utils.CameraUIThemeUtils;
import com.calverex.smart.camera.base.utils.StatusBarCompat;
import com.calverex.smart.camera.ipccamerasdk.utils.CameraConstant;
import com.calverex.smart.camera.panelimpl.base.panelbase.BaseCameraMVPActivity;
import com.calverex.smart.camera.panelimpl.cloud.DefaultCustomListenerImpl;
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraToastUtil;
import com.calverex.smart.camera.panelimpl.storage.StoragePresenter;
import com.calverex.smart.camera.utils.ActivityUtils;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.camera.utils.OrientationListener;
import com.calverex.smart.camera.utils.chaos.DensityUtil;
import com.calverex.smart.ipc.camera.panel.ui.R;
import com.calverex.smart.ipc.camera.panel.ui.storage.base.IStorageListener;
import com.calverex.smart.ipc.camera.panel.ui.storage.sdcard.assist.NoSDCardAssist;
import com.calverex.smart.ipc.camera.panel.ui.storage.utils.BundleUtils;
import com.calverex.smart.ipc.camera.panel.ui.storage.utils.ScreenOrientationHelper;
import com.calverex.smart.ipc.panel.api.base.basemvp.IBasePresenter;
import com.calverex.smart.ipc.panel.api.base.utils.FoldableManager;
import com.calverex.smart.ipc.panel.api.base.utils.LargeScreenUtil;
import com.calverex.smart.ipc.panel.api.cloud.ICameraStorageCustomListener;
import com.calverex.smart.ipc.panel.api.storage.AbsStorageCustomPanelMicroService;
import com.calverex.smart.ipc.panel.api.storage.IStoragePresenter;
import com.calverex.smart.ipc.panel.api.storage.IStorageView;
import com.calverex.smart.modular.annotation.ThingOptionalApi;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.stencil.utils.Api35E2EUtil;

import java.util.List;

@ThingOptionalApi
public class CameraStoragePanelActivity extends BaseCameraMVPActivity<IStoragePresenter> implements IStorageView, FakeConfigurator, IStorageListener, RadioGroup.OnCheckedChangeListener, NoSDCardAssist.SdCardStatusListener {
    public String logTag = "[STORAGE]CameraStoragePanelActivity";
    private CloudStorageFragment mCloudStorageFragment;
    private PlaybackFragment mPlaybackFragment;
    /**
     * True while the cloud fragment is the visible one; back presses, the more button, rotation
     * checks and sdcard updates all branch on it.
     */
    private boolean mIsCloud = false;
    /**
     * Overwritten in onCreate by the "theme" extra when extras exist, falling back to the current
     * theme id there.
     */
    private int mTheme = 1;
    /**
     * Initial tab from the "selectedIndex" extra: 0 opens on cloud, any other value opens on
     * playback.
     */
    private int mSelectedIndex = 0;
    /**
     * Defaults to "camera" and is reset to it in onCreate when the extra is missing or empty; only
     * "doorLock" (any case) changes behaviour, through isDoorLock.
     */
    private String mBizType = "camera";
    private boolean isPortrait = true;
    /**
     * Both listeners are non-null once onCreate passes the custom-service lookup, because each
     * falls back to a DefaultCustomListenerImpl.
     */
    private ICameraStorageCustomListener cameraCloudStorageCustomListener;
    private ICameraStorageCustomListener cameraPlaybackStorageCustomListener;

    /**
     * Gate for sensor-driven rotation in onOrientationChanged; set false by onFoldableChanged and
     * never set back to true in this class, so it stays off for the rest of the activity's life.
     */
    private boolean mAllowChange = true;

    private RadioButton mCloudRadioButton;
    private RadioButton mPlaybackRadioButton;

    private TextView mCancelView;

    private String mCloudTitle;
    private String mPlaybackTitle;
    private OrientationListener mOrientationListener;
    private FoldableManager mFoldableManager;

    /**
     * Adjusts window flags and the toolbar for the given orientation; called by the real
     * configuration callback and by fakeConfigurationChanged with a built Configuration.
     */
    private void handleConfigurationChanged(Configuration newConfig) {
        isPortrait = newConfig.orientation == Configuration.ORIENTATION_PORTRAIT;
        L.debug(logTag, "onConfigurationChanged,isPortrait=" + isPortrait);
        // In portrait the toolbar keeps the status bar height (0 unless edge-to-edge is on);
        // landscape forces it to 0 below.
        int height = getStatusBarHeight();
        if (isPortrait) {
            if (operateWindowFullScreenFlag()) {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        } else {
            // In landscape the first child of the content view stops fitting system windows so the
            // layout can extend under the bars.
            ViewGroup contentGroupView = findViewById(android.R.id.content);
            View decorView = contentGroupView.getChildAt(0);
            decorView.setFitsSystemWindows(false);
            if (operateWindowFullScreenFlag()) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
            height = 0;
        }
        applyToolbarHeight(height);
        // The v2 view is shown only in portrait and hidden in landscape; skipped when the layout
        // has no such view.
        if (findViewById(R.id.v2) != null) {
            findViewById(R.id.v2).setVisibility(isPortrait ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        handleConfigurationChanged(newConfig);
    }

    @Override
    protected boolean isSystemBarsPadding() {
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10001 && resultCode == Activity.RESULT_OK &&
                data != null && data.hasExtra("DetectConfigSwitch")) {
            int switchState = data.getIntExtra("DetectConfigSwitch", -1);
            L.e(logTag, "onActivityResult, ai detect result," + switchState);
            if (switchState != -1 && mCloudStorageFragment != null) {
                mCloudStorageFragment.onAiDetectResult(switchState);
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (mIsCloud) {
            if (mCloudStorageFragment != null) {
                mCloudStorageFragment.checkBeforeExit(new RecordCallback() {
                    @Override
                    public void onStop() {
                        super.onStop();
                        // Qualified super call reaches the activity's own base onBackPressed from
                        // inside the anonymous callback rather than looping back into this
                        // override.
                        CameraStoragePanelActivity.super.onBackPressed();
                    }
                });
            }
        } else {
            if (mPlaybackFragment != null) {
                mPlaybackFragment.checkBeforeExit(new RecordCallback() {
                    @Override
                    public void onStop() {
                        super.onStop();
                        CameraStoragePanelActivity.super.onBackPressed();
                    }
                });
            }
        }
    }

    /**
     * Turns the sensor listener on when the visible fragment can rotate; otherwise turns it off
     * and forces portrait. The listener is created in onResume, so before then only the portrait
     * switch has effect.
     */
    private void switchScreen(boolean isCanRotate) {
        L.e(logTag, "switchScreen: " + isCanRotate);
        if (isCanRotate) {
            if (mOrientationListener != null) {
                mOrientationListener.enable();
            }
        } else {
            if (mOrientationListener != null) {
                mOrientationListener.disable();
            }
            switchToPortrait();
        }
    }

    /**
     * Shared between the callbacks of one tab change: onStop sets it after switching, and
     * onContinue only reverts the radio selection while it is still false.
     */
    private boolean radioRevertPending = false;

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Cleared on every new selection so a flag left from an earlier switch cannot suppress
        // this change's revert.
        radioRevertPending = false;
        if (checkedId == R.id.o2) {
            L.e(logTag, "onCheckedChanged, cloud");
            // Choosing the cloud tab asks the playback fragment first; its onStop performs the
            // switch, while onContinue alone restores the playback button, so the tab stays put.
            mPlaybackFragment.checkBeforeSwitchTab(new RecordCallback() {
                @Override
                public void onContinue() {
                    super.onContinue();
                    L.e(logTag, "onCheckedChanged, cloud, onContinue");
                    // Example: if checkBeforeSwitchTab calls only onContinue, the flag is false
                    // and the check returns to p2; if onStop ran first, the flag is true and the
                    // new tab is kept, then the flag is cleared.
                    if (!radioRevertPending) {
                        group.setOnCheckedChangeListener(null); // 防止无限递归
                        group.check(R.id.p2); // 强制恢复选中播放按钮
                        group.setOnCheckedChangeListener(CameraStoragePanelActivity.this);
                    }
                    radioRevertPending = false;
                }

                @Override
                public void onStop() {
                    super.onStop();
                    L.e(logTag, "onCheckedChanged, cloud, onStop");
                    radioRevertPending = true;
                    mCloudRadioButton.setTypeface(null, Typeface.BOLD); // 设置为加粗
                    mPlaybackRadioButton.setTypeface(null, Typeface.NORMAL); // 设置为普通
                    showFragment(mCloudStorageFragment);
                }
            });
        } else if (checkedId == R.id.p2) {
            L.e(logTag, "onCheckedChanged, playback");
            // Mirror of the cloud branch: the cloud fragment decides whether leaving it is
            // allowed, and onContinue alone puts the selection back on o2.
            mCloudStorageFragment.checkBeforeSwitchTab(new RecordCallback() {
                @Override
                public void onContinue() {
                    super.onContinue();
                    L.e(logTag, "onCheckedChanged, playback, onContinue");
                    if (!radioRevertPending) {
                        group.setOnCheckedChangeListener(null); // 防止无限递归
                        group.check(R.id.o2); // 强制恢复选中云按钮
                        group.setOnCheckedChangeListener(CameraStoragePanelActivity.this);
                    }
                    radioRevertPending = false;
                }

                @Override
                public void onStop() {
                    super.onStop();
                    L.e(logTag, "onCheckedChanged, playback, onStop");
                    radioRevertPending = true;
                    mCloudRadioButton.setTypeface(null, Typeface.NORMAL); // 设置为普通
                    mPlaybackRadioButton.setTypeface(null, Typeface.BOLD);
                    showFragment(mPlaybackFragment);
                }
            });
        }
    }

    /**
     * Shows one fragment and hides the other in a single transaction; the shown one is capped at
     * RESUMED and the hidden one at STARTED, so the hidden fragment is paused while staying
     * started.
     */
    private void showFragment(Fragment fragment) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        if (fragment == mCloudStorageFragment) {
            fragmentTransaction.setMaxLifecycle(mCloudStorageFragment, Lifecycle.State.RESUMED);
            fragmentTransaction.show(mCloudStorageFragment);
            fragmentTransaction.setMaxLifecycle(mPlaybackFragment, Lifecycle.State.STARTED);
            fragmentTransaction.hide(mPlaybackFragment);
            mIsCloud = true;
        } else {
            fragmentTransaction.setMaxLifecycle(mPlaybackFragment, Lifecycle.State.RESUMED);
            fragmentTransaction.show(mPlaybackFragment);
            fragmentTransaction.setMaxLifecycle(mCloudStorageFragment, Lifecycle.State.STARTED);
            fragmentTransaction.hide(mCloudStorageFragment);
            mIsCloud = false;
        }

        // Rotation is re-evaluated for the fragment just made visible, but only once it is added,
        // since canRotate is asked of a live fragment; during onCreate's first call the add may
        // still be pending.
        if (mIsCloud) {
            if (fragment.isAdded()) {
                switchScreen(mCloudStorageFragment.canRotate());
            }
        } else {
            if (fragment.isAdded()) {
                switchScreen(mPlaybackFragment.canRotate());
            }
        }
        // Runs before commit so the more button already matches the new mIsCloud value.
        updateMoreVisible();
        fragmentTransaction.commit();
    }

    /**
     * Sets the toolbar height and paints it black; nothing happens when the layout has no v2 view,
     * and the Cb toolbar is expected to exist whenever v2 does.
     */
    private void applyToolbarHeight(int height) {
        View v2Panel = findViewById(R.id.v2);
        View toolbar = findViewById(com.calverex.smart.ipc.camera.ui.R.id.Cb);
        if (v2Panel != null) {
            toolbar.setBackgroundColor(Color.BLACK);
            ViewGroup.LayoutParams layoutParams = toolbar.getLayoutParams();
            layoutParams.height = height;
            toolbar.setLayoutParams(layoutParams);
        }
    }

    /**
     * Returns the real status bar height only when edge-to-edge is enabled for the application;
     * otherwise 0, so the toolbar spacer collapses.
     */
    private int getStatusBarHeight() {
        if (Api35E2EUtil.isEdgeToEdgeEnabled(MicroContext.getApplication())) {
            return DensityUtil.getStatusBarHeight(this);
        }
        return 0;
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        int statusBarColor = Color.BLACK;
        StatusBarCompat.setStatusBarColor(this, statusBarColor);
        int statusBarHeight = getStatusBarHeight();
        applyToolbarHeight(statusBarHeight);
        if (CameraUIThemeUtils.getCurrentThemeResId() == com.calverex.smart.ipc.camera.ui.R.style.k) {
            setDisplayHomeAsUpEnabled(com.calverex.smart.ipc.camera.ui.R.drawable.camera_storage_back_white, null);
        } else {
            setDisplayHomeAsUpEnabled(com.calverex.smart.ipc.camera.ui.R.drawable.camera_storage_back_black, null);
        }
        // The cancel view replaces the back icon while a panel is open; it starts hidden and is
        // toggled by setPanelVisible.
        mCancelView = setDisplayHomeAsCancel(view -> onBackClicked(view));
        mCancelView.setVisibility(View.GONE);

        findViewById(R.id.m2).setOnClickListener(new View.OnClickListener() {
            private static void onCloudResult(boolean isCloud, boolean isEnabled) {
            }

            private static void onPlaybackResult(boolean isCloud, boolean isEnabled) {
            }

            @Override
            public void onClick(View v) {
                // The top-right m2 button forwards to the visible fragment's onMoreClick; the
                // result callbacks passed here do nothing.
                if (mIsCloud) {
                    mCloudStorageFragment.onMoreClick(v, (isCloud, isEnabled) -> onCloudResult(isCloud, isEnabled));
                } else {
                    mPlaybackFragment.onMoreClick(v, (isCloud, isEnabled) -> onPlaybackResult(isCloud, isEnabled));
                }
            }
        });
    }

    private void onBackClicked(View v) {
        onBackPressed();
    }

    /**
     * Reads the cloud or playback show-more flag from the presenter model for the visible tab and
     * shows or hides m2; called after every change to tab, permissions or sdcard state.
     */
    private void updateMoreVisible() {
        boolean hasMoreView;
        if (mIsCloud) {
            hasMoreView = mPresenter.getModel().isShowMoreForCloud();
        } else {
            hasMoreView = mPresenter.getModel().isShowMoreForPlayback();
        }
        L.e(logTag, "controlMoreVisible, showMore=" + hasMoreView);
        findViewById(R.id.m2).setVisibility(hasMoreView ? View.VISIBLE : View.GONE);
    }

    @Override
    protected String getPageName() {
        if (getIntent() != null) {
            String pageTitle = getIntent().getStringExtra("ipc_album_nav_title");
            if (!TextUtils.isEmpty(pageTitle)) {
                return pageTitle;
            }
        }
        return getString(R.string.H1);
    }

    @Override
    protected RelativeLayout.LayoutParams getLayoutParamsForVideoView(boolean isPortrait) {
        if (isPortrait) {
            int screenWidth = getScreenWidth();
            RelativeLayout.LayoutParams videoViewParam = new RelativeLayout.LayoutParams(0, 0);
            videoViewParam.width = screenWidth;
            videoViewParam.height = screenWidth * 9 / 16;
            return videoViewParam;
        }

        return new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
    }

    @Override
    protected boolean isDefaultScreenOrientation() {
        return false;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        String supportTabs = null;
        if (getIntent() != null && getIntent().getExtras() != null) {
            try {
                Bundle bundle = getIntent().getExtras();
                mTheme = BundleUtils.getInt(bundle, "theme", CameraUIThemeUtils.getCurrentThemeId());
                mSelectedIndex = BundleUtils.getInt(bundle, "selectedIndex", 0);
                supportTabs = getIntent().getStringExtra("tabs");
                mBizType = getIntent().getStringExtra("bizType");
            } catch (Exception exception) {
                L.error(logTag, "onCreate," + exception.getMessage());
                exception.printStackTrace();
            }
            L.e(logTag, "onCreate, mTheme=" + mTheme + " mSelectedIndex=" + mSelectedIndex + " mSupportTabs=" + supportTabs + " mBizType=" + mBizType);
            if (TextUtils.isEmpty(mBizType)) {
                mBizType = "camera";
            }
            CameraUIThemeUtils.setCurrentThemeId(mTheme);
        }
        // mDevId and mPresenter are used only after this call; the code below depends on the base
        // class having set them here.
        super.onCreate(savedInstanceState);

        switchToPortrait();
        // Starts the panel in portrait and asks the helper to lock the requested orientation.
        ScreenOrientationHelper.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);

        AbsStorageCustomPanelMicroService customPanelService = (AbsStorageCustomPanelMicroService) MicroServiceManager.getInstance().findService(AbsStorageCustomPanelMicroService.class.getName());
        // Custom listeners from the storage micro service are used only for the doorLock business
        // type; otherwise, or if the service or its listeners are absent, defaults built from the
        // device id are used.
        if (customPanelService != null && isDoorLock()) {
            cameraCloudStorageCustomListener = customPanelService.getCloudCustomListener(mDevId);
            cameraPlaybackStorageCustomListener = customPanelService.getPlaybackCustomListener(mDevId);
        }
        if (cameraCloudStorageCustomListener == null) {
            cameraCloudStorageCustomListener = new DefaultCustomListenerImpl(mDevId);
        }
        if (cameraPlaybackStorageCustomListener == null) {
            cameraPlaybackStorageCustomListener = new DefaultCustomListenerImpl(mDevId);
        }
        DeviceBean mCameraDevBean = ThingIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(mDevId);

        if (mCameraDevBean != null) {
            int sdkProvider = CameraConstant.getSdkProvider(mCameraDevBean);
            L.e(logTag, "sdkProvider=" + sdkProvider);
            // A device whose sdk provider is 1 gets a toast and the activity finishes; the early
            // return skips the foldable manager, toolbar and fragments.
            if (sdkProvider == 1) {
                CameraToastUtil.showToast(this, R.string.j1);
                ActivityUtils.finishCurrentActivity();
                return;
            }
        }

        mFoldableManager = new FoldableManager();
        // Fold events reach onFoldableChanged through postFoldableChanged, which posts them to the
        // UI thread.
        mFoldableManager.initWindowInfoTracker(this, (isFoldActivity, foldDirection) -> {
            postFoldableChanged(isFoldActivity, foldDirection);
        });

        initToolbar();

        mCloudRadioButton = findViewById(R.id.o2);
        mPlaybackRadioButton = findViewById(R.id.p2);

        // Ability checks from the model, which a custom listener can override below by reporting
        // that no product ability validation is needed.
        boolean isSupportCloud = mPresenter.getModel().isSupportCloudStorage(mDevId);
        boolean isSupportSdcard = mPresenter.getModel().isSupportSdcardStorage(mDevId);

        mCloudTitle = getString(R.string.H0);
        if (cameraCloudStorageCustomListener != null) {
            if (!cameraCloudStorageCustomListener.needsProductAbilityValidation()) {
                isSupportCloud = true;
            }
            // Each tab title comes from its listener, with strings H0 and J0 as fallbacks when the
            // listener returns an empty title; the listener also sets the show-more flag in the
            // model.
            mCloudTitle = cameraCloudStorageCustomListener.getTitle(this);
            if (TextUtils.isEmpty(mCloudTitle)) {
                mCloudTitle = getString(R.string.H0);
            }
            mPresenter.getModel().setShowMorOfCloud(cameraCloudStorageCustomListener.isShowTopRightItem());
        }
        mPlaybackTitle = getString(R.string.J0);
        if (cameraPlaybackStorageCustomListener != null) {
            if (!cameraPlaybackStorageCustomListener.needsProductAbilityValidation()) {
                isSupportSdcard = true;
            }
            mPlaybackTitle = cameraPlaybackStorageCustomListener.getTitle(this);
            if (TextUtils.isEmpty(mPlaybackTitle)) {
                mPlaybackTitle = getString(R.string.J0);
            }
            mPresenter.getModel().setShowMorOfPlayback(cameraPlaybackStorageCustomListener.isShowTopRightItem());
        }

        L.e(logTag, "isSupportCloud=" + isSupportCloud + " isSupportSdcard=" + isSupportSdcard);
        mCloudStorageFragment = new CloudStorageFragment();
        mPlaybackFragment = new PlaybackFragment();
        // Playback selection needs the more button updated now, since no showFragment call runs
        // for it on the single-tab paths.
        mIsCloud = mSelectedIndex == 0;
        if (!mIsCloud) {
            updateMoreVisible();
        }

        List list = null;
        boolean isShowSdcard = isSupportSdcard;
        boolean isShowCloud = isSupportCloud;

        // A "tabs" JSON array narrows the supported tabs: "local" keeps playback and "cloud" keeps
        // cloud. Example: '["cloud"]' with both supported gives cloud only; an empty array or
        // unparsable text turns both off, which lands in the cloud-only branch below.
        if (supportTabs != null && !supportTabs.isEmpty()) {
            try {
                list = JSON.parseArray(supportTabs, String.class);
            } catch (Exception e) {
                L.error(logTag, "onCreate, parse json error,supportTabs=" + supportTabs);
                e.printStackTrace();
            }
            if (list == null || list.isEmpty()) {
                isShowCloud = false;
                isShowSdcard = false;
            } else {
                isShowSdcard = list.contains("local") && isSupportSdcard;
                isShowCloud = list.contains("cloud") && isSupportCloud;
            }
        }
        L.e(logTag, "isShowSdcard=" + isShowSdcard + " isShowCloud=" + isShowCloud);

        RadioGroup radioGroup = findViewById(R.id.n2);
        // With both tabs, both fragments are added hidden in one transaction, then showFragment
        // picks the starting one.
        if (isShowCloud && isShowSdcard) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.a0, mCloudStorageFragment)
                    .add(R.id.a0, mPlaybackFragment)
                    .hide(mPlaybackFragment)
                    .hide(mCloudStorageFragment)
                    .commit();

            if (mIsCloud) {
                showFragment(mCloudStorageFragment);
            } else {
                showFragment(mPlaybackFragment);
            }

            radioGroup.setVisibility(View.VISIBLE);
            if (mIsCloud) {
                // The initial check is made before the listener is attached, so it does not run
                // the switch checks in onCheckedChanged.
                radioGroup.check(R.id.o2);
                mCloudRadioButton.setTypeface(null, Typeface.BOLD);
            } else {
                radioGroup.check(R.id.p2);
                mPlaybackRadioButton.setTypeface(null, Typeface.BOLD);
            }
            mPlaybackRadioButton.setText(mPlaybackTitle);
            mCloudRadioButton.setText(mCloudTitle);
            radioGroup.setOnCheckedChangeListener(this);
        } else if (isShowSdcard) {
            mIsCloud = false;
            updateMoreVisible();
            TextView titleView = findViewById(R.id.u2);
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(mPlaybackTitle);
            mPlaybackRadioButton.setText(mPlaybackTitle);
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.a0, mPlaybackFragment)
                    .hide(mPlaybackFragment)
                    .commit();
            getSupportFragmentManager()
                    .beginTransaction()
                    .show(mPlaybackFragment)
                    .commit();
        } else {
            mIsCloud = true;
            updateMoreVisible();
            TextView titleView = findViewById(R.id.u2);
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(mCloudTitle);
            mCloudRadioButton.setText(mCloudTitle);
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.a0, mCloudStorageFragment)
                    .hide(mCloudStorageFragment)
                    .commit();
            getSupportFragmentManager()
                    .beginTransaction()
                    .show(mCloudStorageFragment)
                    .commit();
        }
    }

    private boolean isDoorLock() {
        return "doorLock".equalsIgnoreCase(mBizType);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        L.e(logTag, "onDestroy");
    }

    @Override
    public void finish() {
        super.finish();
        L.e(logTag, "finish");
    }

    @Override
    protected void onStart() {
        super.onStart();
        mFoldableManager.addWindowLayoutInfoListener(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        mFoldableManager.removeWindowLayoutInfoListener();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mOrientationListener != null) {
            mOrientationListener.disable();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The listener is built once, on the first resume, and reused; afterwards switchScreen
        // enables or disables it for the visible fragment.
        if (mOrientationListener == null) {
            mOrientationListener = new OrientationListener(CameraStoragePanelActivity.this, mChangedListener);
        }
        boolean isCanRotate = false;
        if (mIsCloud) {
            isCanRotate = mCloudStorageFragment.canRotate();
        } else {
            isCanRotate = mPlaybackFragment.canRotate();
        }
        switchScreen(isCanRotate);
    }

    @Override
    @NonNull
    public IBasePresenter initPresenter() {
        return new StoragePresenter(mDevId);
    }

    @Override
    public void initSystemBarColor() {
        if (operateWindowFullScreenFlag()) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.b;
    }

    @Override
    public String getDevId() {
        return mDevId;
    }

    @Override
    public ICameraStorageCustomListener getCustomListener(boolean isCloud) {
        if (isCloud) {
            return cameraCloudStorageCustomListener;
        }
        return cameraPlaybackStorageCustomListener;
    }

    @Override
    public int getThemeResId() {
        return CameraUIThemeUtils.getCurrentThemeResId();
    }

    @Override
    public RelativeLayout.LayoutParams createLayoutParams(boolean isPortrait) {
        return getLayoutParamsForVideoView(isPortrait);
    }

    @Override
    public int getStorageType() {
        return getScreenHeight();
    }

    @Override
    public void showLoading() {
        super.showLoading();
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
    }

    @Override
    public void refreshStorageView() {
        showLoading();
    }

    @Override
    public void hideStorageLoading() {
        hideLoading();
    }

    @Override
    public void fakeConfigurationChanged(boolean isScreenInverted) {
        Configuration fakeConfig = new Configuration();
        fakeConfig.orientation = isScreenInverted ? Configuration.ORIENTATION_LANDSCAPE : Configuration.ORIENTATION_PORTRAIT;
        handleConfigurationChanged(fakeConfig);

        if (mCloudStorageFragment != null && mCloudStorageFragment.isAdded()) {
            mCloudStorageFragment.fakeConfigurationChanged(isScreenInverted);
        }
        if (mPlaybackFragment != null && mPlaybackFragment.isAdded()) {
            mPlaybackFragment.fakeConfigurationChanged(isScreenInverted);
        }
    }

    @Override
    public void updateStorageState(boolean isCloud, boolean isEnabled) {
        if (isCloud) {
            mPresenter.getModel().setHasCloudWatchPermission(isEnabled);
        } else {
            mPresenter.getModel().setHasSdcardWatchPermission(isEnabled);
        }
        updateMoreVisible();
    }

    @Override
    public void updateSdStatus(boolean isCloud, boolean isEnabled) {
        if (isCloud) {
            mPresenter.getModel().setHasCloudControlPermission(isEnabled);
        } else {
            mPresenter.getModel().setHasSdcardControlPermission(isEnabled);
        }
        updateMoreVisible();
    }

    @Override
    public void listenSdCardStatus(boolean hasSdcard) {
        L.e(logTag, "listenSdCardStatus,hasSdcard=" + hasSdcard);
        mPresenter.getModel().setHasNoSdcard(!hasSdcard);
        if (!mIsCloud) {
            switchScreen(mPlaybackFragment.canRotate());
            updateMoreVisible();
        }
    }

    @Override
    public void setPanelVisible(boolean isVisible) {
        L.e(logTag, "onTimeBarSelectStatus,selected=" + isVisible);
        if (isVisible) {
            setNavigationIcon(null);
            mCancelView.setVisibility(View.VISIBLE);
            ScreenOrientationHelper.lockOrientation(CameraStoragePanelActivity.this);
        } else {
            ScreenOrientationHelper.restoreOrientation(CameraStoragePanelActivity.this);
            mCancelView.setVisibility(View.GONE);
            if (CameraUIThemeUtils.getCurrentThemeResId() == com.calverex.smart.ipc.camera.ui.R.style.k) {
                setDisplayHomeAsUpEnabled(com.calverex.smart.ipc.camera.ui.R.drawable.camera_storage_back_white, null);
            } else {
                setDisplayHomeAsUpEnabled(com.calverex.smart.ipc.camera.ui.R.drawable.camera_storage_back_black, null);
            }
        }
    }

    @Override
    public int getStorageStatus() {
        return getScreenWidth();
    }

    @Override
    public void onFormatStorage() {
        switchToLandscape();
    }

    @Override
    public void showStorageEmpty() {
        switchToPortrait();
    }

    /**
     * Bound method reference handed to the OrientationListener created in onResume.
     */
    private final OrientationListener.OnChangedListener mChangedListener = this::onOrientationChanged;

    /**
     * Reads the system accelerometer rotation setting; 1 means on, a missing value reads as 0, and
     * any exception also yields false.
     */
    private boolean isSystemAutoRotateEnabled() {
        boolean isAccelerometerAutoEnabled = false;
        try {
            isAccelerometerAutoEnabled = Settings.System.getInt(MicroContext.getApplication().getContentResolver(),
                    Settings.System.ACCELEROMETER_ROTATION, 0) == 1;
        } catch (Exception e) {
            L.debug(logTag, "isSystemAutoRotateEnabled exception");
            e.printStackTrace();
        }
        return isAccelerometerAutoEnabled;
    }

    /**
     * Releases the portrait or landscape request once the sensor reports the other orientation,
     * letting the system follow the device. Nothing happens when auto-rotate is off, mAllowChange
     * is false, the device is a pad or the visible fragment cannot rotate.
     */
    private void onOrientationChanged(int currentOrientation) {
        final boolean isAccelerometerAutoEnabled = isSystemAutoRotateEnabled();
        L.e(logTag, "isSystemAutoRotateEnabled=" + isAccelerometerAutoEnabled + " currentOrientation " + currentOrientation + ","
                + "requestedOrientation=" + getRequestedOrientation());
        if (isAccelerometerAutoEnabled
                && mAllowChange) {
            if (LargeScreenUtil.isPad()) {
                return;
            }
            if (mIsCloud) {
                if (mCloudStorageFragment != null && !mCloudStorageFragment.canRotate()) {
                    return;
                }
            }
            if (!mIsCloud) {
                if (mPlaybackFragment != null && !mPlaybackFragment.canRotate()) {
                    return;
                }
            }
            // Example: requested LANDSCAPE while the sensor reports PORTRAIT, or requested
            // PORTRAIT while it reports LANDSCAPE, sets UNSPECIFIED; matching values change
            // nothing.
            if (currentOrientation == Configuration.ORIENTATION_PORTRAIT && getRequestedOrientation() ==
                    ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                    || currentOrientation == Configuration.ORIENTATION_LANDSCAPE && getRequestedOrientation() ==
                    ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                L.e(logTag, "OrientationListener OnChanged");
                ScreenOrientationHelper.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            }
        }
    }

    private void postFoldableChanged(boolean isFoldable, int foldDirection) {
        runOnUiThread(() -> onFoldableChanged(isFoldable, foldDirection));
    }

    /**
     * A foldable device with fold direction 0 forces portrait and turns off sensor rotation for
     * good; any other combination is only logged.
     */
    private void onFoldableChanged(boolean isFoldable, int foldDirection) {
        L.e(logTag, "FoldableManager callback foldable " + isFoldable + " foldDirection " + foldDirection);
        if (isFoldable && foldDirection == 0) {
            mAllowChange = false;
            switchToPortrait();
        }
    }
}
