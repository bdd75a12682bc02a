/*
 * A per-page runtime context that wraps an Android Context and holds the host activity weakly, the
 * attached container, the native and JS component managers, the page status and listener sets. The
 * host forwards lifecycle and activity-result callbacks, which fan out to registered listeners.
 * Resume refreshes the activity reference and marks the page shown, stop marks it hidden, and
 * destroy drops the reference. attachContainer wires everything together: it registers the
 * container as a listener, initializes it, registers all components and only then starts auth. UI
 * work goes through runOnUiThread, which silently drops runnables when there is no live activity.
 */
package com.calverex.smart.jsbridge.runtime;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.calverex.industry.webcontainer.api.ILoadUrlHeader;
import com.calverex.smart.jsbridge.base.ActivityEventListener;
import com.calverex.smart.jsbridge.base.ActivityLaunchInterceptor;
import com.calverex.smart.jsbridge.base.BaseContainerInstance;
import com.calverex.smart.jsbridge.base.LifecycleEventListener;
import com.calverex.smart.jsbridge.base.PermissionAwareInterceptor;
import com.calverex.smart.jsbridge.base.component.INativeComponent;
import com.calverex.smart.jsbridge.base.component.JSComponent;
import com.calverex.smart.jsbridge.runtime.manager.JSComponentManager;
import com.calverex.smart.jsbridge.runtime.manager.NativeComponentManager;
import com.calverex.smart.jsbridge.runtime.register.JSComponentRegister;
import com.calverex.smart.jsbridge.runtime.register.NativeComponentRegister;

import java.lang.ref.WeakReference;
import java.util.concurrent.CopyOnWriteArraySet;

public class HybridContext extends ContextWrapper {
    private String pageUrl;
    /**
     * Held weakly so this context does not keep a destroyed activity alive; it is null before
     * attachActivity or onHostResume and after onHostDestroy.
     */
    private WeakReference<Activity> activityRef;
    /**
     * Copy-on-write sets let dispatch loops iterate a snapshot, so listeners added during a
     * callback cause no ConcurrentModificationException, and a duplicate listener is stored once.
     */
    private final CopyOnWriteArraySet<LifecycleEventListener> lifecycleListeners = new CopyOnWriteArraySet<LifecycleEventListener>();
    private final CopyOnWriteArraySet<ActivityEventListener> activityListeners = new CopyOnWriteArraySet<ActivityEventListener>();
    private WeakReference<PermissionAwareInterceptor> permissionInterceptorRef;
    private WeakReference<ActivityLaunchInterceptor> launchInterceptorRef;
    private BaseContainerInstance containerInstance;
    /**
     * Stays ON_LOAD until the first onHostResume.
     */
    private PageStatus pageStatus = PageStatus.ON_LOAD;
    private NativeComponentManager nativeComponentManager;
    private JSComponentManager jsComponentManager;

    private ILoadUrlHeader loadUrlHeader;

    /**
     * The managers get this context at construction, but nothing is registered in them until
     * attachContainer.
     */
    public HybridContext(Context base) {
        super(base);
        nativeComponentManager = new NativeComponentManager(this);
        jsComponentManager = new JSComponentManager(this);
    }

    /**
     * Registers every native component first, then every JS component from the JS registry, which
     * receives this context.
     */
    private void registerComponents() {
        NativeComponentRegister nativeComponentRegister = new NativeComponentRegister();
        JSComponentRegister registry = new JSComponentRegister();
        for (INativeComponent component : nativeComponentRegister.getComponents()) {
            nativeComponentManager.register(component);
        }

        for (JSComponent component : registry.getComponents(this)) {
            component.getName();
            jsComponentManager.register(component);
        }
    }

    public void addActivityListener(ActivityEventListener listener) {
        // A null listener is ignored, and adding a listener twice has no effect.
        if (listener != null) {
            activityListeners.add(listener);
        }
    }

    public void addLifecycleListener(LifecycleEventListener listener) {
        if (listener != null) {
            lifecycleListeners.add(listener);
        }
    }

    public ActivityLaunchInterceptor getLaunchInterceptor() {
        // Null when no interceptor was set or it has been garbage-collected.
        return launchInterceptorRef != null ? launchInterceptorRef.get() : null;
    }

    @NonNull
    public NativeComponentManager getNativeComponentManager() {
        return nativeComponentManager;
    }

    public BaseContainerInstance getContainerInstance() {
        return containerInstance;
    }

    public Activity getActivity() {
        // Null when no activity is attached, after onHostDestroy, or once the activity is
        // collected.
        return activityRef != null ? activityRef.get() : null;
    }

    public JSComponentManager getJsComponentManager() {
        return jsComponentManager;
    }

    public ILoadUrlHeader getLoadUrlHeader() {
        return loadUrlHeader;
    }

    public PageStatus getPageStatus() {
        return pageStatus;
    }

    public String getPageUrl() {
        return pageUrl;
    }

    public void attachContainer(BaseContainerInstance instance) {
        // Order matters: components are registered after init, and onRefreshAuth runs last because
        // it sends events to registered native components.
        containerInstance = instance;
        addLifecycleListener(instance);
        containerInstance.init();
        this.registerComponents();
        containerInstance.onRefreshAuth(this);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Each activity listener gets the result; the activity argument is not passed on.
        for (ActivityEventListener listener : activityListeners) {
            listener.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void attachActivity(Activity activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    public void onHostDestroy() {
        // Listeners are notified before the reference is cleared, so they can still reach the
        // activity during onHostDestroy.
        for (LifecycleEventListener listener : lifecycleListeners) {
            listener.onHostDestroy();
        }
        this.activityRef = null;
    }

    public void onHostPause(Activity activity) {
        for (LifecycleEventListener listener : lifecycleListeners) {
            listener.onHostPause();
        }
    }

    public void onHostResume(Activity activity) {
        // Resume replaces the activity reference, so a recreated activity takes over from the old
        // one.
        this.activityRef = new WeakReference<>(activity);
        this.pageStatus = PageStatus.ON_SHOW;
        for (LifecycleEventListener listener : lifecycleListeners) {
            listener.onHostResume();
        }
    }

    public void onHostStop(Activity activity) {
        this.pageStatus = PageStatus.ON_HIDE;
        for (LifecycleEventListener listener : lifecycleListeners) {
            listener.onHostStop();
        }
    }

    public void runOnUiThread(Runnable runnable) {
        final Activity activity = getActivity();
        // Nothing runs when the activity is gone or finishing. Activity.runOnUiThread runs the
        // task at once when called on the UI thread and posts it otherwise.
        if (activity != null && !activity.isFinishing()) {
            activity.runOnUiThread(runnable);
        }

    }

    public void setLaunchInterceptor(ActivityLaunchInterceptor interceptor) {
        // Held weakly, so the caller must keep the interceptor reachable for getLaunchInterceptor
        // to return it.
        this.launchInterceptorRef =
                new WeakReference<>(interceptor);
    }

    public void setLoadUrlHeader(ILoadUrlHeader loadUrlHeader) {
        this.loadUrlHeader = loadUrlHeader;
    }

    public void setPageUrl(String pageUrl) {
        this.pageUrl = pageUrl;
    }

    public void setPermissionInterceptor(PermissionAwareInterceptor interceptor) {
        this.permissionInterceptorRef =
                new WeakReference<>(interceptor);
    }

}
