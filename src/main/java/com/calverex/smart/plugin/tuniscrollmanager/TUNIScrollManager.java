/*
 * Bridges pull-down refresh requests from a mini-app page to the native screen hosting it.
 * getUniScrollManagerSpec finds the native handler for the current page, and the two refresh
 * methods post their work to the main looper through a shared Handler. When no handler is found,
 * the request is dropped without error.
 */
package com.calverex.smart.plugin.tuniscrollmanager;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.zenlanex.smart.gzlminiapp.core.api.pullrefresh.IUniScrollManagerSpec;
import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.ThingBaseUniPlugin;
import com.calverex.android.universal.base.ThingPluginResult;

import java.util.Iterator;
import java.util.List;

public class TUNIScrollManager extends ThingBaseUniPlugin implements ITUNIScrollManagerSpec {

    /**
     * Bound to the main looper, so every lookup and refresh call below runs on the UI thread,
     * whichever thread the plugin method was called from.
     */
    private final Handler mainHandler;

    public TUNIScrollManager(TUNIContext tuniContext) {
        super(tuniContext);
        mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Returns the activity itself if it implements the spec. Otherwise, for a FragmentActivity, it
     * returns the first attached fragment that implements the spec and reports isCurrentPage for
     * this context's page id. It returns null when there is no context or activity, or when
     * nothing matches.
     */
    IUniScrollManagerSpec getUniScrollManagerSpec() {
        if (getUniContext() != null && getUniContext().getActivity() != null) {
            Activity activity = getUniContext().getActivity();
            if (activity instanceof IUniScrollManagerSpec) {
                return (IUniScrollManagerSpec)activity;
            } else if (activity instanceof FragmentActivity) {
                List<Fragment> fragments = ((FragmentActivity)activity).getSupportFragmentManager().getFragments();
                Iterator iterator = fragments.iterator();

                while(iterator.hasNext()) {
                    Fragment fragment = (Fragment)iterator.next();
                    // Matching on the page id keeps an activity that hosts several mini-app pages
                    // from refreshing the wrong fragment.
                    if (fragment instanceof IUniScrollManagerSpec && ((IUniScrollManagerSpec)fragment).isCurrentPage(getUniContext().getPageInfo().getPageId())) {
                        return (IUniScrollManagerSpec)fragment;
                    }
                }
            }

            return null;
        } else {
            return null;
        }
    }

    @Override
    public void startPullDownRefresh(ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error) {
        // The handler is resolved inside the posted task, at run time, so the fragment list
        // reflects the state at that moment rather than at call time.
        mainHandler.post(new Runnable() {
            public void run() {
                IUniScrollManagerSpec uniScrollManagerSpec = TUNIScrollManager.this.getUniScrollManagerSpec();
                if (uniScrollManagerSpec != null) {
                    uniScrollManagerSpec.startPullDownRefresh(TUNIScrollManager.this.getUniContext().getPageInfo().getPageId());
                }

            }
        });
    }

    @Override
    public void stopPullDownRefresh(ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error) {
        mainHandler.post(new Runnable() {
            public void run() {
                IUniScrollManagerSpec uniScrollManagerSpec = TUNIScrollManager.this.getUniScrollManagerSpec();
                if (uniScrollManagerSpec != null) {
                    uniScrollManagerSpec.stopPullDownRefresh(TUNIScrollManager.this.getUniContext().getPageInfo().getPageId());
                }

            }
        });
    }
}
