/*
 * The adapter owns the row list, and getData and getMessageList hand out that same list to
 * callers. A row's edit, checked and pending flags are changed in place on the beans. Edit taps
 * and setHeadChecked report the new selection count through onSelected. Pending rows are the ones
 * applyMarked turns read and removeSelected drops. Rows whose type is 7 or whose message is
 * missing are footers: they have no check box, no click handlers and no selection.
 */
package com.calverex.smart.message.base.adapter.message;

import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.message.R;
import com.calverex.smart.message.base.bean.HwMessageBean;
import com.calverex.smart.message.base.bean.MessageStatusBean;
import com.calverex.smart.message.base.utils.TimeUtils;
import com.calverex.smart.video.bean.MediaType;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The rows of a message page: a message or source summary (unread mark, title, content, time; a check box in edit
 * mode) or the end footer (type 7). In edit mode a tap checks the row; otherwise it goes to the click listener, and
 * a long press to its secondary click.
 */
public class MessageListAdapter extends RecyclerView.Adapter<MessageListAdapter.Holder> {
    public interface OnItemClickListener {
        void onItemClick(View v, int position, MessageStatusBean messageBean);

        void onItemSecondaryClick(View v, int position, MessageStatusBean messageBean);

        void onMediaClick(View v, MediaType mediaType, int position, String url, MessageStatusBean messageBean);
    }

    /**
     * count is the number of checked rows that carry a message.
     */
    public interface onItemSelectedListener {
        void onSelected(int count);
    }

    /**
     * isLabel is true when the row starts a new day in the list.
     */
    public interface OnBindViewListener {
        void onBind(MessageStatusBean messageBean, boolean isLabel);
    }

    public boolean animationEnabled = true;
    /**
     * getData and getMessageList both return this live list; callers change it in place.
     */
    private final List<MessageStatusBean> data = new ArrayList<>();
    private CharSequence title;
    private OnItemClickListener clickListener;
    private onItemSelectedListener selectedListener;
    private OnBindViewListener bindListener;

    public MessageListAdapter(Handler handler) {

    }

    public void setOnItemClickListener(OnItemClickListener l) { clickListener = l; }
    public void setOnItemSelectedListener(onItemSelectedListener l) { selectedListener = l; }
    public void setOnBindViewListener(OnBindViewListener l) { bindListener = l; }

    public List<MessageStatusBean> getData() {
        return data;
    }

    public List<MessageStatusBean> getMessageList() {
        return data;
    }

    /**
     * A null list leaves the adapter empty. Nothing is notified here, so the caller refreshes the
     * view.
     */
    public void setData(List<MessageStatusBean> list, CharSequence title) {
        this.title = title;
        data.clear();
        if (list != null) data.addAll(list);
    }

    /**
     * A trailing footer is removed first so it does not end up mid-list: [a, b, footer] plus [c]
     * gives [a, b, c]. Each new row is put in edit mode if edit is true or it already was. The
     * list must not be null, and no notify is sent.
     */
    public void addData(List<MessageStatusBean> list, boolean edit) {
        if (!data.isEmpty() && data.get(data.size() - 1).getType() == 7) data.remove(data.size() - 1);
        for (MessageStatusBean bean : list) bean.setEdit(edit || bean.isEdit());
        data.addAll(list);
    }

    public List<MessageStatusBean> getSelectedItems() {
        List<MessageStatusBean> out = new ArrayList<>();
        // Footers and rows without a message never count as selected.
        for (MessageStatusBean bean : data) if (bean.isChecked() && bean.getData() != null) out.add(bean);
        return out;
    }

    /**
     * Removes every row whose message's msgSrcId equals srcId; a null srcId removes nothing.
     */
    public void removeBySrcId(String srcId) {
        Iterator<MessageStatusBean> it = data.iterator();
        while (it.hasNext()) if (isSource(it.next(), srcId)) it.remove();
        notifyDataSetChanged();
    }

    /** The source's messages were seen: its summary reads as read. */
    public void refreshBySrcId(String srcId) {
        // Only rows that pass isSource are touched, and that test already ensures getData is not
        // null.
        for (MessageStatusBean bean : data) if (isSource(bean, srcId)) bean.getData().setRead(true);
        notifyDataSetChanged();
    }

    private static boolean isSource(MessageStatusBean bean, String srcId) {
        // This is null-safe on both sides, and rows without a message never match.
        return bean.getData() != null && srcId != null && srcId.equals(bean.getData().getMsgSrcId());
    }

