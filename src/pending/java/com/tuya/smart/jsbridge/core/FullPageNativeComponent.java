/*
 * Shows a view full screen over the current activity's content root and later removes it. Show
 * sets fullscreen window flags, requests landscape when the device is in portrait, and remembers
 * the view and content root. Hide reverses the flags, restores user-driven orientation and removes
 * the remembered view, so it relies on an earlier show on the same instance.
 */
package com.tuya.smart.jsbridge.core;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.tuya.smart.R;
import com.tuya.smart.jsbridge.base.component.INativeComponent;
import com.tuya.smart.jsbridge.runtime.HybridContext;

public class FullPageNativeComponent implements INativeComponent {

    /**
     * Kept between show and hide so that hide removes exactly the view that show added.
     */
    private View mVideoView;
    private ViewGroup mViewGroup;


    @Override
    public Object doAction(HybridContext context, int action, Object object) {

        if (action == R.id.full_page_hide_action) {
            context.getCurrentActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
            mViewGroup.removeView(mVideoView);
            context.getCurrentActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            context.getCurrentActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else if (action == R.id.full_page_show_action) {
            // FLAG_FULLSCREEN is added and FLAG_FORCE_NOT_FULLSCREEN cleared, mirroring the hide
            // branch.
            context.getCurrentActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            context.getCurrentActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                context.getCurrentActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
            mVideoView = (View) object;
            mViewGroup = (ViewGroup) context.getCurrentActivity().findViewById(android.R.id.content);
            mViewGroup.addView(mVideoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        return null;
    }

    @Override
    public int getId() {
        return R.id.full_page_component;
    }
}
