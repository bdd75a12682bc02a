/*
 * Shows how many string resources each language holds and opens a per-language screen for a chosen
 * one. The constructor builds ChargeTermsMode with mHandler and requests the resources at once. A
 * message with code 6002 then carries a Result whose obj maps each language code to its key/value
 * map, and buildResourceItems turns that map into menu rows for the view. openLanguageSetting
 * passes a row's title, count and code to SpecificLangChangeActivity.
 */
package com.calverex.industry.account.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.SpannableString;

import com.calverex.industry.account.activity.SpecificLangChangeActivity;
import com.calverex.industry.account.bean.LanguageBean;
import com.calverex.industry.account.model.ChargeTermsMode;
import com.calverex.industry.account.model.IChargeTermsMode;
import com.calverex.industry.account.model.IChargeTermsView;
import com.calverex.industry.account.util.Constant;
import com.calverex.smart.android.mvp.bean.Result;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.stencil.bean.IMenuBean;
import com.calverex.stencil.bean.MenuBean;

import java.util.ArrayList;
import java.util.Map;

public class ChargeTermsPresenter extends BasePresenter {
    private final Context context;
    private final IChargeTermsView view;
    private final IChargeTermsMode mode;

    public ChargeTermsPresenter(Context context, IChargeTermsView view) {
        this.context = context;
        this.view = view;
        this.mode = new ChargeTermsMode(context, mHandler);
        loadUpdateResource();
    }
    public void loadUpdateResource() {
        mode.loadUpdateResource();
    }
    public void openLanguageSetting(MenuBean item) {
        if (item == null) {
            return;
        }
        Bundle extras = new Bundle();
        extras.putString("language_type", item.getTitle());
        // The subtitle holds the entry count as text; rows from buildResourceItems always have one
        // set.
        extras.putString("language_num", item.getSubTitle().toString());
        extras.putString("language_code", item.getTag());
        Intent intent = new Intent(context, SpecificLangChangeActivity.class);
        intent.putExtras(extras);
        context.startActivity(intent);
    }


    @Override
    public boolean handleMessage(Message message) {
        switch(message.what){
            case 6002:
                Result languageResult = (Result) message.obj;
                // The unchecked cast assumes the payload maps each language code to its string
                // map.
                view.updateResourceItems(buildResourceItems((Map<String, Map<String, String>>) languageResult.obj));
                break;
        }
        return super.handleMessage(message);
    }
    private ArrayList<MenuBean> buildResourceItems(Map<String, Map<String, String>> resources) {
        ArrayList<MenuBean> items = new ArrayList<>();
          if (resources != null) {
            String[] languages = resources.keySet().toArray(new String[resources.keySet().size()]);
            for (String language : languages) {
                Map<String, String> data = resources.get(language);
                MenuBean item = new MenuBean();
                // A code with no match in Constant gets an empty title rather than null. For
                // example, {"fr": 12 entries, "xx": null} gives a row titled from Constant for fr
                // with subtitle "12", and, if xx has no match, an empty title with subtitle "0".
                LanguageBean lang = Constant.findLanguageByCode(language);
                if(lang != null){
                    item.setTitle(lang.getType());
                }else{
                    item.setTitle("");
                }
                item.setTag(language);
                item.setSubTitle(new SpannableString(data != null ? Integer.toString(data.size()) : "0"));
                // getData() on the next line relies on the data object that fillMenuData attaches.
                fillMenuData(item);
                item.getData().setClick("1");
                items.add(item);
            }
        }
          return items;
    }
    private void fillMenuData(MenuBean bean) {
        IMenuBean data = new IMenuBean();
        data.setTag(bean.getTag());
        data.setTitle(bean.getTitle());
        data.setSubTitle(bean.getSubTitle() != null ? bean.getSubTitle().toString() : "");

        bean.setData(data);
    }
}
