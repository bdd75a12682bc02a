/*
 * Every request writes to a Result passed to the repository, whose live data the page observes.
 * load routes a page query to all messages of a type or to one source, depending on srcId. Actions
 * flag their rows pending before sending, and pending rows are the ones the list adapter's
 * applyMarked and removeSelected act on. editMode carries the page's edit state, and onCleared
 * releases the repository.
 */
package com.calverex.smart.message.base.lifecycle.model;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.calverex.smart.api.router.UrlBuilder;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.message.base.bean.HwMessageBean;
import com.calverex.smart.message.base.bean.MessageStatusBean;
import com.calverex.smart.message.base.bean.result.Result;
import com.calverex.smart.message.base.lifecycle.repository.MessageRepository;
import com.calverex.smart.message.base.lifecycle.repository.MessageRepositoryImpl;
import com.calverex.smart.video.bean.MediaType;

import java.util.ArrayList;
import java.util.List;

/**
 * One message page: its list in pages of 15, edit mode, and the read and delete requests. A source summary row
 * (type 5) stands for its source: it is read, deleted and opened by its source id; any other row by its own id.
 */
public class MessageModel extends ViewModel {
    /**
     * This size is sent with every page query.
     */
    static final int PAGE_SIZE = 15;
    public final Result<List<MessageStatusBean>> listResult = new Result<>();
    /**
     * The first page goes to listResult and later pages to loadMoreResult, so observers can tell a
     * replace from an append.
     */
    public final Result<List<MessageStatusBean>> loadMoreResult = new Result<>();
    public final Result<Boolean> deleteResult = new Result<>();
    /**
     * markResult answers the checked-rows read request, and clearResult answers a single row's
     * read on tap.
     */
    public final Result<Boolean> markResult = new Result<>();
    public final Result<Boolean> clearResult = new Result<>();
    public final MutableLiveData<Boolean> editMode = new MutableLiveData<>();
    public final MutableLiveData<Boolean> loading = new MutableLiveData<>();
    private final MessageRepository repository = new MessageRepositoryImpl();

    public void loadMessages(int type, String srcId) {
        // Page numbers start at 1.
        load(type, srcId, 1, listResult);
    }

    /** pageCount is the number of pages already shown; the next one is asked for. */
    public void loadMoreMessages(int type, String srcId, int pageCount) {
        // After 2 shown pages, page 3 is requested.
        load(type, srcId, pageCount + 1, loadMoreResult);
    }

    private void load(int type, String srcId, int pageNo, Result<List<MessageStatusBean>> result) {
        // A null or empty srcId lists every message of the type; any other value lists only that
        // source.
        if (TextUtils.isEmpty(srcId)) {
            repository.queryMessages(type, pageNo, PAGE_SIZE, result);
        } else {
            repository.queryMessagesBySource(type, srcId, pageNo, PAGE_SIZE, result);
        }
    }

    /** Leaving edit mode clears every check. */
    public void setEditMode(boolean edit, List<MessageStatusBean> list) {
        // A null list changes only editMode, and every row's flags stay as they were.
        if (list != null) {
            for (MessageStatusBean bean : list) {
                bean.setEdit(edit);
                if (!edit) bean.setChecked(false);
            }
        }
        // setValue must be called on the main thread.
        editMode.setValue(edit);
    }

    /** Marks the checked rows read. */
    public void onSelectAllClick(Activity activity, List<MessageStatusBean> list, int type, String srcId) {
        // Only checked rows with a message are flagged; with none checked, no request is sent.
        List<MessageStatusBean> rows = checked(list);
        for (MessageStatusBean bean : rows) bean.setPending(true);
        if (!rows.isEmpty()) repository.markMessagesRead(type, ids(rows), markResult);
    }

    public void deleteMessages(Activity activity, List<MessageStatusBean> selected, int type) {
        List<MessageStatusBean> bySource = new ArrayList<>();
        List<MessageStatusBean> byId = new ArrayList<>();
        // Summary rows go by source id and all others by message id, in one call. Selecting a type
        // 5 row of source s1 and a type 4 row with id m2 gives msgIds "m2" and msgSrcIds "s1". An
        // empty group is sent as an empty string, and every row must carry a message.
        for (MessageStatusBean bean : selected) {
            bean.setPending(true);
            (bean.getType() == 5 ? bySource : byId).add(bean);
        }
        repository.deleteMessages(type, ids(byId), ids(bySource), deleteResult);
    }

    /** A source summary opens that source's messages; an unread message is marked read. */
    public void onItemClick(Activity activity, MessageStatusBean bean) {
        HwMessageBean data = bean.getData();
        // Footers and rows without a message do nothing.
        if (data == null) return;
        // Opening a source routes to its details page with type 5 and its source id; nothing is
        // marked read here.
        if (bean.getType() == 5) {
            Bundle bundle = new Bundle();
            bundle.putInt("type", 5);
            bundle.putString("msg_src_id", data.getMsgSrcId());
            UrlRouter.execute(new UrlBuilder(activity, "message_details").putExtras(bundle));
        } else if (!data.isRead()) {
            bean.setPending(true);
            // A single id is sent, using the row's own type, and the answer goes to clearResult.
            repository.markMessagesRead(bean.getType(), data.getId(), clearResult);
        }
    }

    /** A long press starts edit mode with that row checked. */
    public void onItemSecondaryClick(Activity activity, MessageStatusBean bean) {
        // The rows' edit flags are left alone; only the checked flag and editMode change.
        bean.setChecked(true);
        editMode.setValue(true);
    }

    public void onMediaClick(Activity activity, String url, MediaType mediaType, MessageStatusBean bean) {
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        // The enum constant's name is passed, so mediaType must not be null.
        bundle.putString("mediaType", mediaType.name());
        UrlRouter.execute(new UrlBuilder(activity, "msg_media_play").putExtras(bundle));
    }

    private static List<MessageStatusBean> checked(List<MessageStatusBean> list) {
        List<MessageStatusBean> out = new ArrayList<>();
        // This uses the same test as the adapter's getSelectedItems: checked and carrying a
        // message.
        for (MessageStatusBean bean : list) if (bean.isChecked() && bean.getData() != null) out.add(bean);
        return out;
    }

    private static String ids(List<MessageStatusBean> list) {
        List<String> ids = new ArrayList<>();
        for (MessageStatusBean bean : list) {
            // Type 5 rows give their source id and other rows their message id; getData must not
            // be null.
            ids.add(bean.getType() == 5 ? bean.getData().getMsgSrcId() : bean.getData().getId());
        }
        // The ids are joined with commas: ["a", "b"] gives "a,b", and an empty list gives an empty
        // string.
        return TextUtils.join(",", ids);
    }

    @Override
    protected void onCleared() {
        // Clearing the model calls the repository's onDestroy, not cancelAll.
        repository.onDestroy();
    }
}
