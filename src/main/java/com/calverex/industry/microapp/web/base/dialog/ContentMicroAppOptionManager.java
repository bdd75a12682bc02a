/*
 * Supplies the content of an option dialog, inflated from a layout through IContentManager.
 * Tapping the layout's close area first tells the option listener and then dismisses the dialog.
 */
package com.calverex.industry.microapp.web.base.dialog;

import android.view.View;
import android.content.Context;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.calverex.industry.microapp.web.R;
import com.calverex.smart.uispecs.component.dialog.IContentManager;

public class ContentMicroAppOptionManager extends IContentManager {
    private final MicroAppOptionListener optionListener;

    public ContentMicroAppOptionManager(Context context, MicroAppOptionListener optionListener){
        super(context, R.layout.b, null);
        this.optionListener = optionListener;
        bindClickListener();
    }

    private void bindClickListener(){
        ConstraintLayout layout = this.contentView.findViewById(R.id.w);
        layout.setOnClickListener(this::onCloseClicked);
    }

    private void onCloseClicked(View view){

        if(null != this.optionListener){
            optionListener.onOptionClick();
        }

        // Dismiss
        if(null != dialog){
            dialog.dismiss();
            // Clearing the field after dismissing means a later tap still reaches the listener but
            // skips the dismiss step.
            dialog = null;
        }
    }

}
