/*
 * Turns one flat message list into RecyclerView rows in one of three modes chosen by mType. In tab
 * mode (0 to 4) there is one card per category, holding that category's newest message. In
 * category mode (10000 or more) the rows are that category's messages, newest id first, cut to
 * mDisplayLimit. In search mode (-1) the rows are in-tab messages whose text contains the key.
 * Every public mutator changes the mode or the source list, rebuilds mRows through buildRows and
 * then notifies. Entering a category page reports its shown unread rows as read, and the reply
 * updates the activity's unread map and badges.
 */
package com.ralnoto.v380pro.adapters;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.NewMessageCenterActivity;
import com.ralnoto.v380pro.databinding.ItemNewMessageCenterBinding;
import com.ralnoto.v380pro.sdk.manager.MessageCenterManager;
import com.ralnoto.v380pro.utils.LogUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 消息中心列表。type 0~4 为一级页签（全部/重要/系统/服务/自定义），每个分类一张卡片，显示该分类最新一条消息；
 * type >= 10000 为二级页面，即该分类的消息，按 id 由新到旧，只显示前 displayLimit 条；搜索时按关键字过滤全部消息。
 */
public class NewMessageCenterAdapter extends BaseAdapter<ItemNewMessageCenterBinding> {
    private static final String TAG = "NewMessageCenterAdapter";
    /** 搜索中 */
    private static final int TYPE_SEARCH = -1;
    /** 二级页面初始显示条数 */
    private static final int DEFAULT_DISPLAY_LIMIT = 5;
    /** 进入二级页面时标记已读的超时（秒） */
    private static final int MARK_READ_TIMEOUT = 3;

