/*
 * Shows a device's contacts in a RecyclerView. Each row has a nickname line, an optional username
 * line, and an add-contact tip that appears only under the final row. Rows come from ContactInfo
 * objects defined by DeviceConfigSettingContactsFragment. The adapter keeps the list by reference
 * and reads it on every bind, so the caller must notify the adapter after changing it.
 */
package com.ralnoto.v380pro.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.fragments.DeviceConfigSettingContactsFragment;

import java.util.List;

public class ContactsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final String TAG = "ContactsAdapter";

    private List<DeviceConfigSettingContactsFragment.ContactInfo> mContacts;
    private Context mContext;

    public ContactsAdapter(Context context, List<DeviceConfigSettingContactsFragment.ContactInfo> contacts) {
        this.mContext = context;
        this.mContacts = contacts;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_contact, parent, false);
        return new ContactsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder creates only ContactsViewHolder, which makes the casts below valid.
        DeviceConfigSettingContactsFragment.ContactInfo contactInfo = mContacts.get(position);
        String nickname = contactInfo.nickname.trim();
        // A nickname that is blank after trimming, or is the literal text "null", counts as
        // missing. The username then moves into the nickname slot and the username line is hidden.
        // Otherwise the trimmed nickname and the username both show.
        if (nickname.isEmpty() || "null".equals(nickname)) {
            ((ContactsViewHolder) holder).tvUsername.setVisibility(View.GONE);
            ((ContactsViewHolder) holder).tvNickname.setText(contactInfo.username);
        } else {
            ((ContactsViewHolder) holder).tvUsername.setVisibility(View.VISIBLE);
            ((ContactsViewHolder) holder).tvNickname.setText(nickname);
            ((ContactsViewHolder) holder).tvUsername.setText(contactInfo.username);
        }

        // 最后一项显示添加联系人提示
        if (position == mContacts.size() - 1) {
            ((ContactsViewHolder) holder).clAddContactTip.setVisibility(View.VISIBLE);
        } else {
            ((ContactsViewHolder) holder).clAddContactTip.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // size() is called on the list directly, so the contact list passed to the constructor
        // must not be null.
        return mContacts.size();
    }

    /**
     * Public view references are looked up once per inflated row and reused when the row is bound
     * again.
     */
    public static class ContactsViewHolder extends RecyclerView.ViewHolder {

        public ImageView ivAvatar;
        public TextView tvNickname;
        public TextView tvUsername;
        public ConstraintLayout clAddContactTip;

        public ContactsViewHolder(View itemView) {
            super(itemView);
            ivAvatar = itemView.findViewById(R.id.iv_avatar);
            tvNickname = itemView.findViewById(R.id.tv_nickname);
            tvUsername = itemView.findViewById(R.id.tv_username);
            clAddContactTip = itemView.findViewById(R.id.cl_add_contact_tip);
        }
    }
}
