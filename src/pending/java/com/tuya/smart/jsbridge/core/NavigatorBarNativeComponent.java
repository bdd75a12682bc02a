/*
 * Drives the container's title bar from hybrid actions: title, toolbar visibility, a right option
 * menu, background color and the close icon. mSetTitle holds a title set directly or taken from
 * the page URL's query, so a later page-title reset does not overwrite it. Handlers do nothing
 * when the context is null.
 */
package com.tuya.smart.jsbridge.core;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.tuya.smart.R;
import com.tuya.smart.jsbridge.base.component.INativeComponent;
import com.tuya.smart.jsbridge.runtime.ContainerInstance;
import com.tuya.smart.jsbridge.runtime.HybridContext;
import com.tuya.smart.microapp.runtime.MicroAppContainerInstance;

public class NavigatorBarNativeComponent implements INativeComponent {

    /**
     * Null means no explicit title is in force, and only then does resetTitleByPage apply the page
     * title. Any setTitle call, even with null, replaces it, and so does startTitleByPage on a URL
     * that has a query.
     */
    private String mSetTitle;

    @Override
    public Object doAction(HybridContext context, int action, Object object) {
        if (action == R.id.navigator_set_title_action) {
            setTitle(context, (String) object);
        } else if (action == R.id.navigator_show_toolbar_action) {
            showToolbar(context);
        } else if (action == R.id.navigator_hide_toolbar_action) {
            hideToolbar(context);
        } else if (action == R.id.navigator_rest_title_by_page_action) {
            resetTitleByPage(context, (String) object);
        } else if (action == R.id.navigator_close_icon_display_action) {
            showOrHideCloseIcon(context, (Boolean) object);
        } else if (action == R.id.navigator_set_righturl_clickurl_action) {
            // Expects [menu name, click listener] with the notification flag fixed to false;
            // arrays of other lengths are ignored, and wrong element types are swallowed by the
            // catch.
            try {
                Object[] messages = (Object[]) object;
                if (messages != null && messages.length == 2) {
                    setRightTitleWitchClickUrl(context, (String) messages[0], false, (View.OnClickListener) messages[1]);
                }
            }catch (Exception e) {

            }
        }  else if (action == R.id.navigator_set_toolbar_bg_color_action) {
            setToolBarBgColor(context, (String)object);
        } else if (action == R.id.navigator_start_title_page_action) {
            startTitleByPage(context, (String) object);

        } else if (action == R.id.navigator_set_righturl_notification_clickurl_action) {
            // Expects [menu name, Boolean notification flag, click listener] and handles bad input
            // the same way as the two-element form.
            try {
                Object[] messages = (Object[]) object;
                if (messages != null && messages.length == 3) {
                    setRightTitleWitchClickUrl(context, (String) messages[0], (Boolean)messages[1], (View.OnClickListener) messages[2]);
                }
            }catch (Exception e) {

            }
        }
        return null;
    }

    @Override
    public int getId() {
        return R.id.navigator_component;
    }

    private void setTitle(HybridContext context, String message) {
        if (context != null) {
            mSetTitle = message;
            context.getContainerInstance().setTitle(message);
        }
    }

    private void startTitleByPage(HybridContext context, String message) {
        if (context != null) {
            Uri uri = Uri.parse(message);
            if (uri != null && !TextUtils.isEmpty(uri.getQuery())) {
                mSetTitle = uri.getQueryParameter("_ty_navTitle");
                if (mSetTitle != null) {
                    context.getContainerInstance().setTitle(mSetTitle);
                }
            }
        }
    }

    private void resetTitleByPage(HybridContext context, String message) {
        if (context != null && mSetTitle == null) {
            context.getContainerInstance().setTitle(message);
        }
    }

    private void showToolbar(HybridContext context) {
        if (context != null) {
            context.getContainerInstance().showToolbar();
        }
    }

    private void hideToolbar(HybridContext context) {
        if (context != null) {
            context.getContainerInstance().hideToolbar();
        }
    }

    private void setRightTitleWitchClickUrl(HybridContext context, String menuName, boolean isNotification, View.OnClickListener onClickListener) {
        if (context != null) {
            // A null or empty name hides the menu, and "" is passed to the container instead of
            // null.
            boolean showOption = !TextUtils.isEmpty(menuName);
            if (showOption == false) {
                menuName = "";
            }
            context.getContainerInstance().updateOptionMenu(showOption, menuName, isNotification, onClickListener);
        }
    }

    private void setToolBarBgColor(HybridContext context, String message) {
        if (context != null) {
            context.getContainerInstance().setTitleBgColor(message);
        }
    }


    private void showOrHideCloseIcon(HybridContext context, boolean isClose) {
        if (context != null) {
            // A ContainerInstance with a left menu id other than -1 always hides the close icon
            // whatever the flag; otherwise visibility follows isClose. A MicroAppContainerInstance
            // ignores the flag and only resets its navigation icon.
            if (context.getContainerInstance() instanceof ContainerInstance) {
                if (context.getContainerInstance().getLeftMenuId() != -1) {
                    context.getContainerInstance().getCloseIcon().setVisibility(View.GONE);
                } else {
                    context.getContainerInstance().getCloseIcon().setVisibility(isClose ? View.VISIBLE : View.GONE);
                }
            } else if (context.getContainerInstance() instanceof MicroAppContainerInstance) {
                context.getContainerInstance().setNavigationIcon();
            }
        }
    }
}
