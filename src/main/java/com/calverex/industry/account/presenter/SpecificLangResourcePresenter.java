/*
 * Loads per-language resource entries through SpecificLangResourceMode and turns the entries for
 * one language into menu rows for ISpecificResourceView. requestResourceUpdate starts the load,
 * and the model posts message 6003 on the shared mHandler. handleMessage then unpacks the Result,
 * builds the rows and hands them to the view. langCode is fixed at construction, so each presenter
 * shows a single language.
 */
package com.calverex.industry.account.presenter;

import android.content.Context;
import android.os.Message;
import android.text.SpannableString;

import com.calverex.industry.account.model.ISpecificResourceMode;
import com.calverex.industry.account.model.ISpecificResourceView;
import com.calverex.industry.account.model.SpecificLangResourceMode;
import com.calverex.smart.android.mvp.bean.Result;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.stencil.bean.IMenuBean;
import com.calverex.stencil.bean.MenuBean;

import java.util.ArrayList;
import java.util.Map;

public class SpecificLangResourcePresenter extends BasePresenter {

    private final ISpecificResourceMode model;
    private final ISpecificResourceView view;
    private final String langCode;

    public SpecificLangResourcePresenter(Context context,
                                         ISpecificResourceView view,
                                         String langCode) {
        this.view = view;
        this.langCode = langCode;
        model = new SpecificLangResourceMode(context, mHandler);
    }

    public void requestResourceUpdate() {
        model.loadUpdateResource();
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 6003) {
            Result result = (Result) msg.obj;
            // Result.obj is expected to map a language code to that language's title-to-subtitle
            // map; a value that is not a Map fails here with ClassCastException.
            Map<String, Map<String, String>> entry = (Map<String, Map<String, String>>) result.obj;
            view.updateResourceItems(
                    this.buildMenuItems(entry)
            );
        }
        return super.handleMessage(msg);
    }

    private ArrayList<MenuBean> buildMenuItems(
            Map<String, Map<String, String>> resourcesByLanguage) {
        ArrayList<MenuBean> menuItems = new ArrayList<>();
        // Returns an empty list when the map is null or has no entry for langCode. Each key
        // becomes one row's title and its value the subtitle, with null shown as empty text. Row
        // order follows the inner map's key iteration order.
        if (resourcesByLanguage != null) {
            Map<String, String> langMenu = resourcesByLanguage.get(langCode);
            if (langMenu != null) {
                String[] titles =
                        langMenu.keySet().toArray(
                                new String[langMenu.keySet().size()]
                        );
                String subTitle;
                MenuBean menuItem;
                for (String title : titles) {
                    menuItem = new MenuBean();
                    menuItem.setTitle(title);
                    subTitle = langMenu.get(title);
                    menuItem.setSubTitle(new SpannableString(subTitle != null ? subTitle : ""));
                    attachMenuData(menuItem);
                    menuItems.add(menuItem);
                }
            }
        }
        return menuItems;
    }

    /**
     * Copies the title and subtitle into an IMenuBean stored as the row's data, turning the
     * SpannableString subtitle back into a plain String.
     */
    private void attachMenuData(MenuBean menuBean) {
        IMenuBean stencilMenuBean = new IMenuBean();
        stencilMenuBean.setTitle(menuBean.getTitle());
        stencilMenuBean.setSubTitle(
                menuBean.getSubTitle() != null ? menuBean.getSubTitle().toString() : ""
        );
        menuBean.setData(stencilMenuBean);
    }
}
