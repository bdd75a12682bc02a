/*
 * When the ready action arrives with the page URL, it checks the host against the current
 * whitelist. For https pages where both match flags are true, it runs a JavaScript snippet in the
 * container that fires a named event carrying a version and language payload.
 */
package com.tuya.smart.jsbridge.core;

import android.net.Uri;
import android.util.Pair;

import com.tuya.smart.R;
import com.tuya.smart.android.common.utils.TuyaUtil;
import com.tuya.smart.jsbridge.base.component.INativeComponent;
import com.tuya.smart.jsbridge.data.WhiteListData;
import com.tuya.smart.jsbridge.runtime.HybridContext;
import com.tuya.smart.jsbridge.utils.UrlMatchUtils;
import com.tuya.smart.jsbridge.utils.WhiteListDataManageUtils;

public class FossilFireEventComponent implements INativeComponent {
    private static final String NAME = "TuyaWebViewReady";
    private static final String VERSION = "1.0.0";
    private static final int ID = 314158;


    public FossilFireEventComponent() {
    }

    @Override
    public Object doAction(HybridContext context, int action, Object object) {
        if (action == R.id.fire_event_ready_action) {
            String url = (String) object;
            Uri uri = Uri.parse(url);
            String host = uri.getHost();
            WhiteListData whiteListData = WhiteListDataManageUtils.getCurrentWhiteListData();
            Pair<Boolean, Boolean> matchState = UrlMatchUtils.match(whiteListData, host);
            if (matchState.first && matchState.second && "https".equals(uri.getScheme())) {

                String data = String.format("{'version':'%s', 'lang':'%s'}", VERSION, TuyaUtil.getLang(context));
                // Backslashes are escaped before quotes so that the backslashes added for quotes
                // are not doubled. This lets the single-quoted payload sit inside a single-quoted
                // JavaScript string, e.g. {'version':'1.0.0', ...} becomes {\'version\':\'1.0.0\',
                // ...}.
                data = data.replace("\\", "\\\\");
                data = data.replace("'", "\\'");
                // The first format fills in the event name and numeric ID and turns %%s into %s
                // for the second format, which inserts the payload; the script does nothing if the
                // page lacks fireEvent.
                String script = "window.TuyaWebView && window.TuyaWebView.fireEvent && window.TuyaWebView.fireEvent('%s', '%%s', %s);";
                script = String.format(script, NAME, ID);

                try {
                    // Any exception from evaluation is swallowed, so a failed fire leaves doAction
                    // returning null as usual.
                    context.getContainerInstance().evaluateJavascript(String.format(script, data));
                } catch (Exception e) {

                }
            }
        }
        return null;
    }

    @Override
    public int getId() {
        return R.id.fire_event_component;
    }
}
