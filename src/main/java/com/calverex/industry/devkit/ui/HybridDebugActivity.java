/*
 * A debug screen for opening a page by URI: the user types or scans a URI and an optional title,
 * picks a route with a switch, and taps open to route there with a Bundle. Custom request headers
 * are edited in a list held by the adapter. initData restores that list from preferences and
 * onDestroy writes it back as JSON. onCreate runs initView before initData, because initData uses
 * the views and the adapter that initView creates. Leaving the screen also clears the shared
 * header map in HybridDebugUtils.
 */
package com.calverex.industry.devkit.ui;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputLayout;
import com.calverex.industry.devkit.R;
import com.calverex.industry.devkit.bean.HybridCustomHeader;
import com.calverex.industry.devkit.utils.HybridDebugUtils;
import com.calverex.industry.microapp.api.MicroAppTicketUtil;
import com.calverex.smart.android.base.utils.PreferencesUtil;
import com.calverex.smart.api.router.UrlBuilder;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.dynamic.resource.DynamicResource;
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;
import com.calverex.smart.utils.ToastUtil;
import com.calverex.stencil.app.GlobalConfig;

import java.util.ArrayList;
import java.util.List;

public class HybridDebugActivity extends AppCompatActivity {

  private Toolbar toolbar;
  private TextView descriptionView;
  private TextInputLayout uriLayout;
  private TextInputLayout titleLayout;
  private TextView ticketView;
  private Button openButton;
  private Button addHeaderButton;
  private RecyclerView headerList;
  private SwitchMaterial mapSwitch;

  private HybridCustomHeaderAdapter headerAdapter;
  /**
   * Preference key for the persisted header list, read in initData and written in onDestroy.
   */
  private String prefKey = "customHeader";
  /**
   * Set only by the map switch and read when open is tapped, so a toggle affects the next launch
   * only.
   */
  private boolean useNativeMap = false;

  /**
   * 添加自定义请求头
   */
  private Boolean addHeader(String key, String value) {
    // A blank key or value adds nothing and returns false, which onConfirm passes straight back to
    // the dialog. Duplicate keys are not checked, so adding "a" twice gives two rows.
    if (key == null || TextUtils.isEmpty(key)) {
      return false;
    }
    if (value == null || TextUtils.isEmpty(value)) {
      return false;
    }
    HybridCustomHeader header = new HybridCustomHeader(key, value);
    List<HybridCustomHeader> headers = headerAdapter.getCurrentList();
    // The current items are copied into a new list before appending, so the adapter receives a
    // different list object than the one it already holds.
    List<HybridCustomHeader> newHeaders = new ArrayList<>();
    if (!headers.isEmpty()) {
      newHeaders.addAll(headers);
    }
    newHeaders.add(header);
    headerAdapter.submitList(newHeaders);
    return true;
  }

