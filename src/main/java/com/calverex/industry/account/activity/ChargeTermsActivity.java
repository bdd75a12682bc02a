/*
 * Shows the charge terms as a vertical list. The adapter is created in initView before the
 * presenter, so it already exists when the presenter sends items through updateResourceItems.
 * Tapping a row passes its MenuBean to presenter.openLanguageSetting.
 */
package com.calverex.industry.account.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.industry.account.R;
import com.calverex.industry.account.activity.adapter.ChargeTermsAdapter;
import com.calverex.industry.account.model.IChargeTermsView;
import com.calverex.industry.account.presenter.ChargeTermsPresenter;
import com.calverex.stencil.base.activity.BaseActivity;
import com.calverex.stencil.bean.MenuBean;
import com.calverex.stencil.utils.RecyclerViewUtils;

import java.util.ArrayList;

public class ChargeTermsActivity extends BaseActivity implements IChargeTermsView {

    private ChargeTermsPresenter presenter;
    private ChargeTermsAdapter adapter;


    private void setupTitle() {
        setDisplayHomeAsUpEnabled();
        setTitle(getString(R.string.protocol_charge_app));
    }

    /**
     * Called from the adapter's item listener with the tapped entry.
     */
    private void selectTerm(MenuBean menuBean) {
        presenter.openLanguageSetting(menuBean);
    }

    private void initPresenter() {
        presenter = new ChargeTermsPresenter(this, this);
    }

    private void initView() {
        RecyclerView recyclerView = findViewById(R.id.rv_charge_terms);

        adapter = new ChargeTermsAdapter(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        RecyclerViewUtils.a(recyclerView);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(menuBean -> selectTerm(menuBean));
    }

    @Override
    protected String getPageName() {
        return "industry_account_ChargeTermsActivity";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charge_terms);
        initToolbar();
        setupTitle();
        initView();
        initPresenter();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check keeps teardown from failing if the presenter was never created.
        if (presenter != null) {
            presenter.onDestroy();
        }
    }

    @Override
    public void updateResourceItems(ArrayList<MenuBean> items) {
        adapter.setItems(items);
    }

}
