/*
 * Loads and shows the contact list of the device being configured, and opens a web page for adding
 * a contact. Each resume and each tap on reload shows the host activity's loading dialog and
 * requests the list by device id. The JSON reply is parsed on the callback thread, and the result
 * goes back to the UI thread, which either fills the RecyclerView with a self row plus the server
 * contacts or shows the failure panel. The add button instead requests a share link and starts the
 * H5 page with it. The host must be DeviceConfigSettingActivity, because onAttach keeps it and
 * later calls read its device info and dialog methods.
 */
package com.ralnoto.v380pro.fragments;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.DeviceConfigSettingActivity;
import com.ralnoto.v380pro.activities.H5PayActivity;
import com.ralnoto.v380pro.adapters.ContactsAdapter;
import com.ralnoto.v380pro.databinding.FragmentDeviceConfigSettingContactsBinding;
import com.ralnoto.v380pro.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.OkHttpUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DeviceConfigSettingContactsFragment extends BaseFragment<FragmentDeviceConfigSettingContactsBinding> {
    private final String TAG = "DeviceConfigSettingContactsFragment";
    /**
     * Set only when the host is a DeviceConfigSettingActivity; the requests and click handlers
     * read it without a null check, so any other host fails on the first load.
     */
    private DeviceConfigSettingActivity mActivity;
    /**
     * Upper limit of rows, self row included, written by the list callback before
     * updateContactList reads it; zero until the first successful load.
     */
    private int mMaxContactsCount = 0;
    /**
     * One list object kept for the fragment's life and handed to the adapter; updateContactList
     * refills it in place rather than replacing it.
     */
    private List<ContactInfo> mContacts = new ArrayList<>();
    private ContactsAdapter mContactsAdapter;
    private boolean isCallUpdateContactListToDevice = false;

    /**
     * The flag is copied straight onto the new instance, since the fragment takes no arguments
     * bundle.
     */
    public static DeviceConfigSettingContactsFragment newInstance(boolean isCallUpdateContactListToDevice) {
        DeviceConfigSettingContactsFragment fragment = new DeviceConfigSettingContactsFragment();
        fragment.isCallUpdateContactListToDevice = isCallUpdateContactListToDevice;
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Any other context leaves mActivity null.
        if (context instanceof DeviceConfigSettingActivity) {
            mActivity = (DeviceConfigSettingActivity) context;
        }
    }

    @Override
    public void initViews(View rootView) {
        binding.commonTopBar.tvTextCommonTopBar.setText(getString(R.string.str_contact_setting));
    }

    @Override
    public void onResume() {
        LogUtil.d(TAG, "onResume");
        super.onResume();
        // Reloading on every resume also refreshes the list after the user returns from the H5
        // page opened by the add button.
        getContactList();
    }

    /**
     * Shows the loading dialog, then requests the device's contacts. Every outcome dismisses the
     * dialog on the UI thread and then calls either updateContactList or showFailedView.
     */
    public void getContactList() {
        LogUtil.d(TAG, "getContactList: ");
        // Cancelling the dialog only switches to the failed view. The request keeps running, and
        // its callback still dismisses the dialog and redraws the list or the failure view, as
        // long as the page is still attached with its view.
        mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
            @Override
            public void onCancel() {

                DeviceConfigSettingContactsFragment.this.showFailedView();
            }
        });
        LogUtil.feedback().d(TAG, "获取设备通讯录列表");
        OkHttpUtil.getContactList(mActivity.mDeviceInfo.getnDevID(), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.feedback().e(TAG, "getContactList: onFailure, e: " + e);
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mActivity.dismissLoadingDialog();
                        showFailedView();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                LogUtil.feedback().d(TAG, "getContactList: onResponse, response: " + response);
                if (response.isSuccessful()) {
                    // Reading the body with string() also closes it, so only the unsuccessful
                    // branch below needs an explicit close.
                    String data = response.body() == null ? "" : response.body().string();
                    LogUtil.feedback().d(TAG, "getContactList: onResponse, body: " + data);
                    // An empty or missing body is treated as a failure, not as an empty list.
                    if (!data.isEmpty()) {
                        try {
                            JSONObject jsonObject = new JSONObject(data);
                            // All three fields are read before the result check, so a reply
                            // missing max_book fails through the JSONException branch even when
                            // result and error_code are zero.
                            int result = jsonObject.getInt("result");
                            int errorCode = jsonObject.getInt("error_code");
                            int maxBook = jsonObject.getInt("max_book");
                            if (result == 0 && errorCode == 0) {
                                JSONArray jsonArray = jsonObject.getJSONArray("data");
                                List<ContactInfo> contacts = new ArrayList<>();
                                // Any entry missing one of the four keys raises JSONException and
                                // drops the whole list, not just that entry.
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject contactJson = jsonArray.getJSONObject(i);
                                    String username = contactJson.getString("username");
                                    String nickname = contactJson.getString("friend_nickname");
                                    int userId = contactJson.getInt("to_user_id");
                                    int contactType = contactJson.getInt("type");
                                    contacts.add(new ContactInfo(nickname, username, userId, contactType));
                                }
                                // The extra one is room for the self row that updateContactList
                                // puts first. For example, with max_book 5 the limit is 6, so five
                                // server contacts plus self give six rows and the add button is
                                // disabled, while four contacts give five rows and keep it
                                // enabled.
                                mMaxContactsCount = maxBook + 1;
                                // The list is built off the UI thread, and only the view update is
                                // posted.
                                mActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        mActivity.dismissLoadingDialog();
                                        updateContactList(contacts);
                                    }
                                });
                            } else {
                                LogUtil.e(TAG, "getContactList: onResponse, result: " + result + ", error_code: " + errorCode);
                                mActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        mActivity.dismissLoadingDialog();
                                        showFailedView();
                                    }
                                });
                            }
                        } catch (JSONException e) {
                            LogUtil.e(TAG, "getContactList: onResponse JSONException, e: " + e);
                            mActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mActivity.dismissLoadingDialog();
                                    showFailedView();
                                }
                            });
                        }
                    } else {
                        LogUtil.e(TAG, "getContactList: onResponse body is empty");
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mActivity.dismissLoadingDialog();
                                showFailedView();
                            }
                        });
                    }
                } else {
                    // The body of an unsuccessful response is never read, so it is closed here to
                    // release the connection.
                    response.close();
                    LogUtil.e(TAG, "getContactList: onResponse not success, response.code: " + response.code());
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mActivity.dismissLoadingDialog();
                            showFailedView();
                        }
                    });
                }
            }
        });
    }

    /**
     * Guarded like showFailedView, because the posted callback may run after the fragment has been
     * detached or its view destroyed.
     */
    public void updateContactList(List<ContactInfo> contacts) {
        LogUtil.d(TAG, "updateContactList: ");
        if (!isAdded() || binding == null) {
            return;
        }
        // The adapter and layout manager are created once, on the first successful load; later
        // loads only refill mContacts and notify.
        if (mContactsAdapter == null) {
            mContactsAdapter = new ContactsAdapter(mActivity, mContacts);
            binding.rvContacts.setAdapter(mContactsAdapter);
            binding.rvContacts.setLayoutManager(new LinearLayoutManager(mActivity));
        }
        mContacts.clear();
        // The logged-in user always comes first, built from the global username and id with type 1
        // (mobile). So even an empty server list shows one row.
        mContacts.add(new ContactInfo(getString(R.string.str_myself), GlobalDefines.sUsername, GlobalDefines.sLoginUserId, 1));
        mContacts.addAll(contacts);
        mContactsAdapter.notifyDataSetChanged();
        // Compares the row count, self included, with the limit set from max_book; see the worked
        // case at the limit assignment above.
        binding.tvAddContact.setEnabled(mContacts.size() < mMaxContactsCount);
        binding.tvContactsTip.setText(getString(R.string.str_contact_setting_tip, mContacts.size(), mMaxContactsCount));
        binding.tvContactsTip.setVisibility(View.VISIBLE);
        binding.rvContacts.setVisibility(View.VISIBLE);
        binding.tvAddContact.setVisibility(View.VISIBLE);
        binding.llFail.setVisibility(View.GONE);
    }

    /**
     * Hides the tip, list and add button and shows only the failure panel, whose reload button
     * calls getContactList again.
     */
    public void showFailedView() {
        if (!isAdded() || binding == null) {
            return;
        }
        binding.tvContactsTip.setVisibility(View.GONE);
        binding.rvContacts.setVisibility(View.GONE);
        binding.tvAddContact.setVisibility(View.GONE);
        binding.llFail.setVisibility(View.VISIBLE);
    }

    @Override
    protected int[] bindClickId() {
        // Ids handed to the base fragment, which routes clicks on them to onClicked.
        return new int[]{R.id.btn_left_common_top_bar, R.id.tv_add_contact, R.id.tv_reload};
    }

    @Override
    protected void onClicked(View v) {
        int id = v.getId();
        if (id == R.id.btn_left_common_top_bar) {
            mActivity.onBackPressed();
        } else if (id == R.id.tv_add_contact) {
            // Adding a contact goes through the H5 page rather than a local form; the resulting
            // list is seen on the reload that runs when the page closes and this fragment resumes.
            getShareLink(mActivity.mDeviceInfo.getnDevID());
        } else if (id == R.id.tv_reload) {
            getContactList();
        }
    }

    /**
     * 获取h5页面分享链接
     *
     * @param deviceId 设备id
     */
    private void getShareLink(int deviceId) {
        LogUtil.d(TAG, "getShareLink deviceId = " + deviceId);
        // Unlike the list request, cancelling this dialog cancels the network call itself.
        DeviceConfigSettingContactsFragment.this.mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
            @Override
            public void onCancel() {
                // 取消网络请求
                OkHttpUtil.cancelGetH5Link();
            }
        });
        LogUtil.feedback().d(TAG, "获取h5页面分享链接");
        OkHttpUtil.getH5Link(mActivity, deviceId, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.feedback().e(TAG, "getH5Link onFailure exception: " + e.toString());
                // A call cancelled from the dialog also ends here, so the check keeps it from
                // showing a no-network toast after the user chose to cancel.
                if (!call.isCanceled()) {
                    sendFailureMsg(-1);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                LogUtil.feedback().d(TAG, "getH5Link onResponse");
                if (response.isSuccessful()) {
                    String responseData = null;
                    if (response.body() != null) {
                        responseData = response.body().string();
                    }
                    // A cancelled call whose response still arrived is dropped here without
                    // launching the page.
                    if (responseData != null && !call.isCanceled()) {
                        LogUtil.feedback().i(TAG, "getH5Link onResponse responseData: " + responseData);
                        try {
                            JSONObject jsonObject = new JSONObject(responseData);
                            int result = jsonObject.getInt("result");
                            int errorCode = jsonObject.getInt("error_code");
                            if (result == 0 && errorCode == 0) {
                                String shareLink = jsonObject.getString("share_link");
                                // The launch goes through the base fragment's handler when one
                                // exists; if it is null, neither the dismiss nor the launch
                                // happens.
                                if (mBaseFragmentHandler != null) {
                                    mBaseFragmentHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            mActivity.dismissLoadingDialog();
                                            // The device id and a fixed version parameter are
                                            // appended to the server link with "&", so the link is
                                            // taken to already carry a query string. The device id
                                            // is also passed to the activity separately.
                                            H5PayActivity.actionStart(mActivity, shareLink + "&device_id=" + deviceId + "&version=2.2.92", 0, deviceId);
                                        }
                                    });
                                }
                            } else {
                                // A non-zero result or error code gets the same toast as a network
                                // failure.
                                sendFailureMsg(errorCode);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            sendFailureMsg(-1);
                        }
                    } else {
                        if (!call.isCanceled()) {
                            sendFailureMsg(-1);
                        }
                    }
                } else {
                    response.close();
                    if (!call.isCanceled()) {
                        sendFailureMsg(-1);
                    }
                }
            }

            // The dialog is dismissed directly on the calling thread, and only the toast is posted
            // through the handler. The error code is logged nowhere and does not change the
            // message.
            private void sendFailureMsg(int errorCode) {
                LogUtil.feedback().d(TAG, "getH5Link sendFailureMsg");
                if (mBaseFragmentHandler != null && mActivity != null) {
                    mActivity.dismissLoadingDialog();
                    mBaseFragmentHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            LogUtil.d(TAG, "getH5Link sendFailureMsg showToast");
                            mActivity.showToast(R.string.str_no_network);
                        }
                    });
                }
            }
        });
    }

    /**
     * Plain holder for one row. The list parser fills type from the server's "type" field, and the
     * self row uses CONTACT_TYPE_MOBILE.
     */
    public static class ContactInfo {
        public static final int CONTACT_TYPE_MOBILE = 1;
        public static final int CONTACT_TYPE_DEVICE = 2;
        public String nickname;
        public String username;
        public int userId;
        public int contactType;

        public ContactInfo(String nickname, String username, int userId, int contactType) {
            this.nickname = nickname;
            this.username = username;
            this.userId = userId;
            this.contactType = contactType;
        }

        @Override
        public String toString() {
            // Used only for logging; it prints every field, username included.
            return "ContactInfo{" +
                    "nickname='" + nickname + '\'' +
                    ", username='" + username + '\'' +
                    ", userId=" + userId +
                    ", contactType=" + contactType +
                    '}';
        }
    }
}
