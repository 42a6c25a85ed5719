/*
 * Shared by the classroom tests to set up the logged-in state before an activity is built, and to
 * count and fetch list items without header and footer rows.
 */
package com.obberel.kindergarten_parent.classroom;

import android.content.Context;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.obberel.kindergarten_parent.model.LoginChildModel;
import com.obberel.kindergarten_parent.model.LoginParentModel;
import com.obberel.kindergarten_parent.tools.SharePreferenceUtil;

import org.robolectric.RuntimeEnvironment;

/** Parent 1 with child 1 of class 1, saved as LoginLogin saves them; and the adapter behind a list's header rows. */
final class Parent {
    /**
     * Must run before the activity is built, since the screens read the saved parent and child
     * when they start. The user name 13800000001 also sets the file root that ClassFilesTest
     * expects.
     */
    static void login() {
        Context context = RuntimeEnvironment.getApplication();
        SharePreferenceUtil.saveUserDate(context, LoginParentModel.objectFromData(
                "{returnResult:{id:'1',username:'13800000001',realname:'王芳',classid:'1',classname:'大一班'}}").getReturnResult());
        SharePreferenceUtil.saveChildDate(context, LoginChildModel.objectFromData(
                "{returnResultList:[{id:'1',realname:'李小明',classid:'1',classname:'大一班',teacherid:'1',imgopts:'50'}]}").getReturnResultList().get(0));
    }

    /**
     * Counts only the wrapped adapter's items, so XListView header and footer views are left out;
     * a list whose adapter is not a HeaderViewListAdapter makes the cast fail.
     */
    static int rows(ListView list) {
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
    }

    /**
     * Index is into the wrapped adapter, so row 0 is the first data item and not a header.
     */
    static Object row(ListView list, int index) {
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getItem(index);
    }
}
