/*
 * Debug screen for language resources. The adapter reports five kinds of user action, and initView
 * maps each to one presenter call: request the resource URL, refresh resources, show or hide the
 * debug entry, leave debug mode, and apply the selected language. The presenter in turn drives the
 * view through showLoading, hideLoading and updateItems.
 */
package com.calverex.industry.account.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.industry.account.R;
import com.calverex.industry.account.activity.adapter.MultiLangSelectAdapter;
import com.calverex.industry.account.bean.LanguageBean;
import com.calverex.industry.account.model.ILanguageDebugView;
import com.calverex.industry.account.presenter.LanguageDebugPresenter;
import com.calverex.smart.uispecs.component.ProgressUtils;
import com.calverex.stencil.base.activity.BaseActivity;
import com.calverex.stencil.utils.RecyclerViewUtils;

import java.util.List;

public class LanguageDebugActivity extends BaseActivity implements ILanguageDebugView, View.OnClickListener {

    private LanguageDebugPresenter presenter;
    private MultiLangSelectAdapter adapter;


    private void setupTitle() {
        setDisplayHomeAsUpEnabled();
        setTitle(getString(R.string.account_language_debug));
    }

    private void initPresenter() {
        presenter = new LanguageDebugPresenter(this, this);
    }

    private void initView() {
        RecyclerView languageList = findViewById(R.id.rv_language_debug);

        adapter = new MultiLangSelectAdapter(this);

        languageList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        RecyclerViewUtils.a(languageList);
        languageList.setAdapter(adapter);
        // The callbacks read presenter when they fire, not when they are created, so initPresenter
        // running after initView works as long as no callback comes before onCreate ends.
        adapter.setOnItemClickListener(new MultiLangSelectAdapter.OnItemClickListener() {
            @Override
            public void onFirstRowClick() {
                presenter.requestResourceUrl();
            }

            @Override
            public void onSecondRowClick() {
                presenter.refreshResource();
            }

            @Override
            public void onSwitchChanged(boolean isChecked) {
                presenter.setDebugEntryVisible(isChecked);
            }

            // The agreement row is wired to exitDebugMode, not to any agreement page.
            @Override
            public void onAgreementClick() {
                presenter.exitDebugMode();
            }

            @Override
            public void onLanguageSelected() {
                presenter.applyLanguageSwitch();
            }
        });
    }

    @Override
    protected String getPageName() {
        return "industry_account_LanguageDebugActivity";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_debug_language);
        initToolbar();
        setupTitle();
        initView();
        initPresenter();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.onDestroy();
        }
    }

    @Override
    public void showLoading() {
        // showLoading passes this activity to ProgressUtils; hideLoading passes nothing.
        ProgressUtils.v(this);
    }

    @Override
    public void hideLoading() {
        ProgressUtils.j();
    }

    @Override
    public void updateItems(List<LanguageBean> items) {
        // Each update hands the whole language list to the adapter.
        adapter.setLanguages(items);
    }

    /**
     * Maps the request and refresh button ids to the same presenter calls as the first and second
     * list rows; any other id is ignored.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_request_resource) {
            presenter.requestResourceUrl();
        } else if (v.getId() == R.id.btn_refresh_resource) {
            presenter.refreshResource();
        }
    }

}
