/* Stand-in for the panel-search bundle's help page: the products the gateway takes as sub-devices, by name. */
package com.calverex.smart.activator.panel.search.sub.help;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calverex.smart.activator.panel.search.sub.bean.DeviceSupportBean;
import com.calverex.smart.activator.panel.search.sub.business.SubDeviceBusiness;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;

import java.util.ArrayList;

public class SubDeviceConfigHelpListActivity extends Activity {
    public static void start(Context context, String gatewayId) {
        context.startActivity(new Intent(context, SubDeviceConfigHelpListActivity.class).putExtra("gateway_id", gatewayId));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        setContentView(list);
        new SubDeviceBusiness().getDevicePidSupport(getIntent().getStringExtra("gateway_id"), new IThingResultCallback<ArrayList<DeviceSupportBean>>() {
            public void onSuccess(ArrayList<DeviceSupportBean> result) {
                for (DeviceSupportBean b : result) {
                    TextView row = new TextView(SubDeviceConfigHelpListActivity.this);
                    row.setText(b.getName());
                    list.addView(row);
                }
            }

            public void onError(String errorCode, String errorMessage) {
                TextView row = new TextView(SubDeviceConfigHelpListActivity.this);
                row.setText(errorMessage);
                list.addView(row);
            }
        });
    }
}