    public void setHeadChecked(boolean checked) {
        // Footers are skipped, so after this the selected count equals the number of message rows.
        for (MessageStatusBean bean : data) if (bean.getData() != null) bean.setChecked(checked);
        notifyEditChanged();
    }

    public void prepareEdit() {
        // Every row gets the flag, footers included, but onBind still hides a footer's check box.
        // No notify is sent.
        for (MessageStatusBean bean : data) bean.setEdit(true);
    }

    public void notifyEditChanged() {
        notifyDataSetChanged();
        // The count is found again by scanning all rows through getSelectedItems.
        if (selectedListener != null) selectedListener.onSelected(getSelectedItems().size());
    }

    public void removeSelected() {
        Iterator<MessageStatusBean> it = data.iterator();
        while (it.hasNext()) if (it.next().isPending()) it.remove();
        notifyDataSetChanged();
    }

    public void applyMarked() {
        for (MessageStatusBean bean : data) {
            // Every pending row must carry a message, or getData().setRead throws here.
            if (bean.isPending()) {
                bean.getData().setRead(true);
                bean.setPending(false);
            }
        }
        notifyDataSetChanged();
    }

    public void applyCleared() {
        // This does the same work as applyMarked: pending rows become read and lose the flag.
        applyMarked();
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LinearLayout row = new LinearLayout(parent.getContext());
        // The row spans the parent's width and wraps its height; the padding below is in raw
        // pixels.
        row.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
        row.setPadding(32, 20, 32, 20);
        Holder h = new Holder(row);
        row.addView(h.check);
        LinearLayout texts = new LinearLayout(parent.getContext());
        texts.setOrientation(LinearLayout.VERTICAL);
        texts.addView(h.title);
        texts.addView(h.content);
        // Width 0 with weight 1 gives the text column all the space left between the check box and
        // the time.
        row.addView(texts, new LinearLayout.LayoutParams(0, -2, 1));
        row.addView(h.time);
        return h;
    }

    @Override
    public void onBindViewHolder(@NonNull Holder h, int position) {
        MessageStatusBean bean = data.get(position);
        HwMessageBean msg = bean.getData();
        // For a footer, every message field below is skipped, so a row with no message is safe to
        // bind.
        boolean footer = bean.getType() == 7 || msg == null;
        h.check.setVisibility(!footer && bean.isEdit() ? View.VISIBLE : View.GONE);
        h.check.setChecked(bean.isChecked());
        h.title.setText(footer ? h.itemView.getContext().getString(R.string.R) : msg.getTitle());
        // Read messages and footers are grey; unread messages are black.
        h.title.setTextColor(footer || msg.isRead() ? Color.GRAY : Color.BLACK);
        h.content.setText(footer ? "" : msg.getContent());
        h.time.setText(footer ? "" : TimeUtils.formatTime(msg.getTime(), "HH:mm"));
        if (!footer && bindListener != null) {
            MessageStatusBean prev = position > 0 ? data.get(position - 1) : null;
            // The label flag is true for the first row or when the day differs from the row above,
            // so days A, A, B give true, false, true. A non-footer row after the first needs a
            // non-null day.
            bindListener.onBind(bean, prev == null || !bean.getDay().equals(prev.getDay()));
        }
        // Footers get null listeners so that a reused holder drops the handlers of a message row
        // bound earlier.
        h.itemView.setOnClickListener(footer ? null : v -> {
            if (bean.isEdit()) {
                // In edit mode a tap toggles the check on the bean, since the CheckBox itself
                // ignores clicks.
                bean.setChecked(!bean.isChecked());
                notifyEditChanged();
            } else if (clickListener != null) {
                clickListener.onItemClick(v, h.getAdapterPosition(), bean);
            }
        });
        h.itemView.setOnLongClickListener(footer ? null : v -> {
            // Returning true consumes the long press, even in edit mode, so no tap follows it.
            if (!bean.isEdit() && clickListener != null) clickListener.onItemSecondaryClick(v, h.getAdapterPosition(), bean);
            return true;
        });
    }

    static class Holder extends RecyclerView.ViewHolder {
        final CheckBox check;
        final TextView title;
        final TextView content;
        final TextView time;

        Holder(LinearLayout row) {
            super(row);
            check = new CheckBox(row.getContext());
            // The box ignores touches, so its state comes only from the bean at bind time.
            check.setClickable(false);
            title = new TextView(row.getContext());
            content = new TextView(row.getContext());
            time = new TextView(row.getContext());
        }
    }
}
