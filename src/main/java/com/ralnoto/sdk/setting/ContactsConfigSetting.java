/*
 * Turns a list of contact entries into a JSON object holding a count and an array of per-contact
 * fields. It wraps that object under the contacts data-point id, sends it through
 * DeviceConfigSetting's new-platform config path and returns that call's result code.
 */
package com.ralnoto.sdk.setting;

import com.ralnoto.sdk.defines.Protocol;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.format.ExceptionAppender;
import com.ralnoto.sdk.format.StringJsonObjectConcat;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.tools.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ContactsConfigSetting {

    static public int setContactsList(DeviceInfo deviceInfo, LoginHandle loginInfo, List<ContactsConfigInfo.ContactInfo> contactList) {
        LogUtils.d("ContactsConfigSetting", "setContactsList contactList= " + contactList);
        // A null list returns -1 before anything is sent.
        if (null == contactList)
            return -1;

        JSONObject jsonObject = new JSONObject();

        try {
            JSONArray jsonArray = new JSONArray();
            for (ContactsConfigInfo.ContactInfo contactInfo : contactList) {
                JSONObject jsonObjectContact = new JSONObject();
                jsonObjectContact.put("uid", contactInfo.getUid());
                // n64 is sent as stored, already Base64-encoded. With org.json, putting a null
                // value drops the key, so a contact without a name has no n64 entry.
                jsonObjectContact.put("n64", contactInfo.getN64());
                jsonObjectContact.put("pmap", contactInfo.getPmap());
                jsonObjectContact.put("cid", contactInfo.getCid());
                jsonArray.put(jsonObjectContact);
            }

            // cnt comes from the list passed in, not from a ContactsConfigInfo cnt field.
            jsonObject.put("cnt", contactList.size());
            jsonObject.put("list", jsonArray);
        } catch (Exception e) {
            LogUtils.e("ContactsConfigSetting", ExceptionAppender.appendException("setContactsList error:", e));
        }

        LogUtils.d("ContactsConfigSetting", StringJsonObjectConcat.concatJsonObject("jsonObject= ", jsonObject));
        ArrayList<JSONObject> jsonObjectList = new ArrayList<>();
        jsonObjectList.add(DeviceConfigSetting.createJSONObjectValueJsonObj(Protocol.DPID_CONTACTS_CONTACT_LIST, jsonObject));
        DeviceConfigInfo deviceConfigInfo = DeviceConfigSetting.setConfigInfoNewPlatform(deviceInfo, loginInfo, jsonObjectList);
        // Returns 0 when no config info comes back, and otherwise the result code that info
        // carries.
        return null == deviceConfigInfo ? 0 : deviceConfigInfo.getnResult();
    }

}
