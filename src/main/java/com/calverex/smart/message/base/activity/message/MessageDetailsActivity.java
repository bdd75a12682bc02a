/*
 * Shows a single message list by placing a MessageFragment built from the intent's "type" and
 * "msg_src_id" extras. A missing or zero type makes the screen call finish. Edit mode hides the
 * settings icon and shows the edit text, and MessageEditComplete brings the icon back. There are
 * no tabs or pager here.
 */
package com.calverex.smart.message.base.activity.message;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.calverex.smart.api.router.UrlBuilder;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.message.R;
import com.calverex.smart.message.base.event.MessageEditComplete;
import com.calverex.smart.theme.ThingTheme;

public class MessageDetailsActivity extends BaseMessageActivity {
    public int    messageType;
    /**
     * Starts as "", but initView reads the extra with a null default, so it can become null when
     * "msg_src_id" is absent.
     */
    public String msgSrcId = "";

    private void openPushSetting(Context context) {
        UrlRouter.d(new UrlBuilder(context, "push_setting"));
    }


    private void initView() {
        Bundle bdl = getIntent().getExtras();
        // getInt returns 0 for a missing key, so a missing type and an explicit 0 both lead to
        // finish.
        if (null != bdl && bdl.getInt("type", 0) != 0) {
            messageType = bdl.getInt("type");
            msgSrcId = bdl.getString("msg_src_id", null);
        } else {
            finish();
        }
    }

    private void initToolbarActions() {
        if (getToolBar() != null) {
            // The settings icon opens the same "push_setting" route as the container screen.
            setDisplayRightIconFirst(R.drawable.personal_message_setting, this::onSettingClick);
            ImageView imageView = getToolBar().findViewById(R.id.w);
            imageView.setColorFilter((ThingTheme.INSTANCE.getColor(this, R.color.k)));
        }
        setDisplayHomeAsUpEnabled();
    }

    private void onSettingClick(View view) {
        openPushSetting(this);
    }

    @Override
    protected void onEditModeChanged() {
        ImageView imageView = getToolBar().findViewById(R.id.w);
        imageView.setVisibility(View.GONE);
        showEditButton(true);
        clearNavigationIcon();
    }


    @Override
    protected String getPageName() {
        return "MessageDetailsActivity";
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.f);
        initToolbar();
        initToolbarActions();
        initView();
        // initView has to run before this line so that messageType and msgSrcId are filled in
        // before they are passed to newInstance.
        getSupportFragmentManager().beginTransaction().replace(R.id.i,
                MessageFragment.newInstance(messageType, getString(R.string.n), msgSrcId))
                .commit();
    }

    /**
     * Reverses onEditModeChanged: it shows the settings icon, hides the edit text, clears the
     * count title and re-applies the up navigation that clearNavigationIcon removed.
     */
    public void onEvent(MessageEditComplete event) {
        ImageView imageView = getToolBar().findViewById(R.id.w);
        imageView.setVisibility(View.VISIBLE);
        showEditButton(false);
        setTitle("");
        setDisplayHomeAsUpEnabled();
    }
}