  /**
   * 数据初始化
   */
  @SuppressLint("SetTextI18n")
  private void initData() {
    // An empty string means nothing is stored; onDestroy writes one when the list is empty.
    String headers = PreferencesUtil.getString(prefKey, "");
    if (!TextUtils.isEmpty(headers)) {
      List<HybridCustomHeader> list = JSON.parseArray(headers, HybridCustomHeader.class);
      headerAdapter.submitList(list);
    }
    // Set to true for as long as this screen lives; onDestroy sets it back to false.
    GlobalConfig.a = true;
    String text = ticketView.getText().toString();
    final String ticket = MicroAppTicketUtil.getTicket();
    // The ticket is appended to the label text from the layout, but a click copies only the bare
    // ticket.
    ticketView.setText(text + ticket);
    descriptionView.setText(R.string.c);
    EditText editText = uriLayout.getEditText();
    if (editText != null) {
      editText.setText(R.string.e);
    }
    ticketView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText("Hybrid ticket", ticket);
        cm.setPrimaryClip(clipData);
        ToastUtil.b(HybridDebugActivity.this, R.string.d);
      }
    });

    openButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        EditText uriEditText = uriLayout.getEditText();
        if (uriEditText == null) {
          return;
        }
        EditText titleEditText = titleLayout.getEditText();
        if (titleEditText == null) {
          return;
        }
        String uri = uriEditText.getText().toString();
        String title = titleEditText.getText().toString();
        // Nothing is launched without a URI; the title is optional and is added to the Bundle only
        // when non-blank.
        if (uri == null || TextUtils.isEmpty(uri)) {
          return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("Uri", uri);
        if (title != null && !TextUtils.isEmpty(title)) {
          bundle.putString("Title", title);
        }
        // The route is chosen at click time: "native_h5_map" when the map switch is on, otherwise
        // "micro_app_web".
        UrlBuilder builder = UrlRouter.g(HybridDebugActivity.this,
            useNativeMap ? "native_h5_map" : "micro_app_web");
        builder.b(bundle);
        UrlRouter.d(builder);
      }
    });

    addHeaderButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        View addHeaderView =
            LayoutInflater.from(v.getContext()).inflate(R.layout.a, null,
                false);
        EditText keyEditText = addHeaderView.findViewById(R.id.d);
        EditText valueEditText = addHeaderView.findViewById(R.id.g);
        FamilyDialogUtils.w(v.getContext(), "Custom Header", "Add Custom Header For Debug", getString(
            R.string.g), getString(R.string.a), addHeaderView, new BooleanConfirmAndCancelListener() {
          @Override
          public boolean onCancel(Object data) {
            return true;
          }

          @Override
          public boolean onConfirm(Object data) {
            // Both inputs are trimmed, so a value of only spaces is rejected by addHeader.
            String key = keyEditText.getText().toString().trim();
            final String value = valueEditText.getText().toString().trim();
            return addHeader(key, value);
          }
        });
      }
    });

    headerAdapter.setOnHeaderDeleteListener(new HybridCustomHeaderAdapter.OnHeaderDeleteListener() {
      @Override
      public void onHeaderDelete(@NonNull HybridCustomHeader header) {
        List<HybridCustomHeader> headers = headerAdapter.getCurrentList();
        List<HybridCustomHeader> newHeaders = new ArrayList<>(headers);
        // List.remove(Object) drops only the first element equal to the given header, then the
        // shorter copy is submitted.
        newHeaders.remove(header);
        headerAdapter.submitList(newHeaders);
      }
    });
  }

  /**
   * view初始化
   */
  private void initView() {
    toolbar = findViewById(R.id.m);
    descriptionView = findViewById(R.id.q);
    uriLayout = findViewById(R.id.f);
    titleLayout = findViewById(R.id.e);
    ticketView = findViewById(R.id.p);
    openButton = findViewById(R.id.b);
    addHeaderButton = findViewById(R.id.a);
    mapSwitch = findViewById(R.id.l);
    headerList = findViewById(R.id.j);

    // The adapter must exist before initData runs, because initData submits the restored list and
    // registers the delete listener on it.
    headerAdapter = new HybridCustomHeaderAdapter();
    headerList.setLayoutManager(new LinearLayoutManager(this));
    headerList.setAdapter(headerAdapter);
    // Nested scrolling is turned off so the list does not scroll on its own inside the surrounding
    // layout.
    headerList.setNestedScrollingEnabled(false);

    setSupportActionBar(toolbar);
    ActionBar actionBar = getSupportActionBar();
    if (actionBar != null) {
      actionBar.setTitle("");
      actionBar.setHomeAsUpIndicator(R.drawable.devkit_ic_back);
      actionBar.setDisplayHomeAsUpEnabled(true);
      actionBar.setDisplayShowHomeEnabled(true);
      // The navigation listener is set only when an action bar exists; it behaves like the system
      // back action.
      toolbar.setNavigationOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          onBackPressed();
        }
      });
    }

    mapSwitch.setOnCheckedChangeListener((buttonView, isChecked) ->
      onMapSwitchChanged(buttonView, isChecked));
  }

  private void onMapSwitchChanged(CompoundButton buttonView, boolean isChecked) {
    useNativeMap = isChecked;
  }

  /**
   * 填充扫码数据到文本框
   */
  private void fillFromScanResult(String scanResult) {
    try {
      WebQrCode webQrCode = JSON.parseObject(scanResult, WebQrCode.class);
      String uri = webQrCode.getUri();
      String title = webQrCode.getTitle();
      if (title != null) {
        uriLayout.getEditText().setText(title);
      }
      if (uri != null) {
        titleLayout.getEditText().setText(uri);
      }
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  @Override
  protected void attachBaseContext(Context newBase) {
    // The base context is replaced by the DynamicResource wrapper before the activity uses it.
    super.attachBaseContext(DynamicResource.l(newBase));
  }

  @Override
  public Resources getResources() {
    // Resources come from the base context set in attachBaseContext, so every lookup in this
    // activity goes through the wrapped context.
    return this.getBaseContext().getResources();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    // Only a result for request code 49, the scan launched from the options menu, with result code
    // 50 and non-null data is handled here. Everything else goes to super.
    if (requestCode == 49 && resultCode == 50 && data != null) {
      // qr code scan
      String scanResult = data.getStringExtra("scan_result");
      // A missing or blank scan_result leaves the text fields unchanged.
      if (scanResult == null || TextUtils.isEmpty(scanResult)) {
        return;
      }
      fillFromScanResult(scanResult);
      return;
    }

    super.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Window window = getWindow();
    View decorView = window.getDecorView();
    // The light status bar flag is set on the decor view before the content view is inflated.
    decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    setContentView(R.layout.c);
    // The order matters: initView creates the views and the adapter, and initData then fills them
    // and attaches the listeners.
    initView();
    initData();
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.a, menu);

    // Menu item text color
    final SpannableString text = new SpannableString(getString(R.string.f));
    int colorResId = R.color.a;
    text.setSpan(new ForegroundColorSpan(getResources().getColor(colorResId, null)),
       0, text.length(), 0);
    MenuItem item = menu.getItem(0);
    item.setTitle(text);
    return true;
  }

  @Override
  protected void onDestroy() {
    // The list is saved as JSON, or as an empty string when it has no rows, so the next initData
    // restores exactly what was shown.
    List<HybridCustomHeader> list = headerAdapter.getCurrentList();
    if (!list.isEmpty()) {
      String headers = JSON.toJSONString(list);
      PreferencesUtil.set(prefKey, headers);
    } else {
      PreferencesUtil.set(prefKey, "");
    }
    GlobalConfig.a = false;
    // Clearing the shared map means that s0 in the service returns an empty map once this screen
    // is gone.
    HybridDebugUtils.clearHeaders();
    super.onDestroy();
  }

  @Override
  public boolean onOptionsItemSelected(@NonNull MenuItem item) {
    final int id = item.getItemId();
    if (id == R.id.k) {
      // The scanner opens with request code 49, which onActivityResult matches to fill in the
      // fields.
      UrlBuilder builder = UrlRouter.i(this, "industry_scan", null, 49);
      UrlRouter.d(builder);
      return true;
    }

    return super.onOptionsItemSelected(item);
  }

  /**
   * Target type for fastjson when a scan result is parsed as JSON with uri and title fields. A
   * parse failure is caught in fillFromScanResult and leaves the fields unchanged.
   */
  private static class WebQrCode {
    private String uri;
    private String title;

    public String getUri() {
      return title;
    }

    public String getTitle() {
      return uri;
    }
  }
}
