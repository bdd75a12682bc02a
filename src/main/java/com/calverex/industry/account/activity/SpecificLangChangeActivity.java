/*
 * Shows the resource entries for one language chosen on an earlier screen, identified by extras in
 * the launching intent. onCreate reads the extras and sets the title, then builds the list. Only
 * after that does it create SpecificLangResourcePresenter and ask it for a resource update, so the
 * adapter exists before results arrive through updateResourceItems. The presenter is released in
 * onDestroy.
 */
package com.calverex.industry.account.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.industry.account.R;
import com.calverex.industry.account.activity.adapter.SpecificLangAdapter;
import com.calverex.industry.account.model.ISpecificResourceView;
import com.calverex.industry.account.presenter.SpecificLangResourcePresenter;
import com.calverex.stencil.base.activity.BaseActivity;
import com.calverex.stencil.bean.MenuBean;
import com.calverex.stencil.utils.RecyclerViewUtils;

import java.util.ArrayList;

public class SpecificLangChangeActivity extends BaseActivity implements ISpecificResourceView {

    private SpecificLangResourcePresenter presenter;
    private SpecificLangAdapter adapter;
    /**
     * Read from the intent in initData, which has to run before initPresenter passes it on.
     */
    private String languageCode;

    @Override
    protected String getPageName() {
        return "industry_account_SpecificLangChangeActivity";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.J);
        initToolbar();
        enableHomeAsUp();
        initData();
        initView();
        initPresenter();
    }

    private void enableHomeAsUp() {
        setDisplayHomeAsUpEnabled();
    }

    private void initData() {
        Intent startIntent = getIntent();
        String languageType = startIntent.getStringExtra("language_type");
        String num = startIntent.getStringExtra("language_num");
        languageCode = startIntent.getStringExtra("language_code");
        // String concatenation turns a missing extra into "null", so a missing language_num gives
        // a title such as "English-null".
        setTitle(languageType + "-" + num);
    }

    private void initPresenter() {
        presenter = new SpecificLangResourcePresenter(this, this, languageCode);
        // The request is made only after initView has created the adapter that updateResourceItems
        // fills.
        presenter.requestResourceUpdate();
    }

    private void initView() {
        RecyclerView recyclerView = findViewById(R.id.A0);
        adapter = new SpecificLangAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        RecyclerViewUtils.a(recyclerView);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is assigned only at the end of onCreate, so it can still be null here.
        if (presenter != null) {
            presenter.onDestroy();
        }
    }

    @Override
    public void updateResourceItems(ArrayList<MenuBean> items) {
        // The adapter copies the entries into its own list and redraws every row.
        adapter.setItems(items);
    }
}
