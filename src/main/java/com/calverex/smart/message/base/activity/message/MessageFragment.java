/*
 * Shows one message list for a message type and an optional source id, loading it through a
 * fragment-scoped view model and rendering it with a list adapter and a sticky header. The first
 * load is started once, from onStart or setUserVisibleHint, and each result comes back through
 * LiveData observers that update the list, the paging listener and the empty view. Pull-to-refresh
 * reloads the list, and scrolling to the end requests further pages of 15 items. An edit mode adds
 * select-all and delete controls, and the delete, mark and clear results trigger delayed adapter
 * updates. From attach to detach the fragment is registered on the SDK event bus, where destroyed
 * type 5 fragments notify type 1 fragments about deleted or refreshed sources.
 */
package com.calverex.smart.message.base.activity.message;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.message.R;
import com.calverex.smart.message.base.adapter.message.MessageListAdapter;
import com.calverex.smart.message.base.bean.MessageStatusBean;
import com.calverex.smart.message.base.bean.result.NetworkState;
import com.calverex.smart.message.base.event.DeleteEndModel;
import com.calverex.smart.message.base.event.MessageEditComplete;
import com.calverex.smart.message.base.event.MessageInEdit;
import com.calverex.smart.message.base.event.RefreshEndModel;
import com.calverex.smart.message.base.event.RefreshMsgTab;
import com.calverex.smart.message.base.lifecycle.model.MessageModel;
import com.calverex.smart.message.base.widget.MessageStickyHeadView;
import com.calverex.smart.message.weiget.drawable.ShadowDrawable;
import com.calverex.smart.message.weiget.recycler.BottomItemDecoration;
import com.calverex.smart.message.weiget.recycler.LoadMoreListener;
import com.calverex.smart.network.error.api.NetworkErrorHandler;
import com.calverex.smart.sdk.ThingSdk;
import com.calverex.smart.theme.ThingTheme;
import com.calverex.smart.uispecs.component.ProgressUtils;
import com.calverex.smart.uispecs.component.SwipeToLoadLayout;
import com.calverex.smart.utils.ToastUtil;
import com.calverex.smart.video.bean.MediaType;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class MessageFragment extends Fragment {

    // 消息类型
    public int type = 0;
    /**
     * Passed to the adapter together with each full list and shown as the sticky header's title.
     */
    public CharSequence title; // 标题
    /**
     * Obtained with ViewModelProvider(this), so it belongs to the fragment and keeps its LiveData
     * values when the view is destroyed and created again.
     */
    private MessageModel messageModel;
    /**
     * Inflated separately from the root layout and then placed inside the swipe layout as its
     * scroll target.
     */
    private ConstraintLayout contentLayout;
    private RecyclerView mRecyclerView;
    private MessageListAdapter mAdapter;
    private SwipeToLoadLayout swipeToLoadLayout;
    /**
     * Scroll listener that asks for the next page; handleListSize and the load-more handlers set
     * its hasMore and loading flags.
     */
    private LoadMoreListener loadMoreListener;
    private ImageView selectAllIcon;
    private ImageView deleteIcon;
    private TextView selectAllText;
    private TextView deleteText;
    public MessageStickyHeadView stickyHeadView;
    private TextView emptyText;// 没有消息
    /**
     * The last selection count the adapter reported; updateSelectedCount compares each new count
     * against it to detect a change across zero, and onDeleteClick does nothing while it is zero
     * or less.
     */
    private int selectedCount; // 选中数量
    public String srcId;
    /**
     * Set once the first full list has been delivered; onDestroyView uses it to decide whether a
     * refresh event is worth posting.
     */
    public boolean hasLoaded = false; // 是否已收到列表数据
    /**
     * Checked before hasLoaded in onDestroyView, so when both are true only the delete event is
     * posted.
     */
    public boolean hasDeleted = false;
    /**
     * Read from the arguments and cleared after one delayed tab refresh, so the red-dot refresh
     * happens at most once.
     */
    private boolean hasRedDot = false;
    /**
     * Never reset, so a view created again does not reload; the plain observer on listResult.data
     * instead receives the last list the view model still holds.
     */
    public boolean dataLoaded = false; // 是否已经加载了数据
    /**
     * Set as the last step of onCreateView so that setUserVisibleHint cannot start a load before
     * the views exist.
     */
    public boolean viewCreated = false; // 是否已经执行onCreateView
    /**
     * Made visible when edit mode turns on and hidden when it turns off; handleDataList reads its
     * visibility to tell whether edit mode is active.
     */
    private View shadowView;


    /**
     * Static, so the delayed method reference holds no reference to the fragment.
     */
    private static void postRefreshMsgTab() {
        ThingSdk.getEventBus().post(new RefreshMsgTab());
    }

    /**
     * Leaves the red-dot flag out, so onAttach reads it as false.
     */
    public static MessageFragment newInstance(int type, CharSequence title, String srcId) {
        Bundle args = new Bundle();
        args.putInt("type_msg", type);
        args.putCharSequence("type_msg_title", title);
        args.putString("type_msg_src_id", srcId);
        MessageFragment fragment = new MessageFragment();
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Puts no source id, so srcId becomes null and the load requests are sent without one.
     */
    public static MessageFragment newInstance(int type, CharSequence title, boolean hasRedDot) {
        Bundle args = new Bundle();
        args.putInt("type_msg", type);
        args.putCharSequence("type_msg_title", title);
        args.putBoolean("type_msg_has_red_dot", hasRedDot);
        MessageFragment fragment = new MessageFragment();
        fragment.setArguments(args);

        return fragment;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The fragment must be built with a newInstance factory, because the arguments are read
        // here without a null check.
        Bundle args = getArguments();
        // 设置消息类型
        type = args.getInt("type_msg");
        title = args.getCharSequence("type_msg_title", null);
        srcId = args.getString("type_msg_src_id", null);
        hasRedDot = args.getBoolean("type_msg_has_red_dot", false);

        // Paired with the unregister in onDetach, so the fragment receives bus events for its
        // whole attached lifetime.
        ThingSdk.getEventBus().register(this);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.n, container, false);
        // Observers are registered before the views are looked up; this works because LiveData
        // delivers values only once the view lifecycle has started, and by then every view field
        // is set.
        initViewModel();
        initView(rootView);
        // Must run after initView, which assigns swipeToLoadLayout; initRecyclerView also needs
        // the sticky header and the handler to exist.
        initSwipeLayout();
        initRecyclerView();
        viewCreated = true;
        return rootView;
    }


    /**
     * 页面销毁时发送删除或刷新事件
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only type 5 fragments report back; the srcId they post lets type 1 fragments update the
        // matching entry.
        if (type != 5) {
            return;
        }
        if (hasDeleted) {
            DeleteEndModel deleteEndModel = new DeleteEndModel();
            deleteEndModel.srcId = srcId;
            ThingSdk.getEventBus().post(deleteEndModel);
        } else if (hasLoaded) { // 本页面加载数据后才刷新
            RefreshEndModel refreshEndModel = new RefreshEndModel();
            refreshEndModel.srcId = srcId;
            ThingSdk.getEventBus().post(refreshEndModel);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        ThingSdk.getEventBus().unregister(this);
        // Drops pending delayed removals and reloads so that none of them runs after detach.
        handler.removeCallbacksAndMessages(null);
        handler = null;
    }


    public void onEvent(DeleteEndModel deleteEndModel) {
        // Only type 1 fragments react: they remove every item with that source id, show the empty
        // view when nothing remains, and refresh the tab one second later.
        if (type == 1) {
            mAdapter.removeBySrcId(deleteEndModel.srcId);
            List<MessageStatusBean> list = mAdapter.getData();
            if (list.size() == 0) {
                showEmpty();
            }
            postRefreshTabDelayed(); // 刷新外层Tab主界面
        }
    }

    public void onEvent(MessageEditComplete event) {
        // This fragment posts this event itself in postEditComplete and is registered for it, so
        // its own successful deletes also end edit mode here.
        messageModel.setEditMode(false, mAdapter.getData());
    }


    @Override
    public void onStart() {
        super.onStart();
        // getUserVisibleHint is true by default, so a fragment that is not inside a pager loads on
        // its first start; dataLoaded limits this to one initial load per instance.
        if (!dataLoaded && getUserVisibleHint()) {
            showLoading();
            initData();
            dataLoaded = true;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Covers a pager page that becomes visible after it has already started, which onStart
        // alone would miss.
        if (!dataLoaded && viewCreated && isVisibleToUser) {
            showLoading();
            initData();
            dataLoaded = true;
        }
    }

    public void onEvent(RefreshEndModel refreshEndModel) {
        if (type == 1) {
            mAdapter.refreshBySrcId(refreshEndModel.srcId);
            postRefreshTabDelayed(); // 刷新外层Tab主界面
        }
    }

    private void postRefreshTabDelayed() {
        // Uses a new Handler on the calling thread's looper rather than the shared handler, so
        // onDetach does not cancel the one-second tab refresh.
        new Handler().postDelayed(MessageFragment::postRefreshMsgTab,1000);
    }

    private void hideLoading() {
        ProgressUtils.hideLoading();
    }

    private void initData() {
        // Always requests the first page; refreshData and loadData make the same call.
        messageModel.loadMessages(type, srcId);
    }

    private void initView(View rootView) {
        // Inflated with no parent and then added by hand, because the swipe layout has to receive
        // it as both a child and its target view.
        contentLayout = (ConstraintLayout) View.inflate(getContext(), R.layout.o, null);
        stickyHeadView = contentLayout.findViewById(R.id.l);
        mRecyclerView = contentLayout.findViewById(R.id.Y);
        emptyText = contentLayout.findViewById(R.id.x);
        swipeToLoadLayout = rootView.findViewById(R.id.d0);
        swipeToLoadLayout.addView(contentLayout);
        swipeToLoadLayout.setTargetView(contentLayout);
        swipeToLoadLayout.getChildAt(0).setBackgroundColor(getResources().getColor(R.color.u));
        View viewSwitch = rootView.findViewById(R.id.e0);
        // The layout may lack this view, so it is hidden only when found.
        if(viewSwitch!=null){
            rootView.findViewById(R.id.e0).setVisibility(View.GONE);
        }
        // 删除
        LinearLayout selectAllLayout = (LinearLayout) rootView.findViewById(R.id.G);
        LinearLayout deleteLayout = (LinearLayout) rootView.findViewById(R.id.I);
        selectAllIcon = (ImageView) rootView.findViewById(R.id.o);
        deleteIcon = (ImageView) rootView.findViewById(R.id.s);
        selectAllText = (TextView) rootView.findViewById(R.id.m0);
        deleteText = (TextView) rootView.findViewById(R.id.q0);

        shadowView = rootView.findViewById(R.id.D0);
        // The delete control is shown only for type 1; the select-all control is always present.
        deleteLayout.setVisibility(type==1? View.VISIBLE:View.GONE);
        // Starts in the disabled look that updateSelectedCount switches on when the selection
        // count rises above zero.
        selectAllIcon.setAlpha(0.2f);
        deleteIcon.setAlpha(0.2f);
        selectAllText.setTextColor(getResources().getColor(R.color.s));
        selectAllLayout.setOnClickListener(this::onEditClick);
        deleteLayout.setOnClickListener(this::onDeleteClick);

        // The shadow background needs a context to resolve its colors and dimensions, so without
        // one the shadow view keeps its layout background.
        if (null != getContext()) {
            ShadowDrawable shadowDrawable = new ShadowDrawable.Builder()
                    .setBgColor(ThingTheme.INSTANCE.getColor(getContext(),R.color.m))
                    .setShapeRadius(getContext().getResources().getDimensionPixelOffset(R.dimen.c))
                    .setShadowColor(ContextCompat.getColor(getContext(), R.color.e))
                    .setShadowRadius(getContext().getResources().getDimensionPixelOffset(R.dimen.f))
                    .setOffsetX(0).setOffsetY(0).setShape(0)
                    .setTopRadius(getContext().getResources().getDimensionPixelOffset(R.dimen.c))
                    .setBottomRadius(getContext().getResources().getDimensionPixelOffset(R.dimen.e))
                    .build();

            shadowView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            ViewCompat.setBackground(shadowView, shadowDrawable);
        }

    }

    /**
     * Appends to the given list in place, so the footer becomes part of the very list handed to
     * the adapter afterwards.
     */
    private void addFooterIfNeeded(@NonNull List<MessageStatusBean> data) {
        if (!needsFooter(data)) {
            return;
        }
        data.add(createFooterBean());
    }

    /**
     * 15 is the page size: a null or full page means more may follow, while a short page ends
     * paging and gets a footer. For example, 15 items keep paging on with no footer, but 9 items
     * stop paging and become 10 entries including the footer. An empty list stops paging and gets
     * no footer.
     */
    private void handleListSize(@Nullable List<MessageStatusBean> data) {
        if (data == null || data.size() >= 15) {
            loadMoreListener.setHasMore(true);
            return;
        }
        loadMoreListener.setHasMore(false);
        addFooterIfNeeded(data);
    }

    /**
     * Used when a load-more page comes back empty, to close an existing list with a footer unless
     * one is already there.
     */
    private void ensureFooter() {
        if (!needsFooter(mAdapter.getMessageList())) {
            return;
        }
        List<MessageStatusBean> footerList = new ArrayList<>();
        footerList.add(createFooterBean());
        mAdapter.addData(footerList, false);
        mAdapter.notifyDataSetChanged();
    }

    private boolean needsFooter(@NonNull List<MessageStatusBean> data) {
        int size = data.size();
        // An empty list never needs a footer, and a last item of type 7 means one is already
        // present, so footers are never doubled.
        return size >= 1 && data.get(size - 1).getType() != 7;
    }

    private MessageStatusBean createFooterBean() {
        MessageStatusBean footerBean = new MessageStatusBean();
        footerBean.setType(7); // 特殊标记，表示最底下
        footerBean.setEdit(false);
        return footerBean;
    }


    /**
     * Styles change only when the count crosses zero: 0 to 3 enables the controls, 3 to 5 changes
     * nothing, and 5 to 0 disables them. The MessageInEdit event is posted with every count.
     */
    private void updateSelectedCount(int count) {
        if (selectedCount <= 0 && count > 0) { // 列表无选中到有
            selectAllText.setTextColor(getResources().getColor(R.color.r));
            selectAllIcon.setAlpha(1f);
            deleteText.setText(getResources().getString(R.string.g0));
            deleteIcon.setAlpha(1f);
            deleteText.setAlpha(1f);
        } else if (selectedCount > 0 && count <= 0) { // 列表有选中到无
            selectAllText.setTextColor(getResources().getColor(R.color.s));
            selectAllIcon.setAlpha(0.2f);
            deleteIcon.setAlpha(0.2f);
            deleteText.setAlpha(0.2f);
            deleteText.setText(getResources().getString(R.string.g0));
        }

        selectedCount = count;
        MessageInEdit messageInEdit = new MessageInEdit(selectedCount);
        ThingSdk.getEventBus().post(messageInEdit);
    }

    private void showLoading() {
        Context context = getContext();
        if (context == null) {
            return;
        }
        ProgressUtils.showLoading(context);
    }

    public void showEmpty() {
        emptyText.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.GONE);
    }

    /**
     * Rounds up to whole pages of 15 and treats an empty list as one page; for example 30 gives 2
     * and 31 gives 3. The result is the page argument for loadMoreMessages.
     */
    private int calcPageCount(int adapterSize) {
        if (adapterSize == 0) {
            return 1;
        }
        return (adapterSize / 15 + (adapterSize % 15 > 0 ? 1 : 0));
    }

    private void onEditClick(View v) {
        // Selection logic lives in the view model, which gets the adapter's message list together
        // with the type and source.
        messageModel.onSelectAllClick(getActivity(), mAdapter.getMessageList(),type,srcId);
    }

    private void onDeleteClick(View v) {
        if (selectedCount <= 0) {
            return;
        }
        messageModel.deleteMessages(getActivity(), mAdapter.getSelectedItems(),type);
    }

    private void initRecyclerView() {
        // The adapter shares the fragment's handler, which is already assigned by its field
        // initializer when onCreateView runs.
        mAdapter = new MessageListAdapter(handler);
        mAdapter.setOnItemClickListener(new MessageListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position, MessageStatusBean messageBean) {
                messageModel.onItemClick(getActivity(), messageBean);
            }

            @Override
            public void onItemSecondaryClick(View v, int position, MessageStatusBean messageBean) {
                messageModel.onItemSecondaryClick(getActivity(), messageBean);
            }

            @Override
            public void onMediaClick(View v, MediaType mediaType, int position, String url, MessageStatusBean messageBean) {
                messageModel.onMediaClick(getActivity(), url, mediaType, messageBean);
            }
        });

        mAdapter.setOnItemSelectedListener(new MessageListAdapter.onItemSelectedListener() {
            @Override
            public void onSelected(int count) {
                updateSelectedCount(count);
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.addItemDecoration(new BottomItemDecoration(getContext()));
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Any scroll state change turns adapter animations off, and nothing in this
                // fragment turns them on again.
                mAdapter.animationEnabled = false;
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
        // Holds the activity only through a weak reference.
        loadMoreListener = new LoadMoreListener(new WeakReference<>(getActivity())) {
            @Override
            public void onLoadMore() {
                // The page to request comes from how many entries the adapter's message list holds
                // right now.
                messageModel.loadMoreMessages(type, srcId, calcPageCount(mAdapter.getMessageList().size()));
            }
        };
        mRecyclerView.addOnScrollListener(loadMoreListener);

        mAdapter.setOnBindViewListener(new MessageListAdapter.OnBindViewListener() {
            @Override
            public void onBind(MessageStatusBean messageBean, boolean isLabel) {
                // Keeps the sticky header in step with each item as it is bound.
                stickyHeadView.bindHead(messageBean, isLabel);

            }
        });

        stickyHeadView.setHeadTitle(title);
        stickyHeadView.setOnEditClickListener(new MessageStickyHeadView.onEditClickListener() {
            @Override
            public void onEditClick(MessageStatusBean statusBean) {
                // In edit mode a header tap toggles the header's checked state and hands it to the
                // adapter; otherwise the tap starts edit mode for all loaded items.
                if (statusBean.isEdit()) { // 面板点击选中
                    statusBean.setChecked(!statusBean.isChecked());
                    mAdapter.setHeadChecked(statusBean.isChecked());
                } else { // 点击编辑
                    messageModel.setEditMode(true, mAdapter.getData());
                }
            }
        });

    }

    private void initViewModel() {
        // Full-list and state observers receive the value already held, but the load-more, delete,
        // mark and clear data observers are wrapped in skipReplay, so a recreated view does not
        // repeat a one-time result.
        messageModel = new ViewModelProvider(this).get(MessageModel.class);

        messageModel.listResult.data.observe(getViewLifecycleOwner(), this::handleMessageList);


        messageModel.listResult.networkState.observe(getViewLifecycleOwner(), this::handleDataState);

        messageModel.loadMoreResult.data.observe(getViewLifecycleOwner(), skipReplay(messageModel.loadMoreResult.data, this::handleDataList));

        messageModel.loadMoreResult.networkState.observe(getViewLifecycleOwner(), this::handleLoadMoreState);

        messageModel.editMode.observe(getViewLifecycleOwner(), this::handleEditState);

        messageModel.deleteResult.data.observe(getViewLifecycleOwner(), skipReplay(messageModel.deleteResult.data, this::handleordinaryMessage));

        // A single observer drives the progress indicator for the delete, mark and clear requests.
        Observer<NetworkState> networkStateObserver = new Observer<NetworkState>() {
            @Override
            public void onChanged(NetworkState networkState) {
                handleProgressState(networkState);
            }
        };

        messageModel.deleteResult.networkState.observe(getViewLifecycleOwner(), networkStateObserver);

        messageModel.loading.observe(getViewLifecycleOwner(),this::handleLoadingState);
        messageModel.markResult.networkState.observe(getViewLifecycleOwner(), networkStateObserver);

        messageModel.clearResult.networkState.observe(getViewLifecycleOwner(), networkStateObserver);

        messageModel.markResult.data.observe(getViewLifecycleOwner(), skipReplay(messageModel.markResult.data, this::handleDeleteFlag));
        messageModel.clearResult.data.observe(getViewLifecycleOwner(), skipReplay(messageModel.clearResult.data, this::handleOtherFlag));
    }

    /**
     * The flag sits in a one-element array so that the lambda can change it. It is decided at
     * registration, so only the first delivery is dropped, and only when a value already existed.
     * Example: deleteResult still holds true from an earlier view, the new observer gets that true
     * on start and drops it, and the next true is handled.
     */
    private <T> Observer<T> skipReplay(LiveData<T> liveData, Observer<T> observer) {
        // A value already held when the view is created was handled by an earlier view.
        final boolean[] skip = {liveData.getValue() != null};
        return value -> {
            if (skip[0]) {
                skip[0] = false;
                return;
            }
            observer.onChanged(value);
        };
    }

    private void handleLoadingState(Boolean state){
        // True shows the blocking progress and false hides it.
        if (state) ProgressUtils.showProgress(getContext());
        else ProgressUtils.hideProgress();
    }
    private void handleProgressState(NetworkState networkState){
        if (networkState != null) {
            switch (networkState.status) {
                case LOADING:
                    Context context = getContext();
                    if (context != null) {
                        ProgressUtils.showProgress(context);
                    }
                    break;
                case SUCCESS:
                    ProgressUtils.hideProgress();
                    break;
                // Shows the failure message when a context is available, and always hides the
                // progress.
                case FAILED:
                    if (getContext() != null) {
                        ToastUtil.showToast(getContext(), networkState.msg);
                    }
                    ProgressUtils.hideProgress();
                    break;
                default:
                    break;
            }
        }
    }

    private void handleEditState(Boolean observe) {
        // Entering edit mode prepares the adapter and shows the action bar shadow, and
        // pull-to-refresh stays disabled for as long as editing lasts.
        if (observe) {
            mAdapter.prepareEdit();
            shadowView.setVisibility(View.VISIBLE);
        } else {
            shadowView.setVisibility(View.GONE);
        }
        swipeToLoadLayout.setRefreshEnabled(!observe);
        mAdapter.notifyEditChanged();
        // Rebinds the header to the first item so that it reflects the new edit state.
        if (mAdapter.getData() != null && mAdapter.getData().size() > 0) {
            stickyHeadView.bindHead(mAdapter.getData().get(0), false);
        }
    }

    private void initSwipeLayout() {
        // Paging goes through LoadMoreListener, so the swipe layout's own load-more is turned off
        // below.
        swipeToLoadLayout.setRefreshCompleteDelayDuration(1000);
        swipeToLoadLayout.setRefreshing(false);
        // 下拉刷新
        swipeToLoadLayout.setOnRefreshListener(() -> refreshData());

        swipeToLoadLayout.setLoadMoreEnabled(false);
        swipeToLoadLayout.setLoadingMore(false);
    }

    private void handleordinaryMessage(Boolean observe) {
        // After a successful delete, edit mode ends and the tab refreshes. The selected items are
        // removed 350 ms later, and if the list is then empty the first page is loaded again after
        // another 350 ms, about 700 ms after the result.
        if (observe != null && observe) {
            postEditComplete();
            handler.postDelayed(() ->{
                        mAdapter.removeSelected();
                    if (mAdapter.getMessageList().size() == 0)
                        handler.postDelayed(this::loadData, 350);}
                    , 350);
        }
    }


    private void handleMessageList(List<MessageStatusBean> msgList) {
        if(msgList != null && msgList.size() > 0){
            emptyText.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
        }else {
            showEmpty();
        }
        // Runs before setData so that a footer added for a short page is already in the list the
        // adapter receives.
        handleListSize(msgList);
        mAdapter.setData(msgList, title);
        mAdapter.notifyDataSetChanged();
        hasLoaded = true;
        // 有红点时，加载完成后再刷新Tab红点
        if (hasRedDot && (type == 2 || type == 3)) {
            postRefreshTabDelayed();
            hasRedDot = false;
        }
    }

    private void handleDataState(NetworkState networkState) {
        if (networkState != null) {
            switch (networkState.status) {
                case LOADING:
                    break;
                case SUCCESS:
                    hideLoading();
                    swipeToLoadLayout.setRefreshing(false);
                    break;
                case FAILED:
                    hideLoading();
                    swipeToLoadLayout.setRefreshing(false);
                    if (getContext() != null) {
                        NetworkErrorHandler.handleError(getContext(), networkState.code, networkState.msg);
                    }
                    // A failed load shows the empty view after the error has been handled.
                    showEmpty();
                    break;
                default:
                    break;
            }
        }
    }

    private void handleDataList(List<MessageStatusBean> dataList) {
        if (dataList != null && dataList.size() > 0) {
            // Items from a page that arrives while editing are marked as editable so that they
            // match the items already shown.
            boolean doEdit = shadowView != null && shadowView.getVisibility() == View.VISIBLE;
            if (doEdit) {
                for (MessageStatusBean item : dataList) {
                    item.setEdit(true);
                }
            }
            handleListSize(dataList);
            mAdapter.addData(dataList, doEdit);
            mAdapter.notifyDataSetChanged();
        } else {
            if (getActivity() != null) {
                ToastUtil.showToast(getActivity(), getString(R.string.R));
            }
            ensureFooter();
            loadMoreListener.setHasMore(false);
        }
    }

    /**
     * Keeps the listener's loading flag in step with the page request, and failures are shown as a
     * toast.
     */
    private void handleLoadMoreState(NetworkState networkState) {
        if (networkState != null) {
            switch (networkState.status) {
                case LOADING:
                    loadMoreListener.setLoading(true);
                    break;
                case SUCCESS:
                    loadMoreListener.setLoading(false);
                    break;
                case FAILED:
                    if (getContext() != null) {
                        ToastUtil.showToast(getContext(), networkState.msg);
                    }
                    loadMoreListener.setLoading(false);
                    break;
                default:
                    break;
            }
        }
    }

    private void refreshData() {
        initData();
    }

    /**
     * Shared with the adapter for delayed list updates; onDetach clears and nulls it.
     */
    public Handler handler = new Handler();


    private void postEditComplete() {
        // Besides ending edit mode here, the bus event reaches every other registered subscriber.
        ThingSdk.getEventBus().post(new MessageEditComplete());
        postRefreshTabDelayed();
    }

    private void loadData() {
        messageModel.loadMessages(type, srcId);
    }


    private void resetAdapterDelete() {
        // Runs 350 ms after a successful mark result, when handleDeleteFlag schedules it.
        mAdapter.applyMarked();
    }

    private void handleDeleteFlag(Boolean observe) {
        if (observe != null && observe) {
            postEditComplete();
            handler.postDelayed(this::resetAdapterDelete, 350);
        }
    }

    private void resetAdapterOther() {
       // Runs 350 ms after a successful clear result, when handleOtherFlag schedules it.
       mAdapter.applyCleared();
    }

    private void handleOtherFlag(Boolean observe) {
        if (observe != null && observe) {
            postEditComplete();
            handler.postDelayed(this::resetAdapterOther, 350);
        }
    }
}
