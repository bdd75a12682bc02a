/*
 * Per-page context that ties a hosting activity to the JS bridge. It holds the native and JS
 * component managers, the container instance and weak references to the activity and interceptors.
 * The activity calls onHost* methods as its own lifecycle runs; these record page status and pass
 * the events to registered listeners. initWithContainerInstance must run after the activity is
 * known, so that components exist before loadContent starts routing actions through
 * getComponentManager. runOnUiThread lets components post UI work safely after the page has gone
 * away.
 */
package com.tuya.smart.jsbridge.runtime;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.jsbridge.base.ActivityEventListener;
import com.tuya.smart.jsbridge.base.ActivityLaunchInterceptor;
import com.tuya.smart.jsbridge.base.BaseContainerInstance;
import com.tuya.smart.jsbridge.base.LifecycleEventListener;
import com.tuya.smart.jsbridge.base.PermissionAwareInterceptor;
import com.tuya.smart.jsbridge.base.component.INativeComponent;
import com.tuya.smart.jsbridge.base.component.JSComponent;
import com.tuya.smart.jsbridge.runtime.manager.JSComponentManager;
import com.tuya.smart.jsbridge.runtime.manager.NativeComponentManager;
import com.tuya.smart.jsbridge.runtime.register.JSComponentRegister;
import com.tuya.smart.jsbridge.runtime.register.NativeComponentRegister;

import java.lang.ref.WeakReference;
import java.util.concurrent.CopyOnWriteArraySet;

public class HybridContext extends ContextWrapper {

    /**
     * Copy-on-write sets ignore duplicate registrations and allow listeners to remove themselves
     * while a dispatch loop is running.
     */
    private final CopyOnWriteArraySet<LifecycleEventListener> mLifecycleEventListeners
            = new CopyOnWriteArraySet<>();

    private final CopyOnWriteArraySet<ActivityEventListener> mActivityEventListeners
            = new CopyOnWriteArraySet<>();

    /**
     * Held weakly so this context does not keep a destroyed activity alive; it is null before
     * onHostCreate and after onHostDestroy.
     */
    private WeakReference<Activity> mCurrentActivity;

    private WeakReference<PermissionAwareInterceptor> mPermissionAwareInterceptor;

    private WeakReference<ActivityLaunchInterceptor> mActivityLaunchInterceptor;

    /**
     * Strong reference set in initWithContainerInstance; it is null until that call.
     */
    private BaseContainerInstance mContainerInstance;

    private NativeComponentManager mNativeComponentManager;

    private JSComponentManager mJSComponentManager;

    private String mPageTag;

    public String getPageTag() {
        return mPageTag;
    }

    public void setPageTag(String mPageTag) {
        this.mPageTag = mPageTag;
    }

    /**
     * Starts as ON_LOAD, becomes ON_SHOW on resume and ON_HIDE on stop; pause and destroy leave it
     * as it is.
     */
    private PageStatus mPageStatus = PageStatus.ON_LOAD;

    public HybridContext(Context base) {
        super(base);
        // Both managers receive this context, so components can reach back to it.
        mNativeComponentManager = new NativeComponentManager(this);
        mJSComponentManager = new JSComponentManager(this);
    }


    public void onHostCreate(Activity activity) {
        mCurrentActivity = new WeakReference<>(activity);
    }

    public void setPermissionAwareInterceptor(PermissionAwareInterceptor permissionAwareInterceptor) {
        this.mPermissionAwareInterceptor = new WeakReference<>(permissionAwareInterceptor);
    }

    /**
     * Resume refreshes the activity reference as well, because the hosting activity may differ
     * from the one passed at create.
     */
    public void onHostResume(Activity activity) {
        mCurrentActivity = new WeakReference<>(activity);
        this.mPageStatus = PageStatus.ON_SHOW;
        for (LifecycleEventListener listener :
                mLifecycleEventListeners) {
            listener.onHostResume();
        }
    }

    public void onHostPause(Activity activity) {
        for (LifecycleEventListener listener :
                mLifecycleEventListeners) {
            listener.onHostPause();
        }
    }

