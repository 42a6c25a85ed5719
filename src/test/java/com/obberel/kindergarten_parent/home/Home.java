/*
 * Shared helpers for the home tests. login() writes the signed-in parent and the chosen child into
 * shared preferences, and push() hands a custom message to the push SDK, then drains the main
 * looper. The other helpers read state back out of built activities: a slot's badge, the next
 * started activity, and the rows behind a list whose adapter is wrapped. Tests call login() first,
 * then push() as needed, and only then build the activities they probe, so those activities see
 * the saved state.
 */
package com.obberel.kindergarten_parent.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.obberel.kindergarten_parent.adapter.MessageClassRoomAdapter;
import com.obberel.kindergarten_parent.model.MessageClassroomModel;
import com.obberel.kindergarten_parent.tools.SharePreferenceKeys;
import com.obberel.kindergarten_parent.tools.SharePreferenceUtil;

import org.robolectric.RuntimeEnvironment;

import cn.jpush.android.api.JPushInterface;
import q.rorbin.badgeview.QBadgeView;

/** Log-in state, push delivery and screen probes the home tests share. */
final class Home {

    /**
     * Private constructor: the class holds only static helpers and is never instantiated.
     */
    private Home() {
    }

    /** Parent 1 ("13800000001") with child 1 of class 1 (kcode K001) chosen, as LoginLogin saves them. */
    static void login() {
        // The values go into the Robolectric application's preferences, so any activity built
        // later in the same test reads this parent and child.
        Context app = RuntimeEnvironment.getApplication();
        SharePreferenceUtil.saveStringData(app, SharePreferenceKeys.USER_ID, "1");
        SharePreferenceUtil.saveStringData(app, SharePreferenceKeys.USER_USERNAME, "13800000001");
        SharePreferenceUtil.saveStringData(app, SharePreferenceKeys.Child_ID, "1");
        SharePreferenceUtil.saveStringData(app, SharePreferenceKeys.Child_CLASSID, "1");
        SharePreferenceUtil.saveStringData(app, SharePreferenceKeys.Child_KCODE, "K001");
    }

    /** The push service delivers a custom message about message msgid to user userid. */
    static void push(String type, String subtype, int msgid, String userid) {
        JPushInterface.sendCustomMessage(RuntimeEnvironment.getApplication(), "新消息",
                "{\"type\":\"" + type + "\",\"subtype\":\"" + subtype + "\",\"msgid\":\"" + msgid + "\",\"userid\":\"" + userid + "\"}");
        // Idling the main looper runs whatever the delivery posted there, so counts are updated
        // before the test builds its screens.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The count the badge in slot shows, "" when hidden. */
    static String badge(View slot) {
        // The slot must hold the badge view as its first child; anything else fails the cast with
        // a ClassCastException.
        QBadgeView badge = (QBadgeView) ((ViewGroup) slot).getChildAt(0);
        return badge.getVisibility() == View.VISIBLE ? badge.getText().toString() : "";
    }

    /**
     * Takes the next intent the activity started, asserts that it targets screen, and returns it
     * so the caller can build that screen from it.
     */
    static Intent started(Activity from, Class<?> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    static MessageClassRoomAdapter rows(Activity list, int id) {
        // The ListView reports a HeaderViewListAdapter because of its header and footer views;
        // unwrapping it gives the app's adapter, so counts leave out those rows.
        return (MessageClassRoomAdapter) ((HeaderViewListAdapter) ((ListView) list.findViewById(id)).getAdapter()).getWrappedAdapter();
    }

    /**
     * i indexes the unwrapped adapter, so 0 is the first data row, not the header.
     */
    static MessageClassroomModel.ReturnResultListBean row(Activity list, int id, int i) {
        return (MessageClassroomModel.ReturnResultListBean) rows(list, id).getItem(i);
    }
}
