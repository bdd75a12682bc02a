/*
 * Base screen for message pages that subscribes to the ThingSdk event bus while resumed and
 * switches the toolbar into and out of an edit state. A MessageInEdit event sets the title from
 * the selection count and then hands control to the subclass through onEditModeChanged. The
 * toolbar edit text posts a MessageEditComplete when clicked, and subclasses handle that event to
 * leave edit mode.
 */
package com.calverex.smart.message.base.activity.message;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.calverex.smart.message.R;
import com.calverex.smart.message.base.event.MessageEditComplete;
import com.calverex.smart.message.base.event.MessageInEdit;
import com.calverex.smart.sdk.ThingSdk;
import com.calverex.smart.theme.ThingTheme;
import com.calverex.stencil.base.activity.BaseActivity;

import java.util.List;

public abstract class BaseMessageActivity extends BaseActivity {
    private List<Toolbar.OnMenuItemClickListener> menuItemClickListeners;


    /**
     * Static with a View parameter so it can be passed as a method reference to
     * setOnClickListener; the clicked view is ignored.
     */
    private static void postMessageEditComplete(View view) {
        ThingSdk.getEventBus().post(new MessageEditComplete());
    }

    protected void clearNavigationIcon() {
        if (getToolBar() != null) {
            getToolBar().setNavigationIcon(null);
        }
    }

    /**
     * true shows the toolbar text view and false hides it with GONE, so it takes no space. Text,
     * color and the click listener are set again on each call. Nothing happens when there is no
     * toolbar.
     */
    protected void showEditButton(boolean status) {
        if (getToolBar() != null) {
            TextView editText = getToolBar().findViewById(R.id.u0);
            editText.setText(R.string.h);
            editText.setTextColor(ThingTheme.INSTANCE.getColor(this, R.color.p));
            editText.setOnClickListener(BaseMessageActivity::postMessageEditComplete);
            editText.setVisibility(status ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (menuItemClickListeners != null) {
            menuItemClickListeners = null;
        }
    }

    public void onEvent(MessageInEdit event) {
        // A positive event.selectedCount is formatted into R.string.i0 (for example, a count of 3 fills in 3). Zero
        // or a negative value shows R.string.i instead.
        setTitle(event.selectedCount > 0 ? String.format(getResources().getString(R.string.i0), event.selectedCount) : getString(R.string.i));
        // Runs on every MessageInEdit, including while the screen is already in edit mode, so
        // subclass implementations are called again each time the count changes.
        onEditModeChanged();
    }

    /**
     * Subclass hook for entering edit mode, called after the title has been updated.
     */
    protected abstract void onEditModeChanged();

    @Override
    protected void onPause() {
        super.onPause();
        // Matches the register call in onResume, so each resume adds one subscription, each pause
        // removes it, and handlers get no events while the screen is paused.
        ThingSdk.getEventBus().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ThingSdk.getEventBus().register(this);
    }
}
