/*
 * Loading placeholder for a micro-app. Every constructor funnels into the three-argument one,
 * which inflates a layout holding an icon image and a Lottie animation and then sets the animation
 * asset. setIcon later loads an icon from a URL, and detaching from the window cancels the
 * animation.
 */
package com.calverex.industry.microapp.web.base.loading;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.calverex.industry.microapp.web.R;

public class MicroAppLoadingView extends FrameLayout {

    public MicroAppLoadingView(@NonNull Context context) {
        this(context,null);
    }

    private SimpleDraweeView iconView;
    private LottieAnimationView loadingView;

    private void initViews(Context context){
        LayoutInflater layoutInflater =  LayoutInflater.from(context);
        View rootView = layoutInflater.inflate(R.layout.c,this,true);
        iconView = rootView.findViewById(R.id.o);
        loadingView = rootView.findViewById(R.id.p);
    }

    /**
     * Runs after initViews in the constructor, so loadingView is already bound here.
     */
    private void playLoadingAnimation(){
        if(null != loadingView){
            loadingView.setAnimation("loading_launchpage_light.json");
        }
    }

    public MicroAppLoadingView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public MicroAppLoadingView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
        playLoadingAnimation();
    }

    @Override
    protected void onDetachedFromWindow() {
        if(null != loadingView){
            // Stopping the animation on detach keeps it from running while the view is off screen.
            loadingView.cancelAnimation();
        }
        super.onDetachedFromWindow();
    }

    public void setIcon(String iconUrl){
        // Null and empty URLs are ignored, so a previously set icon stays in place.
        if(null == iconView){return;}

        if(null == iconUrl){return;}

        if(TextUtils.isEmpty(iconUrl)){return;}

        iconView.setImageURI(iconUrl);
    }
}
