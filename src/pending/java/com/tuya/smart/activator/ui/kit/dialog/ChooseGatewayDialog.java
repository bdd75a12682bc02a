/*
 * Shows a list of gateways in a vertical list and lets the user pick exactly one, then reports
 * that pick through a listener. The constructor checks the first entry and records its id and name
 * before building the view. Tapping a row calls updateData, which sets the checked flag on every
 * bean in the caller's list and redraws the adapter. The two selection fields are the shared state
 * that the confirm button reads. The listener has to be set before a button is tapped, or the tap
 * only dismisses.
 */
package com.tuya.smart.activator.ui.kit.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.activator.ui.kit.R;
import com.tuya.smart.activator.ui.kit.adapter.DevActivedGatewayAdaper;
import com.tuya.smart.activator.ui.kit.bean.DeviceGatewayBean;
import com.tuya.smart.activator.ui.kit.utils.GlobalKt;
import com.tuya.smart.activator.ui.kit.utils.ViewUtilKt;
import com.tuya.smart.android.common.utils.L;

import java.util.List;

/**
 * 网关选择 Dialog
 */
public class ChooseGatewayDialog extends Dialog {

    private OnDialogGatewayChooseListener onDialogGatewayChooseListener;
    private DevActivedGatewayAdaper mAdapter;
    private List<DeviceGatewayBean> gatewayBeanList;
    /**
     * Stays null when the list is null or empty, so confirming then passes null id and name.
     */
    private String mSelectedGatewayId;
    private String mSelectedGatewayName;

    public ChooseGatewayDialog(Context context, List<DeviceGatewayBean> list) {
        super(context);
        gatewayBeanList = list;
        // The first gateway is chosen by default, so confirming without tapping a row returns
        // entry 0.
        if(list != null && list.size() != 0) {
            list.get(0).setChecked(true);
            mSelectedGatewayId = list.get(0).getDevId();
            mSelectedGatewayName = list.get(0).getDevName();
        }

        initView(context);
    }

    private void initView(Context context) {
        final View view = LayoutInflater.from(context).inflate(R.layout.dialog_choose_gateway, null);
        setContentView(view);
        // Touches outside the dialog do not close it, so the user has to use a button.
        setCanceledOnTouchOutside(false);

        TextView tvConfirm = view.findViewById(R.id.tv_confirm);
        tvConfirm.setContentDescription(GlobalKt.getString(R.string.auto_test_gateway_confirm));
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the callback runs, so the listener always sees it
                // already closed.
                dismiss();
                if (onDialogGatewayChooseListener != null) {
                    onDialogGatewayChooseListener.onConfirm(mSelectedGatewayId,mSelectedGatewayName);
                }
            }
        });

        TextView tvCancel = view.findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (onDialogGatewayChooseListener != null) {
                    onDialogGatewayChooseListener.onCancel();
                }
            }
        });

        // A colour value of 0 is fully transparent, so only the inflated layout's own background
        // shows.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        initRecyclerView(view, context);
    }

    private void initRecyclerView(View view, Context context) {
        RecyclerView recyclerView = view.findViewById(R.id.rv_gateway_list);

        // 设置dialog宽高
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Full window width with a fixed height of 330 dp, which dp2Int converts to pixels.
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewUtilKt.dp2Int(330);
        getWindow().setAttributes(params);

        mAdapter = new DevActivedGatewayAdaper(context, gatewayBeanList);
        mAdapter.setOnItemClickListener(new DevActivedGatewayAdaper.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                updateData(position);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(mAdapter);
        // The decoration forces zero offsets, so rows get no extra spacing.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.set(0, 0, 0, 0);
            }
        });
    }

    /**
     * For three gateways and pos 1, entries 0 and 2 are unchecked, entry 1 is checked, and its id
     * and name become the selection. If pos matches no index, every entry is unchecked but the
     * previous id and name are kept.
     */
    private void updateData(int pos) {
        L.d("yyq",gatewayBeanList.toString());
        for (int i = 0; i < gatewayBeanList.size(); i++) {
            DeviceGatewayBean deviceGatewayBean = gatewayBeanList.get(i);
            if (i != pos) {
                deviceGatewayBean.setChecked(false);
            } else {
                mSelectedGatewayId = deviceGatewayBean.getDevId();
                mSelectedGatewayName = deviceGatewayBean.getDevName();
                deviceGatewayBean.setChecked(true);
            }
        }
        L.d("yyq",gatewayBeanList.toString());
        // A full refresh is used because up to two rows change state on each tap.
        mAdapter.setData(gatewayBeanList);
        mAdapter.notifyDataSetChanged();
    }

    public void setOnDialogGatewayChooseListener(OnDialogGatewayChooseListener listener) {
        onDialogGatewayChooseListener = listener;
    }

    public interface OnDialogGatewayChooseListener {
        void onConfirm(String devId,String devName);

        void onCancel();
    }

}
