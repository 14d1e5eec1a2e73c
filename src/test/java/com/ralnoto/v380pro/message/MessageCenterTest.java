package com.ralnoto.v380pro.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.ralnoto.v380pro.Cloud;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.HomePageActivity;
import com.ralnoto.v380pro.activities.MessageCenterActivity;
import com.ralnoto.v380pro.activities.NewMessageCenterActivity;
import com.ralnoto.v380pro.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.v380pro.utils.GlobalDefines;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkCapabilities;

/** The message center (Me tab): the account's messages come over the message service (MQTT) and are marked read. */
@RunWith(RobolectricTestRunner.class)
public class MessageCenterTest {

    @Test
    public void signInsAreListedAndMarkedRead() throws Exception {
        Cloud.connect();
        String user = Cloud.register("center");
        Cloud.token(user); // another phone signs in: the cloud keeps a sign-in message
        HomePageActivity home = Cloud.openHome(user).get(); // and this one: the second
        Cloud.tap(((TabLayout) home.findViewById(R.id.bottom_tab_bar)).getTabAt(3).view);
        Cloud.await("the Me tab", () -> home.findViewById(R.id.tv_me_my_message) != null);
        // the unread count the message service reports marks the Me tab
        Cloud.await("the unread dot", () -> "2".contentEquals(((TextView) home.findViewById(R.id.tv_me_red_dot)).getText())
                && home.findViewById(R.id.tv_me_red_dot).getVisibility() == View.VISIBLE);
        Cloud.tap(home.findViewById(R.id.tv_me_my_message));
        Intent next = Cloud.next(home);
        assertEquals(NewMessageCenterActivity.class.getName(), next.getComponent().getClassName());

        NewMessageCenterActivity center = Robolectric.buildActivity(NewMessageCenterActivity.class, next).setup().get();
        RecyclerView list = center.findViewById(R.id.recycler_empty_support_recycler_view);
        Cloud.await("the sign-in card", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        assertEquals(Integer.valueOf(2), center.mMessageCenterUnreadMessageMap.get(10001));
        Cloud.scrollTo(list, 0);
        Cloud.tap(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_more));
        assertEquals(2, list.getAdapter().getItemCount());

        Cloud.awaitCloud("both marked read in the cloud", () -> allRead(2));
        Cloud.await("no unread left", () -> Integer.valueOf(0).equals(center.mMessageCenterUnreadMessageMap.get(10001)));

        // a sign-in elsewhere while the page is open arrives at once and is read here
        Cloud.token(user);
        Cloud.awaitCloud("the new one marked read in the cloud", () -> allRead(3));

        // back on the first page, the tab strip scrolls to the Service notice tab, clear of the categories control beside it
        center.onBackPressed();
        TabLayout tabs = center.findViewById(R.id.tl_layout_message);
        int service = 0;
        while (!center.getString(R.string.str_service_notice).contentEquals(((TextView) tabs.getTabAt(service).getCustomView().findViewById(R.id.tv_tab_title)).getText())) {
            service++;
        }
        Cloud.scrollIntoView(tabs.getTabAt(service).view);
        Cloud.tap(tabs.getTabAt(service).view);
        assertEquals(service, tabs.getSelectedTabPosition());
        // the empty tab says so; in search mode Back stays clear of Search and leaves the search, then the page
        Cloud.await("no news", () -> Cloud.find(tabs.getRootView(), center.getString(R.string.no_news_at_the_moment)) != null);
        Cloud.tap(center.findViewById(R.id.btn_right_common_top_bar2));
        Cloud.tap(center.findViewById(R.id.btn_left_common_top_bar));
        assertFalse(center.findViewById(R.id.ll_search).isShown());
        Cloud.tap(center.findViewById(R.id.btn_left_common_top_bar));
        assertTrue(center.isFinishing());
    }

    /** One unread count for every screen: reading in the message center lowers the Me tab's dot, a new message raises it. */
    @Test
    public void readingLowersTheMeTabDotAndANewMessageRaisesIt() throws Exception {
        Cloud.connect();
        String user = Cloud.register("dot");
        Cloud.token(user);
        ActivityController<HomePageActivity> controller = Cloud.openHome(user);
        HomePageActivity home = controller.get();
        Cloud.tap(((TabLayout) home.findViewById(R.id.bottom_tab_bar)).getTabAt(3).view);
        Cloud.await("the unread dot", () -> "2".equals(meDot(home)));
        Cloud.tap(home.findViewById(R.id.tv_me_my_message));
        Intent next = Cloud.next(home);
        Cloud.leave(controller);
        ActivityController<NewMessageCenterActivity> opened = Robolectric.buildActivity(NewMessageCenterActivity.class, next).setup();
        RecyclerView list = opened.get().findViewById(R.id.recycler_empty_support_recycler_view);
        Cloud.await("the sign-in card", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        Cloud.tap(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_more));
        Cloud.awaitCloud("both marked read in the cloud", () -> allRead(2));
        Cloud.await("no unread left", () -> Integer.valueOf(0).equals(opened.get().mMessageCenterUnreadMessageMap.get(10001)));
        // back on the Me tab: no dot
        opened.get().onBackPressed();
        opened.pause();
        controller.restart().resume();
        opened.stop().destroy();
        Cloud.await("the dot gone", () -> home.findViewById(R.id.tv_me_my_message).isShown() && meDot(home) == null);

        // another phone signs in while the app is away; back in front, the dot counts it
        Cloud.leave(controller);
        Cloud.await("the app away", () -> GlobalDefines.isAppBackGround);
        Cloud.token(user);
        controller.restart().resume();
        Cloud.await("the new message's dot", () -> "1".equals(meDot(home)));

        // and one more while the home page is in front: the message service brings it at once
        Cloud.token(user);
        Cloud.await("the dot counting it", () -> "2".equals(meDot(home)));
    }

    /** The device list's message center opened while the phone has no internet: nothing can be asked, and its
     *  loading dialog goes away instead of blocking the screen. */
    @Test
    public void deviceListMessageCenterOfflineLetsGoOfItsLoadingDialog() throws Exception {
        Cloud.connect();
        HomePageActivity home = Cloud.openHome(Cloud.register("offline")).get();
        // the phone loses its internet
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), ShadowNetworkCapabilities.newInstance());
        Cloud.freshTaps();
        Cloud.tap(home.findViewById(R.id.iv_message));
        MessageCenterActivity center = Robolectric.buildActivity(MessageCenterActivity.class, Cloud.next(home)).setup().get();
        Cloud.await("the loading dialog gone", () -> center.getSupportFragmentManager().getFragments().stream()
                .noneMatch(f -> f instanceof LoadingDialog));
    }

    /** The count on the Me tab's dot, or null when it is not shown. */
    private static String meDot(HomePageActivity home) {
        TextView dot = home.findViewById(R.id.tv_me_red_dot);
        return dot == null || !dot.isShown() ? null : dot.getText().toString();
    }

    private static boolean allRead(int count) throws Exception {
        JSONArray messages = Cloud.post("message/list", new JSONObject().put("accesstoken", GlobalDefines.sAccessToken))
                .getJSONArray("data");
        for (int i = 0; i < messages.length(); i++) {
            if (!messages.getJSONObject(i).optBoolean("read")) {
                return false;
            }
        }
        return messages.length() == count;
    }
}
