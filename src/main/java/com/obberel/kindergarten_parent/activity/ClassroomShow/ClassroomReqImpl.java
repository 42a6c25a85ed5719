/*
 * Turns class, child and health calls into HTTP requests on the VolleyReqUtil the caller passes
 * in. It keeps no state, so results arrive only through the listener registered on that
 * VolleyReqUtil. GET calls build the query string by plain concatenation and pass null params, so
 * arguments must already be query-safe. POST calls send a string map. Every call passes the bare
 * endpoint URL, without its query, as the last argument.
 */
package com.obberel.kindergarten_parent.activity.ClassroomShow;

import com.obberel.kindergarten_parent.activity.reqinterface.ClassroomRequestInterface;
import com.obberel.kindergarten_parent.tools.DateUtil;
import com.obberel.kindergarten_parent.tools.http.VolleyReqUtil;

import java.util.HashMap;
import java.util.Map;

public class ClassroomReqImpl implements ClassroomRequestInterface {

    @Override
    public void upHobby(VolleyReqUtil volleyReqUtil, String docid, String childid, String hobby, String skil, String health, String learning, String honor, String classid, String classname) {
        // Seven fields go in as given; classid and classname are joined with "", which turns a
        // null into the text "null".
        Map<String, String> params = new HashMap<String, String>();
        params.put("docid", docid);
        params.put("childid", childid);
        params.put("hobby", hobby);
        params.put("skil", skil);
        params.put("health", health);
        params.put("learning", learning);
        params.put("honor", honor);
        params.put("classid", classid + "");
        params.put("classname", classname + "");
        volleyReqUtil.post("http://appchild.example/app/class/childArchive/edit", params, "http://appchild.example/app/class/childArchive/edit");
    }

    @Override
    public void photos(VolleyReqUtil volleyReqUtil, String childid, String offset) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("classid", childid);
        // Only childid and offset in the query reach the server; offset is passed through as text.
        volleyReqUtil.get("http://appchild.example/app/class/childphoto/list" + "?childid=" + childid + "&offset=" + offset, null, "http://appchild.example/app/class/childphoto/list");
    }

    @Override
    public void allChilds(VolleyReqUtil volleyReqUtil, String classid) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("classid", classid);
        volleyReqUtil.get("http://appchild.example/app/class/childlist" + "?classid=" + classid, null, "http://appchild.example/app/class/childlist");
    }

    @Override
    public void getChildSpace(VolleyReqUtil volleyReqUtil, String childid) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("childid", childid);
        volleyReqUtil.get("http://appchild.example/app/class/childspace" + "?childid=" + childid, null, "http://appchild.example/app/class/childspace");
    }

    @Override
    public void getFileList(VolleyReqUtil volleyReqUtil, String classid, int offset) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("teacherid", classid + "");
        params.put("filetype", "");
        params.put("time", "");
        // The server request always sends filetype and time as empty values, so no type or time
        // filter is applied.
        volleyReqUtil.get("http://appchild.example/app/class/file/list" + "?classid=" + classid + "&filetype=&time=" +
                "&offset=" + offset, null, "http://appchild.example/app/class/file/list");
    }

    @Override
    public void getDynamicList(VolleyReqUtil volleyReqUtil, String classid, int offset) {
        // Paging uses offset in the query; classid is sent as given.
        volleyReqUtil.get("http://appchild.example/app/class/dynamic/list" + "?classid=" + classid + "&offset=" + offset, null, "http://appchild.example/app/class/dynamic/list");
    }

    @Override
    public void upChildSign(VolleyReqUtil volleyReqUtil, String content) {
        Map<String, String> params = new HashMap<String, String>();
        // The whole sign list travels as one pre-built string under "signlist".
        params.put("signlist", content);
        volleyReqUtil.post("http://appchild.example/app/class/child/sign", params, "http://appchild.example/app/class/child/sign");
    }

    @Override
    public void getChildSignlist(VolleyReqUtil volleyReqUtil, String childid, String signtime) {
        // signtime must be a numeric string; Long.parseLong throws NumberFormatException before
        // any request is made. The value is sent as a yyyy-MM-dd date built by DateUtil.
        volleyReqUtil.get("http://appchild.example/app/class/child/signlist" + "?childid=" + childid + "&signtime=" + DateUtil.GetStringFromLong(Long.parseLong(signtime), "yyyy-MM-dd"), null, "http://appchild.example/app/class/child/signlist");
    }

    @Override
    public void getChildArchive(VolleyReqUtil volleyReqUtil, int childid, int offset) {
        // The int ids are turned into text by concatenation, so no null check applies; this
        // endpoint sits under /app/user, not /app/class.
        volleyReqUtil.get("http://appchild.example/app/user/queryChildArchive" + "?childid=" + childid + "&offset=" + offset, null, "http://appchild.example/app/user/queryChildArchive");
    }

    @Override
    public void getImageCount(VolleyReqUtil volleyReqUtil, int parentid) {
        // The photo count is looked up by parent id, not by child or class.
        volleyReqUtil.get("http://appchild.example/app/class/childphoto/count" + "?parentid=" + parentid, null, "http://appchild.example/app/class/childphoto/count");
    }

    @Override
    public void getMediaList(VolleyReqUtil volleyReqUtil, int offset) {
        // Only the paging offset is sent, with no class or child filter.
        volleyReqUtil.get("http://appchild.example/app/class/file/medialist" + "?offset=" + offset, null, "http://appchild.example/app/class/file/medialist");
    }

    @Override
    public void getChildHealthCheck(VolleyReqUtil volleyReqUtil, String childname, String sex, String birthday) {
        // ChildHealthActivity passes these fields already converted with + "", so a missing name
        // or sex arrives here as "null".
        Map<String, String> params = new HashMap<String, String>();
        params.put("childname", childname);
        params.put("sex", sex);
        params.put("birthday", birthday);
        volleyReqUtil.post("http://appchild.example/app/health/childhealthcheck", params, "http://appchild.example/app/health/childhealthcheck");
    }

    @Override
    public void getChildHealthTest(VolleyReqUtil volleyReqUtil, String childname, String sex, String birthday) {
        // Same three fields as the check request, but posted to the test endpoint.
        Map<String, String> params = new HashMap<String, String>();
        params.put("childname", childname);
        params.put("sex", sex);
        params.put("birthday", birthday);
        volleyReqUtil.post("http://appchild.example/app/health/childhealthtest", params, "http://appchild.example/app/health/childhealthtest");
    }
}
