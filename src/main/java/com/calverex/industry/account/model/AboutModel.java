/*
 * Builds the single group of menu items for an About screen and converts it to MenuBeans through
 * MenuUtils. Which items appear depends on resource flags, IndustryUtil.isEnabled(), whether an
 * intro asset or link exists, build environment flags and a stored new-version preference. Items
 * are added in a fixed order: spacer, developer entry, about-us, license, upload log, current
 * version, check version.
 */
package com.calverex.industry.account.model;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.Html;
import android.text.TextUtils;

import com.calverex.industry.account.R;
import com.calverex.industry.account.upload.UpDateUtil;
import com.calverex.industry.account.util.MenuUtils;
import com.calverex.industry.base.util.IndustryUtil;
import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.android.common.utils.ThingUtil;
import com.calverex.smart.android.mvp.model.BaseModel;
import com.calverex.smart.android.sec.storage.ThingSecurityPreferenceGlobalUtil;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.thingpackconfig.PackConfig;
import com.calverex.smart.utils.ApplicationUtil;
import com.calverex.stencil.app.GlobalConfig;
import com.calverex.stencil.app.Wgine;
import com.calverex.stencil.bean.IMenuBean;
import com.calverex.stencil.bean.MenuBean;
import com.calverex.utilscore.config.ThingAppConfig;
import com.calverex.utilscore.config.ThingRegionEnum;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class AboutModel extends BaseModel implements IAboutModel, MenuUtils.ChangeToMenuBeans {

    public static final String MENU_TAG_TYPE_ABOUT_US = "aboutUs";
    public static final String MENU_TAG_TUYA_DEVELOPER = "tuya_developer";
    public static final String MENU_TAG_TYPE_SOURCE = "source";
    public static final String MENU_TAG_TYPE_CHECK_VERSION = "checkVersion";
    public static final String MENU_TAG_TYPE_CURRENT_VERSION = "currentVersion";
    public static final String MENU_TAG_TYPE_UPLOAD_LOG = "uploadLog";
    public static final String MENU_TAG_TYPE_EMPTY = "empty";
    /**
     * Read once, when the class is first initialized, so MicroContext.b() must already be able to
     * return resources at that point. The value is then shared by all calls.
     */
    private static final boolean showAboutUs = MicroContext.b().getResources().getBoolean(R.bool.d);
    public AboutModel(Context context, SafeHandler handler) {
        super(context, handler);
    }

    @Override
    public List<MenuBean> getAboutMenuList() {
        // The returned list comes from a single group, so the screen gets one section.
        return getDefaultMenus(mContext);
    }

    /**
     * Does nothing, so no item is changed by this hook.
     */
    @Override
    public void change(MenuBean sourceBean, IMenuBean targetBean) {
    }

    /**
     * Wraps the one item list in a list of groups, because MenuUtils.convertToMenuBeans takes
     * grouped input.
     */
    private List<MenuBean> getDefaultMenus(Context context) {
        List<List<IMenuBean>> appMenuBeans = new ArrayList<>();
        appMenuBeans.add(getDefaultAboutIMenus(context));
        return MenuUtils.convertToMenuBeans(appMenuBeans);
    }

    @Override
    public void onDestroy() {

    }

    private static boolean existFile(Context context, String filePath) {
        AssetManager assetManager = context.getAssets();
        try {
            assetManager.open(filePath.replace("file:///android_asset/", "")).close();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Static, so it can build the items without an AboutModel instance. The language check for the
     * link choice uses MicroContext.b(), while the about-us title check further down uses the
     * passed context.
     */
    public static List<IMenuBean> getDefaultAboutIMenus(Context context) {
        final boolean isZh = ThingUtil.isZh(MicroContext.b());
        List<IMenuBean> iMenuBeanList = new ArrayList<>();

        // A spacer item with only a tag and title size 16 always comes first.
        IMenuBean emptyTypeBean = new IMenuBean();
        emptyTypeBean.setTag(MENU_TAG_TYPE_EMPTY);
        emptyTypeBean.setTitleSize(16);
        iMenuBeanList.add(emptyTypeBean);

        // The developer entry is added only when IndustryUtil.isEnabled() returns false.
        if (!IndustryUtil.isEnabled()) {
            IMenuBean developerMenuBean = new IMenuBean();
            developerMenuBean.setTag(MENU_TAG_TUYA_DEVELOPER);
            developerMenuBean.setTitle(MicroContext.b()
                    .getString(R.string.p));
            developerMenuBean.setTarget(MicroContext.b()
                    .getString(R.string.q));
            developerMenuBean.setClick("1");
            developerMenuBean.setNeedToken("0");
            iMenuBeanList.add(developerMenuBean);
        }

        // The language picks both the link key and the local asset file: the Chinese intro page or
        // the "_en" page.
        if (showAboutUs) {
            String aboutUsUrl;
            String local;
            if (isZh) {
                aboutUsUrl = PackConfig.c("custom_manufactory_intro_link",context.getString(R.string.k));
                local = "file:///android_asset/custom_manufactory_intro.html";
            } else {
                aboutUsUrl = PackConfig.c("custom_manufactory_intro_link_en", context.getString(R.string.l));
                local = "file:///android_asset/custom_manufactory_intro_en.html";
            }
            if (existFile(context, local) || !TextUtils.isEmpty(aboutUsUrl)) {
                IMenuBean aboutUsItem = new IMenuBean();
                // The two title parts are joined without a space for Chinese and with one space
                // otherwise.
                if (ThingUtil.isZh(context)) {
                    aboutUsItem.setTitle(context.getString(R.string.b) + context.getString(R.string.f));
                } else {
                    aboutUsItem.setTitle(context.getString(R.string.b) + " " + context.getString(R.string.f));
                }
                aboutUsItem.setClick("1");
                aboutUsItem.setTarget(TextUtils.isEmpty(aboutUsUrl) ? local : aboutUsUrl);
                aboutUsItem.setNeedToken("0");
                aboutUsItem.setTag(MENU_TAG_TYPE_ABOUT_US);
                iMenuBeanList.add(aboutUsItem);
            }
        }


        // Gated only by a boolean resource. Unlike the about-us page, the fixed asset path is not
        // checked with existFile.
        if (MicroContext.b().getResources().getBoolean(R.bool.e)) {
            IMenuBean openSourceComponentLicense = new IMenuBean();
            openSourceComponentLicense.setTitle(MicroContext.b().getString(R.string.P));
            openSourceComponentLicense.setTarget("file:///android_asset/OpenSourceComponentLicense.html");
            openSourceComponentLicense.setTag(MENU_TAG_TYPE_SOURCE);
            openSourceComponentLicense.setClick("1");
            openSourceComponentLicense.setNeedToken("0");
            iMenuBeanList.add(openSourceComponentLicense);
        }

        // The upload-log item sets no target and no token flag, unlike the clickable items around
        // it.
        IMenuBean uploadLogMenuBean = new IMenuBean();
        uploadLogMenuBean.setTitle(context.getString(R.string.e));
        uploadLogMenuBean.setClick("1");
        uploadLogMenuBean.setTag(MENU_TAG_TYPE_UPLOAD_LOG);
        iMenuBeanList.add(uploadLogMenuBean);


        IMenuBean checkVersionItem = new IMenuBean();
        // The subtitle starts from ApplicationUtil.a() and may get two suffixes in turn. With
        // GlobalConfig.a true, an environment of PREVIEW and the international region, a base "B"
        // becomes "B(Preview)(" + the region value + ")".
        String subTitle = ApplicationUtil.a();
        if (GlobalConfig.a) {
            switch (Wgine.a()) {
                case PREVIEW:
                    subTitle = subTitle + "(" + "Preview" + ")";
                    break;
                case DAILY:
                    subTitle = subTitle + "(" + "DAILY" + ")";
                    break;
                // Any environment other than PREVIEW or DAILY is labelled Online.
                default:
                    subTitle = subTitle + "(" + "Online" + ")";
                    break;
            }
        }
        ThingRegionEnum internationalRegion = ThingRegionEnum.INTERNATION;
        if (internationalRegion == ThingAppConfig.b()) {
            subTitle = subTitle + "(" + internationalRegion.getValue() + ")";
        }
        // This item is never given a click flag, so it only shows the version text.
        checkVersionItem.setSubTitle(subTitle);
        checkVersionItem.setTag(MENU_TAG_TYPE_CURRENT_VERSION);
        checkVersionItem.setTitle(MicroContext.b().getString(R.string.C));
        checkVersionItem.setNeedToken("0");
        iMenuBeanList.add(checkVersionItem);


        IMenuBean updateVersionItem = new IMenuBean();
        // The flag is read from stored preferences under the key that UpDateUtil provides.
        boolean hasNewVersion = ThingSecurityPreferenceGlobalUtil.getBoolean(UpDateUtil.INSTANCE.getHasNewVersionKey());
        if (hasNewVersion) {
            CharSequence hasNewVersionTitle = MicroContext.b().getString(R.string.m);
            // The resource text is formatted with one empty-string argument.
            // Html.fromHtml(...).toString() then turns the HTML into plain text, so the subtitle
            // carries no markup.
            hasNewVersionTitle = String.format(hasNewVersionTitle.toString(), "");
            updateVersionItem.setSubTitle(Html.fromHtml(hasNewVersionTitle.toString()).toString());
        } else {
            updateVersionItem.setSubTitle(MicroContext.b().getString(R.string.k0));
        }
        updateVersionItem.setTitle(MicroContext.b().getString(R.string.y));
        updateVersionItem.setClick("1");
        updateVersionItem.setTag(MENU_TAG_TYPE_CHECK_VERSION);
        updateVersionItem.setNeedToken("0");
        iMenuBeanList.add(updateVersionItem);

        return iMenuBeanList;
    }
}