    public void onHostStop(Activity activity) {
        this.mPageStatus = PageStatus.ON_HIDE;
        for (LifecycleEventListener listener :
                mLifecycleEventListeners) {
            listener.onHostStop();
        }
    }

    /**
     * Listeners are notified first, while getCurrentActivity still returns the activity; clearing
     * it afterward makes any later runOnUiThread call a no-op.
     */
    public void onHostDestroy() {
        for (LifecycleEventListener listener :
                mLifecycleEventListeners) {
            listener.onHostDestroy();
        }
        mCurrentActivity = null;
    }


    /**
     * The activity argument is not used; only the request and result codes and the data reach
     * listeners.
     */
    public void onHostActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        for (ActivityEventListener listener :
                mActivityEventListeners) {
            listener.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void addLifecycleEventListener(LifecycleEventListener listener) {
        if (listener != null) {
            mLifecycleEventListeners.add(listener);
        }
    }

    public void removeLifecycleEventListener(LifecycleEventListener listener) {
        if (listener != null) {
            mLifecycleEventListeners.remove(listener);
        }
    }

    public void addActivityEventListeners(ActivityEventListener listener) {
        if (listener != null) {
            mActivityEventListeners.add(listener);
        }
    }

    public void removeActivityEventListeners(ActivityEventListener listener) {
        if (listener != null) {
            mActivityEventListeners.remove(listener);
        }
    }

    /**
     * Returns null before onHostCreate, after onHostDestroy, or once the activity has been
     * garbage-collected.
     */
    public Activity getCurrentActivity() {
        if (mCurrentActivity != null) {
            return mCurrentActivity.get();
        }
        return null;
    }

    public PermissionAwareInterceptor getPermissionAwareInterceptor() {
        if (mPermissionAwareInterceptor != null) {
            return mPermissionAwareInterceptor.get();
        }
        return null;
    }

    public void setActivityLaunchInterceptor(ActivityLaunchInterceptor interceptor) {
        this.mActivityLaunchInterceptor = new WeakReference<>(interceptor);
    }

    public ActivityLaunchInterceptor getActivityLaunchInterceptor() {
        if (mActivityLaunchInterceptor != null) {
            return mActivityLaunchInterceptor.get();
        }
        return null;
    }

    public NativeComponentManager getComponentManager() {
        return this.mNativeComponentManager;
    }


    /**
     * 初始化容器
     *
     * @param containerInstance 容器实例
     */
    public void initWithContainerInstance(BaseContainerInstance containerInstance) {
        // Order matters: the container is registered for lifecycle events, builds its views, then
        // all components are registered, and only then does loadContent dispatch the webview
        // actions those components handle.
        mContainerInstance = containerInstance;
        addLifecycleEventListener(mContainerInstance);
        mContainerInstance.setupViews();
        registerComponent();
        mContainerInstance.loadContent(this);
    }

    /**
     * 注入组件
     */
    private void registerComponent() {
        NativeComponentRegister nr = new NativeComponentRegister();
        JSComponentRegister jr = new JSComponentRegister();

        // Native components are registered first, then JS components, which are built with this
        // context.
        for (INativeComponent component : nr.getNativeComponent()) {
            mNativeComponentManager.registryComponent(component);
        }

        L.d("registerJsComponent()", "---");
        for (JSComponent component : jr.getJSComponents(this)) {
            L.d("registerJsComponent()", component.getName());
            mJSComponentManager.registerJSComponent(component);
        }
    }

    public JSComponentManager getJSComponentManager() {
        return mJSComponentManager;
    }

    /**
     * 防止页面退出后抛异常
     *
     * @param runnable runnable
     */
    public void runOnUiThread(Runnable runnable) {
        // Work is dropped, not queued, when there is no activity or it is finishing. On the UI
        // thread, Activity.runOnUiThread runs the task at once; from another thread, it posts the
        // task.
        Activity currentActivity = getCurrentActivity();
        if (currentActivity != null && !currentActivity.isFinishing()) {
            currentActivity.runOnUiThread(runnable);
        }
    }

    public BaseContainerInstance getContainerInstance() {
        return mContainerInstance;
    }

    public PageStatus getPageStatus() {
        return mPageStatus;
    }

}
