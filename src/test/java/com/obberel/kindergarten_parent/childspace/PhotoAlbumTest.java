/*
 * Robolectric tests of the child photo album against the TestServer. The album helper logs a
 * parent and child in, opens the album with a bean of their ids and waits for the first ten rows.
 * One test loads a further page, reads the monthly count, returns a one-file image through the
 * picker result, and waits for the count and the head row to change. The other expects a refusal
 * dialog for a child already at the quota.
 */
package com.obberel.kindergarten_parent.childspace;

import static com.obberel.kindergarten_parent.TestServer.await;
import static com.obberel.kindergarten_parent.childspace.Child.bean;
import static com.obberel.kindergarten_parent.childspace.Child.get;
import static com.obberel.kindergarten_parent.childspace.Child.login;
import static com.obberel.kindergarten_parent.childspace.Child.open;
import static com.obberel.kindergarten_parent.childspace.Child.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.ListView;

import com.obberel.kindergarten_parent.R;
import com.obberel.kindergarten_parent.TestServer;
import com.obberel.kindergarten_parent.activity.ClassroomShow.ClassroomshowChildspacePhotoDetailActivity;
import com.obberel.kindergarten_parent.model.ClassshowChildPhotos;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.LocalDate;

/** The child's photo album: ten photos a page, uploads counted against the monthly quota. */
@RunWith(RobolectricTestRunner.class)
public class PhotoAlbumTest {

    @Rule
    public TestServer server = new TestServer();

    /**
     * Endpoint for the upload count; the parent id is appended, and the JSON reply carries the
     * count as a string in returnResult.
     */
    private static final String COUNT = "http://appchild.example/app/class/childphoto/count?parentid=";

    private static ClassroomshowChildspacePhotoDetailActivity album(String parentid, String childid) {
        login(parentid, childid);
        // The child bean goes under the extra key "date". Its JSON is built by pasting in the two
        // ids unquoted, so both must be numeric strings for it to parse.
        ClassroomshowChildspacePhotoDetailActivity album = open(ClassroomshowChildspacePhotoDetailActivity.class, "date",
                bean("{\"id\":" + childid + ",\"parentid\":" + parentid + "}"));
        // Waits for the first page, which holds ten photos.
        await(() -> rows((ListView) album.findViewById(R.id.xlv)).getCount() == 10);
        return album;
    }

    @Test
    public void anUploadedPhotoHeadsTheAlbumAndCounts() throws Exception {
        ClassroomshowChildspacePhotoDetailActivity album = album("1", "1");
        ListView list = (ListView) album.findViewById(R.id.xlv);
        // Clicking the footer hint asks for the next page; the wait only needs more than ten rows,
        // not an exact page size.
        album.findViewById(R.id.xlistview_footer_hint).performClick();
        await(() -> rows(list).getCount() > 10);
        // Parent 1 starts at five uploads, so a successful upload must raise the count to six.
        assertTrue(get(COUNT + 1).contains("\"returnResult\":\"5\""));
        album.findViewById(R.id.iv_add).performClick();
        await(() -> shadowOf(album).peekNextStartedActivityForResult() != null);
        Intent picker = shadowOf(album).getNextStartedActivityForResult().intent;
        File photo = File.createTempFile("photo", ".png");
        // The file holds only the PNG signature bytes and is returned as the picker's data URI.
        Files.write(photo.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        shadowOf(album).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // The count is polled until the upload has been recorded on the server.
        await(() -> get(COUNT + 1).contains("\"returnResult\":\"6\""));
        // The new photo heads the list once it is reloaded: its image URL contains /files/ and its
        // creation date is today.
        await(() -> ((ClassshowChildPhotos.ReturnResultListBean) rows(list).getItem(0)).getImgurl().contains("/files/"));
        assertEquals(LocalDate.now().toString(), ((ClassshowChildPhotos.ReturnResultListBean) rows(list).getItem(0)).getCreatetime());
        // After the upload the list is reloaded from page one, so it holds ten rows again rather
        // than the more than ten it had before.
        assertEquals(10, rows(list).getCount());
    }

    @Test
    public void atTheQuotaOneMoreIsRefused() {
        // Child 3 of parent 2 is already at the monthly quota on the server, so tapping add shows
        // the full-quota message.
        ClassroomshowChildspacePhotoDetailActivity album = album("2", "3");
        album.findViewById(R.id.iv_add).performClick();
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("本月上传照片数量已满", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // No picker is started when the quota is full.
        assertNull(shadowOf(album).getNextStartedActivity());
    }
}