    /**
     * Host activity; it supplies the unread-count map, the UI thread for server replies, string
     * resources and the Glide context.
     */
    private final NewMessageCenterActivity mActivity;
    private final IClickListener mListener;
    /**
     * Source of every mode; the constructor and updateData keep it non-null, and insertNewMessage
     * adds to it at index 0, so the list passed in must accept adds.
     */
    private List<MessageCenterManager.Message> mMessageList;
    /**
     * The rows the base adapter shows, rebuilt from scratch by buildRows; they are the same
     * Message objects as in mMessageList, so marking one read changes both.
     */
    private final ArrayList<MessageCenterManager.Message> mRows = new ArrayList<>();
    private final Gson mGson = new Gson();
    private final SimpleDateFormat mDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());

    /**
     * -1 means search, 0 to 4 a tab, and 10000 or more the category whose messages are listed.
     */
    private int mType = 0;
    /** 最近一次的一级页签，退出搜索或二级页面时回到它 */
    private int mLaterType = 0;
    /**
     * Row cap for category pages; it resets to 5 on entering a different category and grows
     * through incrementDisplayLimit.
     */
    private int mDisplayLimit = DEFAULT_DISPLAY_LIMIT;
    private String mSearchKey = "";

    public interface IClickListener {
        /** 点击消息上的按钮 */
        void onBtnClick(NewMessageCenterActivity.ContentParse contentParse, int type);

        /** 点击分类卡片的“更多”，进入该分类的二级页面 */
        void onMoreClick(int type);
    }

    public NewMessageCenterAdapter(List<MessageCenterManager.Message> messageList, NewMessageCenterActivity activity, IClickListener listener) {
        // An empty list replaces null so that buildRows and the helpers can loop without null
        // checks.
        mMessageList = messageList != null ? messageList : new ArrayList<>();
        mActivity = activity;
        mListener = listener;
        buildRows();
    }

    public void updateData(List<MessageCenterManager.Message> messageList) {
        mMessageList = messageList != null ? messageList : new ArrayList<>();
        buildRows();
        notifyDataSetChanged();
    }

    public void setType(int type) {
        // This is true only when moving into a different category. Calling setType(10001) again on
        // 10001 keeps a grown limit, such as 15, and reports nothing again.
        boolean enterSecondLevel = type >= 10000 && type != mType;
        mType = type;
        // Search and category values are not recorded, so mLaterType keeps the last tab to return
        // to.
        if (type >= 0 && type < 10000) {
            mLaterType = type;
        }
        if (enterSecondLevel) {
            mDisplayLimit = DEFAULT_DISPLAY_LIMIT;
        }
        buildRows();
        notifyDataSetChanged();
        // Runs after buildRows so that mRows already holds the first five rows the user now sees.
        if (enterSecondLevel) {
            markVisibleUnreadMessagesRead(MARK_READ_TIMEOUT);
        }
    }

    public int getType() {
        return mType;
    }

    public int getLaterType() {
        return mLaterType;
    }

    public void searchData(String key) {
        // mLaterType is left untouched, so leaving search can restore the previous tab.
        mType = TYPE_SEARCH;
        mSearchKey = key == null ? "" : key;
        buildRows();
        notifyDataSetChanged();
    }

    public void incrementDisplayLimit(int count) {
        // There is no upper bound here; buildRows clamps the cut with Math.min against the
        // category's size.
        mDisplayLimit += count;
        buildRows();
        notifyDataSetChanged();
    }

    /**
     * 二级页面拉取消息的基准 id：latest 时为本分类最新一条，否则为当前显示的最旧一条；没有消息时为 0
     */
    public long getId(boolean latest) {
        // The list comes back sorted by id, newest first, so index 0 is the latest message.
        List<MessageCenterManager.Message> list = getCategoryMessages(mType);
        if (list.isEmpty()) {
            return 0;
        }
        if (latest) {
            return list.get(0).getId();
        }
        // With limit 5 and 8 messages this is index 4, the fifth shown; with 3 messages it is
        // index 2, the last one.
        return list.get(Math.min(mDisplayLimit, list.size()) - 1).getId();
    }

    /**
     * 本地是否还有与当前显示的最旧一条相连（next_id 指向它）的更早消息
     */
    public boolean hasLocalOlderConnection() {
        List<MessageCenterManager.Message> list = getCategoryMessages(mType);
        // False when no local message lies beyond the shown rows, or when the limit is not
        // positive.
        if (mDisplayLimit <= 0 || list.size() <= mDisplayLimit) {
            return false;
        }
        MessageCenterManager.Message oldestShown = list.get(mDisplayLimit - 1);
        // With limit 5 this compares list.get(5).next_id with list.get(4).id, the first hidden
        // message against the oldest shown one.
        return list.get(mDisplayLimit).getNext_id() == oldestShown.getId();
    }

    /**
     * 新消息插到列表顶部
     */
    public void insertNewMessage(MessageCenterManager.Message message) {
        if (message == null) return;
        mMessageList.add(0, message);
        int oldCount = mRows.size();
        buildRows();
        // A single-row insert is used only when the rebuilt rows grew by exactly one and the new
        // message is on top. On a tab it may instead replace its category's card with no change in
        // count, so a full refresh is needed.
        if (!mRows.isEmpty() && mRows.get(0) == message && mRows.size() == oldCount + 1) {
            notifyItemInserted(0);
        } else {
            notifyDataSetChanged();
        }
    }

    /**
     * 二级页面中把当前显示的未读消息上报为已读，成功后更新未读数
     */
    public void markVisibleUnreadMessagesRead(int timeout) {
        if (mType < 10000) {
            return;
        }
        // Captured so that the reply adjusts the count of the category that was open when the
        // request went out, even if mType has changed since.
        final int category = mType;
        final ArrayList<MessageCenterManager.Message> unreadList = new ArrayList<>();
        final ArrayList<Integer> ids = new ArrayList<>();
        // It walks mRows rather than the whole category, so only the rows now shown, up to
        // mDisplayLimit, are reported.
        for (MessageCenterManager.Message message : mRows) {
            if (!message.isIs_read()) {
                unreadList.add(message);
                ids.add((int) message.getId());
            }
        }
        if (ids.isEmpty()) {
            return;
        }
        MessageCenterManager.getInstance().publishMessageMarkMessageTopic(category, ids, timeout, new MessageCenterManager.MarkMessageResponseCallback() {
            @Override
            public void onResponsesReceived(MessageCenterManager.MarkOrDeleteMessageJsonParse markOrDeleteMessageJsonParse) {
                // The flags, the unread map and the views are updated through runOnUiThread, since
                // the callback's thread is set by MessageCenterManager.
                mActivity.runOnUiThread(() -> {
                    for (MessageCenterManager.Message message : unreadList) {
                        message.setIs_read(true);
                    }
                    Integer unread = mActivity.mMessageCenterUnreadMessageMap.get(category);
                    if (unread != null) {
                        // Clamped at zero: an unread count of 2 with 3 reported ids becomes 0. A
                        // category that is missing from the map is left missing.
                        mActivity.mMessageCenterUnreadMessageMap.put(category, Math.max(0, unread - ids.size()));
                    }
                    notifyDataSetChanged();
                    mActivity.updateTabBadges();
                });
            }

            @Override
            public void onTimeOut() {
                // A timeout is only logged; the rows stay unread and the counts stay as they were.
                LogUtil.e(TAG, "markVisibleUnreadMessagesRead timeout, category = " + category);
            }
        });
    }

    @Override
    protected ArrayList getDataList() {
        return mRows;
    }

    @Override
    protected ItemNewMessageCenterBinding getViewBinding(ViewGroup parent) {
        return ItemNewMessageCenterBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
    }

    @Override
    protected void onSuperBindViewHolder(RecyclerView.ViewHolder holder, ItemNewMessageCenterBinding binding, int position) {
        final MessageCenterManager.Message message = mRows.get(position);
        final int category = message.getCategory();
        final NewMessageCenterActivity.ContentParse content = parseContent(message);
        // created_at is used as milliseconds since the epoch.
        String date = mDateFormat.format(new Date(message.getCreated_at()));

        // Tab cards show the category icon, name and unread count; search and category pages show
        // a per-message dot instead.
        boolean isCategoryCard = mType >= 0 && mType < 10000;
        binding.clMoreLayout.setVisibility(isCategoryCard ? View.VISIBLE : View.GONE);
        binding.viewLine1.setVisibility(isCategoryCard ? View.VISIBLE : View.GONE);
        if (isCategoryCard) {
            binding.ivImage.setImageResource(getCategoryIcon(category));
            binding.tvTypeDate.setText(getCategoryName(category));
            Integer unread = mActivity.mMessageCenterUnreadMessageMap.get(category);
            int count = unread != null ? unread : 0;
            binding.tvRedPot.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
            // Counts above 99 are shown as "99+".
            binding.tvRedPot.setText(count > 99 ? "99+" : String.valueOf(count));
            binding.llMore.setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.onMoreClick(category);
                }
            });
        } else {
            binding.tvRedPot.setVisibility(message.isIs_read() ? View.GONE : View.VISIBLE);
            binding.tvRedPot.setText("");
            // Cleared because recycled views may still carry a card's "more" listener.
            binding.llMore.setOnClickListener(null);
        }

        binding.tvDate.setText(date);
        binding.tvMessageTitle.setText(content.getTitle());
        binding.tvMessageContent.setText(content.getMain());
        binding.tvMessageSubcopy.setVisibility(TextUtils.isEmpty(content.getSubcopy()) ? View.GONE : View.VISIBLE);
        binding.tvMessageSubcopy.setText(content.getSubcopy());
        if (TextUtils.isEmpty(content.getImg_url())) {
            binding.ivMessageImg.setVisibility(View.GONE);
        } else {
            binding.ivMessageImg.setVisibility(View.VISIBLE);
            Glide.with(mActivity).load(content.getImg_url()).into(binding.ivMessageImg);
        }
        boolean hasBtn = !TextUtils.isEmpty(content.getBtn());
        binding.tvMessageComfire.setVisibility(hasBtn ? View.VISIBLE : View.GONE);
        binding.viewLine.setVisibility(hasBtn ? View.VISIBLE : View.GONE);
        binding.tvMessageComfire.setText(content.getBtn());
        // Set even when the button is hidden, with the parsed content of this row.
        binding.tvMessageComfire.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onBtnClick(content, category);
            }
        });
    }

    /**
     * The content string is parsed as JSON into ContentParse. If that throws or yields null, for
     * example on null content, the raw string becomes the main text so the row still shows
     * something.
     */
    private NewMessageCenterActivity.ContentParse parseContent(MessageCenterManager.Message message) {
        NewMessageCenterActivity.ContentParse content = null;
        try {
            content = mGson.fromJson(message.getContent(), NewMessageCenterActivity.ContentParse.class);
        } catch (Exception e) {
            LogUtil.e(TAG, "parseContent: " + e);
        }
        if (content == null) {
            content = new NewMessageCenterActivity.ContentParse();
            content.setMain(message.getContent());
        }
        return content;
    }

    private void buildRows() {
        // Cleared first, so each mode builds its rows from nothing.
        mRows.clear();
        if (mType == TYPE_SEARCH) {
            // An empty key yields no rows instead of every message.
            if (TextUtils.isEmpty(mSearchKey)) {
                return;
            }
            for (MessageCenterManager.Message message : sortedById(mMessageList)) {
                // Tab 0's ranges are used as the filter, so categories outside them, such as 10400
                // to 10599, never match in search.
                if (isInTab(0, message.getCategory()) && matches(message, mSearchKey)) {
                    mRows.add(message);
                }
            }
        } else if (mType >= 10000) {
            List<MessageCenterManager.Message> list = getCategoryMessages(mType);
            // Shows the newest min(limit, size) messages; an empty category gives no rows.
            mRows.addAll(list.subList(0, Math.min(mDisplayLimit, list.size())));
        } else {
            // 每个分类取最新一条，分类按最新消息时间排序
            List<MessageCenterManager.Message> byTime = new ArrayList<>(mMessageList);
            Collections.sort(byTime, (o1, o2) -> Long.compare(o2.getCreated_at(), o1.getCreated_at()));
            Map<Integer, MessageCenterManager.Message> latest = new LinkedHashMap<>();
            for (MessageCenterManager.Message message : byTime) {
                // Because byTime is sorted newest first, the first message kept for each category
                // is its newest. The LinkedHashMap keeps the categories in that same order.
                if (isInTab(mType, message.getCategory()) && !latest.containsKey(message.getCategory())) {
                    latest.put(message.getCategory(), message);
                }
            }
            mRows.addAll(latest.values());
        }
    }

    /**
     * Exact match on category, newest id first, with null entries dropped. The list is rebuilt and
     * re-sorted on every call.
     */
    private List<MessageCenterManager.Message> getCategoryMessages(int category) {
        List<MessageCenterManager.Message> list = new ArrayList<>();
        for (MessageCenterManager.Message message : sortedById(mMessageList)) {
            if (message.getCategory() == category) {
                list.add(message);
            }
        }
        return list;
    }

    /**
     * Works on a copy, so the caller's list keeps its order; Long.compare in reverse gives
     * descending ids.
     */
    private static List<MessageCenterManager.Message> sortedById(List<MessageCenterManager.Message> messages) {
        List<MessageCenterManager.Message> list = new ArrayList<>();
        for (MessageCenterManager.Message message : messages) {
            if (message != null) {
                list.add(message);
            }
        }
        Collections.sort(list, (o1, o2) -> Long.compare(o2.getId(), o1.getId()));
        return list;
    }

    private boolean matches(MessageCenterManager.Message message, String key) {
        NewMessageCenterActivity.ContentParse content = parseContent(message);
        // A match in any one of title, main text or subcopy is enough.
        return contains(content.getTitle(), key) || contains(content.getMain(), key) || contains(content.getSubcopy(), key);
    }

    private static boolean contains(String text, String key) {
        // Case-insensitive in the default locale; a null field never matches.
        return text != null && text.toLowerCase(Locale.getDefault()).contains(key.toLowerCase(Locale.getDefault()));
    }

    /**
     * 一级页签包含的分类：1 重要通知 11000；2 系统通知 10000~10199；3 服务通知 10200~10399；4 自定义 10600~10699；0 全部
     */
    private static boolean isInTab(int tabType, int category) {
        // Tab numbers other than 0 to 4 match nothing.
        switch (tabType) {
            case 1:
                return category == 11000;
            case 2:
                return category >= 10000 && category <= 10199;
            case 3:
                return category >= 10200 && category <= 10399;
            case 4:
                return category >= 10600 && category <= 10699;
            case 0:
                return category == 11000 || (category >= 10000 && category <= 10399) || (category >= 10600 && category <= 10699);
            default:
                return false;
        }
    }

    private String getCategoryName(int category) {
        // Exact codes are checked first, then ranges from the top down: 10205 falls to service,
        // 10650 to custom, and 10100 to system.
        switch (category) {
            case 11000:
                return mActivity.getString(R.string.str_important_notice);
            case 10001:
                return mActivity.getString(R.string.str_account_notice);
            case 10002:
                return mActivity.getString(R.string.str_login_error_notice);
            case 10003:
                return mActivity.getString(R.string.str_password_notice);
            case 10201:
                return mActivity.getString(R.string.str_cloud_expired_notice);
            default:
                if (category >= 10600) {
                    return mActivity.getString(R.string.str_custom_notice);
                } else if (category >= 10200) {
                    return mActivity.getString(R.string.str_service_notice);
                }
                return mActivity.getString(R.string.str_sys_notice);
        }
    }

    private static int getCategoryIcon(int category) {
        // 11000 is tested first because it is also at least 10600 and would otherwise get the
        // custom icon.
        if (category == 11000) {
            return R.drawable.icon_importancenew_nor_20;
        } else if (category >= 10600) {
            return R.drawable.icon_servicenew_nor_20;
        } else if (category >= 10200) {
            return R.drawable.icon_servenew_nor_20;
        }
        return R.drawable.icon_systemnew_nor_20;
    }
}
