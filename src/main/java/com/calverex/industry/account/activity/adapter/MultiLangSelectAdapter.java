/*
 * Lists selectable languages, sometimes after a header row, and shows a check icon on the language
 * saved in storage. Selection state lives in StorageHelper. A language click writes the locale and
 * auto flag, and refreshSelected then reloads the locale through loadSavedLanguage and redraws, so
 * the check follows the stored value. Constant.isHeaderEnabled is asked on every call; when it is
 * true, positions shift by one. Header controls and language clicks all go to one optional
 * OnItemClickListener.
 */
package com.calverex.industry.account.activity.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.industry.account.R;
import com.calverex.industry.account.bean.LanguageBean;
import com.calverex.industry.account.util.Constant;
import com.calverex.smart.android.base.database.StorageHelper;
import com.calverex.smart.theme.ThingTheme;
import com.calverex.smart.uispecs.component.SwitchButton;

import java.util.ArrayList;
import java.util.List;

public class MultiLangSelectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final ArrayList<LanguageBean> languages;
    /**
     * Null until setLanguages runs; onBindViewHolder checks for null before comparing.
     */
    private LanguageBean selectedLanguage;

    public MultiLangSelectAdapter(Context context) {
        this.context = context;
        this.languages = new ArrayList<>();
    }

    private ArrayList<LanguageBean> getLanguages() {
        return languages;
    }

    // The saved locale is stored as "type&&code&&region"; anything else falls back to auto.
    private LanguageBean loadSavedLanguage() {
        LanguageBean selectedLanguage;
        String savedType = StorageHelper.getStringValue("saved_language_locale", "");
        if (!TextUtils.isEmpty(savedType)) {
            String[] split = savedType.split("&&");
            // At least three parts are needed, and extra parts are ignored, so
            // "English&&en&&US&&x" still gives en and US. String.split drops trailing empty
            // strings, so "English&&en&&" gives two parts and falls back to auto.
            if (split.length > 2) {
                selectedLanguage = new LanguageBean();
                selectedLanguage.setType(split[0]);
                selectedLanguage.setCode(split[1]);
                selectedLanguage.setRegion(split[2]);
            } else {
                selectedLanguage = new LanguageBean(context.getString(R.string.w0), "auto", "auto");
            }
        } else {
            selectedLanguage = new LanguageBean(context.getString(R.string.w0), "auto", "auto");
        }
        return selectedLanguage;
    }

    /**
     * Read fresh on every call instead of being cached.
     */
    private boolean isHeaderEnabled() {
        return Constant.isHeaderEnabled();
    }

    /**
     * Reloads from storage rather than using the clicked bean, and is called after each language
     * click.
     */
    private void refreshSelected() {
        selectedLanguage = loadSavedLanguage();
        notifyDataSetChanged();
    }

    /**
     * A null list becomes a single auto entry, but an empty non-null list leaves no languages at
     * all.
     */
    public void setLanguages(List<LanguageBean> items) {
        languages.clear();
        if (items != null) {
            languages.addAll(items);
        }else{
            languages.add(new LanguageBean(context.getString(R.string.w0), "auto","auto"));
        }
        selectedLanguage = loadSavedLanguage();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // The header adds one row, so three languages give a count of 4.
        return isHeaderEnabled() ? languages.size() + 1 : languages.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is used only for position 0 while the header is on; every other position is type
        // 1.
        if (position == 0 && isHeaderEnabled()) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Header holders are not bound here, because their content is set up in their constructor.
        if(holder instanceof  LangViewHolder){
            if (isHeaderEnabled()) {
                // Removes the header offset, so adapter position 1 maps to languages[0].
                position--;
            }
            if(languages.size()>position){
                LanguageBean language = languages.get(position);
                if(null != language){
                    LangViewHolder langViewHolder = (LangViewHolder)holder;
                    // The tag stores the already-shifted list index, so the click handler can
                    // index languages without knowing about the header.
                    langViewHolder.container.setTag(position);
                    langViewHolder.titleView.setText(language.getType());
                    // The match is on code and region, not the display label. A saved
                    // "Auto&&auto&&auto" therefore checks the auto entry even if its label text
                    // differs.
                    if(selectedLanguage!=null && selectedLanguage.getCode().equals(language.getCode())
                    && selectedLanguage.getRegion().equals(language.getRegion())){
                        langViewHolder.checkIcon.setVisibility(View.VISIBLE);
                    }else {
                        langViewHolder.checkIcon.setVisibility(View.GONE);
                    }
                }
            }

        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder currentViewHolder;
        // Both the type and the current flag are checked, so a header layout is inflated only
        // while the header is enabled.
        if (viewType == 0 && isHeaderEnabled()) {
            View headerView = LayoutInflater.from(context).inflate(R.layout.K, parent, false);
            currentViewHolder = new LangHeadHolder(headerView);
        } else {
            View rootView = LayoutInflater.from(context).inflate(R.layout.L, parent, false);
            currentViewHolder = new LangViewHolder(rootView);
        }
        return currentViewHolder;
    }

    /**
     * An inner class, so it can use the adapter's context and listener. The listener field is read
     * at click time, so a listener set later still gets header events.
     */
    public class LangHeadHolder extends RecyclerView.ViewHolder {
        public LangHeadHolder(View view) {
            super(view);
            TextView agreementView = view.findViewById(R.id.X0);
            String tips = context.getString(R.string.v0);
            String tip_head = context.getString(R.string.u0);
            // The link text follows the prefix. The span covers the last tips.length() characters,
            // so with "Read " and "Terms" it covers 5 to 10.
            SpannableString spanText = new SpannableString(tip_head+tips);
            ClickableSpan clickSpan = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    if (itemClickListener != null) {
                        itemClickListener.onAgreementClick();
                    }
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(ThingTheme.INSTANCE.getColor(context, R.color.j));
                    ds.setUnderlineText(false);
                }
            };

            spanText.setSpan(clickSpan, spanText.length() - tips.length(), spanText.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The transparent highlight hides the tap highlight, and LinkMovementMethod is needed
            // for the ClickableSpan to receive taps.
            agreementView.setHighlightColor(context.getResources().getColor(android.R.color.transparent));
            agreementView.setText(spanText);
            agreementView.setMovementMethod(LinkMovementMethod.getInstance());

            SwitchButton showButton = view.findViewById(R.id.B0);
            // The initial state comes from storage before a listener is attached, so setting it
            // cannot reach the listener. The switch never writes this key back here.
            showButton.setCheckedImmediatelyNoEvent(StorageHelper.getBooleanValue("debug_key_is_open",false));
            showButton.setOnCheckedChangeListener(this::onDebugSwitchChanged);

            RelativeLayout lRow = view.findViewById(R.id.s0);
            RelativeLayout rRow = view.findViewById(R.id.t0);

            lRow.setOnClickListener(this::onFirstRowClick);
            rRow.setOnClickListener(this::onSecondRowClick);
        }

        private void onDebugSwitchChanged(CompoundButton buttonView, boolean isChecked) {
            if (itemClickListener != null) {
                itemClickListener.onSwitchChanged(isChecked);
            }
        }

        private void onFirstRowClick(View view) {
            if (itemClickListener != null) {
                itemClickListener.onFirstRowClick();
            }
        }

        private void onSecondRowClick(View view) {
            if (itemClickListener != null) {
                itemClickListener.onSecondRowClick();
            }
        }
    }

    /**
     * The click handler is attached once per holder and finds its row through the container's tag,
     * which onBindViewHolder sets on each bind.
     */
    public class LangViewHolder extends RecyclerView.ViewHolder {
        private final RelativeLayout container;
        private final TextView titleView;
        private final ImageView checkIcon;
        public LangViewHolder(View view) {
            super(view);
            container = view.findViewById(R.id.r0);
            titleView = view.findViewById(R.id.b1);
            checkIcon = view.findViewById(R.id.S);

            container.setOnClickListener((clicked ->{
                // The tag must already have been set by onBindViewHolder; the cast unboxes it to
                // the list index.
                int position = (int)clicked.getTag();
                ArrayList<LanguageBean> languages = getLanguages();
                // The guard skips indices that are no longer in the list.
                if(languages.size()>position){
                    LanguageBean itemSelected = languages.get(position);
                    // The auto flag is true only when both code and region are "auto". The locale
                    // is saved in the "type&&code&&region" form that loadSavedLanguage parses.
                    // refreshSelected moves the checkmark before the listener is told.
                    StorageHelper.setBooleanValue("saved_language_is_auto",
                            "auto".equals(itemSelected.getCode()) && "auto".equals(itemSelected.getRegion()));
                    StorageHelper.setStringValue("saved_language_locale",itemSelected.getType()+"&&"
                            +itemSelected.getCode()+"&&"+itemSelected.getRegion());
                    refreshSelected();
                    if(itemClickListener!=null){
                        itemClickListener.onLanguageSelected();
                    }
                }
            }));
        }
    }

    /**
     * onFirstRowClick, onSecondRowClick, onSwitchChanged and onAgreementClick come from the
     * header; onLanguageSelected comes from language rows, after storage is updated.
     */
    public interface OnItemClickListener {
        void onFirstRowClick();
        void onSecondRowClick();

        void onSwitchChanged(boolean on);
        void onAgreementClick();
        void onLanguageSelected();
    }

    /**
     * Null by default, and every call through it checks for null first.
     */
    private OnItemClickListener itemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }
}
