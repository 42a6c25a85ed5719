/*
 * Persists small values in a single private SharedPreferences file named JIAXIAOTONG, through four
 * primitive save and get helpers that every other method builds on. The parent login bean and the
 * child bean are flattened field by field into string keys from SharePreferenceKeys, then rebuilt
 * from those same keys, so a save must come before the matching get for the bean to carry data.
 * Both save methods also set the shared auto-login flag to true, and only the parent getter reads
 * it back. Missing keys come back as an empty string or false, so reading before any save yields a
 * bean of empty fields.
 */
package com.obberel.kindergarten_parent.tools;

import android.content.Context;
import android.content.SharedPreferences;

import com.obberel.kindergarten_parent.model.LoginChildModel;
import com.obberel.kindergarten_parent.model.LoginParentModel;

/**
 * SharePreference 工具类
 * <p/>
 * 存储一些小数据，例如各种配置，状态
 */
public class SharePreferenceUtil {


    /**
     * Writes one string under the given key and uses commit, which writes synchronously, so the
     * value is on disk when the method returns. The boolean result of commit is not checked.
     */
    public static void saveStringData(Context context, String key, String val) {
        SharedPreferences spf = context.getSharedPreferences(
                "JIAXIAOTONG", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = spf.edit();
        editor.putString(key, val);
        editor.commit();
    }


    /**
     * Returns the stored string, or an empty string when the key has never been written. Callers
     * therefore cannot tell a missing key from a saved empty value.
     */
    public static String getStringData(Context context, String key) {
        SharedPreferences spf = context.getSharedPreferences(
                "JIAXIAOTONG", Context.MODE_PRIVATE);
        return spf.getString(key, "");
    }


    /**
     * Follows the same pattern as saveStringData for a boolean, and is also committed
     * synchronously.
     */
    public static void saveBooleanData(Context context, String key, boolean val) {
        SharedPreferences spf = context.getSharedPreferences("JIAXIAOTONG", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = spf.edit();
        editor.putBoolean(key, val);
        editor.commit();
    }

    /**
     * Defaults to false for a missing key, so getUserDate reports auto-login as off until one of
     * the save methods has run.
     */
    public static boolean getBooleanData(Context context, String key) {
        SharedPreferences spf = context.getSharedPreferences("JIAXIAOTONG", Context.MODE_PRIVATE);
        return spf.getBoolean(key, false);
    }


    //保存用户信息
    public static void saveUserDate(Context context, LoginParentModel.ReturnResultBean resultBean) {
        // The auto-login flag is set to true on every call, whatever the bean contains.
        saveBooleanData(context, SharePreferenceKeys.USER_AUTOLOGIN, true);
        saveStringData(context, SharePreferenceKeys.USER_REALNAME, resultBean.getRealname());
        saveStringData(context, SharePreferenceKeys.USER_USERNAME, resultBean.getUsername());
        saveStringData(context, SharePreferenceKeys.USER_USERNICKNAME, resultBean.getNickname());
        // Concatenating with an empty string turns the id into text, and a null reference would be
        // stored as the text null. Birthday and sex below are stored the same way.
        saveStringData(context, SharePreferenceKeys.USER_ID, resultBean.getId() + "");
        saveStringData(context, SharePreferenceKeys.USER_USERPASSWORD, resultBean.getPassword());
        saveStringData(context, SharePreferenceKeys.USER_BITTHDAY, resultBean.getBirthday() + "");
        saveStringData(context, SharePreferenceKeys.USER_SEX, resultBean.getSex() + "");
        saveStringData(context, SharePreferenceKeys.USER_PROVINCE, resultBean.getProvince());
        saveStringData(context, SharePreferenceKeys.USER_CITY, resultBean.getCity());
        saveStringData(context, SharePreferenceKeys.USER_PHONE, resultBean.getTel());
        saveStringData(context, SharePreferenceKeys.USER_QQ, resultBean.getQq());
        saveStringData(context, SharePreferenceKeys.USER_HEADIMG, resultBean.getNickimg());
        saveStringData(context, SharePreferenceKeys.CLASS_ID, resultBean.getClassid());
        saveStringData(context, SharePreferenceKeys.CLASS_NAME, resultBean.getClassname());
        // Also keeps the username under a separate key, which getUserDate does not read back.
        saveStringData(context, SharePreferenceKeys.USERNAME_KEY_BEFORE, resultBean.getUsername());
        saveStringData(context, SharePreferenceKeys.USERNAME_KEY_BEFORE, resultBean.getUsername());

    }

    //获取用户信息
    public static LoginParentModel.ReturnResultBean getUserDate(Context context) {
        // Builds a fresh bean from the keys written by saveUserDate, and any field missing from
        // storage comes back as an empty string. Id, birthday and sex return exactly as the stored
        // text, so an id saved as 42 is read back as "42".
        LoginParentModel.ReturnResultBean resultBean = new LoginParentModel.ReturnResultBean();
        resultBean.setUsername(getStringData(context, SharePreferenceKeys.USER_USERNAME));
        resultBean.setRealname(getStringData(context, SharePreferenceKeys.USER_REALNAME));
        resultBean.setNickname(getStringData(context, SharePreferenceKeys.USER_USERNICKNAME));
        resultBean.setId(getStringData(context, SharePreferenceKeys.USER_ID));
        resultBean.setPassword(getStringData(context, SharePreferenceKeys.USER_USERPASSWORD));
        resultBean.setBirthday(getStringData(context, SharePreferenceKeys.USER_BITTHDAY));
        resultBean.setSex(getStringData(context, SharePreferenceKeys.USER_SEX));
        resultBean.setProvince(getStringData(context, SharePreferenceKeys.USER_PROVINCE));
        resultBean.setCity(getStringData(context, SharePreferenceKeys.USER_CITY));
        resultBean.setTel(getStringData(context, SharePreferenceKeys.USER_PHONE));
        resultBean.setQq(getStringData(context, SharePreferenceKeys.USER_QQ));
        resultBean.setNickimg(getStringData(context, SharePreferenceKeys.USER_HEADIMG));
        resultBean.setClassid(getStringData(context, SharePreferenceKeys.CLASS_ID));
        resultBean.setClassname(getStringData(context, SharePreferenceKeys.CLASS_NAME));
        // This is the only boolean field, and the flag may have been set by either saveUserDate or
        // saveChildDate.
        resultBean.setAutologin(getBooleanData(context, SharePreferenceKeys.USER_AUTOLOGIN));
        return resultBean;
    }

    /**
     * Stores each child field unchanged under its Child_ key. It also sets the same auto-login
     * flag as saveUserDate, so saving only a child still makes getUserDate report auto-login as
     * true.
     */
    public static void saveChildDate(Context context, LoginChildModel.ReturnResultListBean resultListBean) {
        saveBooleanData(context, SharePreferenceKeys.USER_AUTOLOGIN, true);
        saveStringData(context, SharePreferenceKeys.Child_AGE, resultListBean.getAge());
        saveStringData(context, SharePreferenceKeys.Child_KCODE, resultListBean.getKcode());
        saveStringData(context, SharePreferenceKeys.Child_BIRTHDAY, resultListBean.getBirthday());
        saveStringData(context, SharePreferenceKeys.Child_CLASSID, resultListBean.getClassid());
        saveStringData(context, SharePreferenceKeys.Child_CLASSNAME, resultListBean.getClassname());
        saveStringData(context, SharePreferenceKeys.Child_CREATETIME, resultListBean.getCreatetime());
        saveStringData(context, SharePreferenceKeys.Child_FATHERNAME, resultListBean.getFathername());
        saveStringData(context, SharePreferenceKeys.Child_FTEL, resultListBean.getFtel());
        saveStringData(context, SharePreferenceKeys.Child_ID, resultListBean.getId());
        saveStringData(context, SharePreferenceKeys.Child_LIFESTATUS, resultListBean.getLifestatus());
        saveStringData(context, SharePreferenceKeys.Child_MOTHERNAME, resultListBean.getMothername());
        saveStringData(context, SharePreferenceKeys.Child_MTEL, resultListBean.getMtel());
        saveStringData(context, SharePreferenceKeys.Child_OFFSET, resultListBean.getOffset());
        saveStringData(context, SharePreferenceKeys.Child_PAGESIZE, resultListBean.getPageSize());
        saveStringData(context, SharePreferenceKeys.Child_PAGERSIZE, resultListBean.getPagerSize());
        saveStringData(context, SharePreferenceKeys.Child_REALNAME, resultListBean.getRealname());
        saveStringData(context, SharePreferenceKeys.Child_SEX, resultListBean.getSex());
        saveStringData(context, SharePreferenceKeys.Child_TEACHERID, resultListBean.getTeacherid());
        saveStringData(context, SharePreferenceKeys.Child_TOTAL, resultListBean.getTotal());
        saveStringData(context, SharePreferenceKeys.Child_UPDATETIME, resultListBean.getUpdatetime());
        saveStringData(context, SharePreferenceKeys.Child_USERCODE, resultListBean.getUsercode());
        saveStringData(context, SharePreferenceKeys.Child_IMGOPTS, resultListBean.getImgopts());
    }


    /**
     * Reads back the same keys that saveChildDate writes, field for field, and does not read the
     * auto-login flag. Any child field never saved comes back as an empty string.
     */
    public static LoginChildModel.ReturnResultListBean getChildDate(Context context) {
        LoginChildModel.ReturnResultListBean resultBean = new LoginChildModel.ReturnResultListBean();
        resultBean.setAge(getStringData(context, SharePreferenceKeys.Child_AGE));
        resultBean.setKcode(getStringData(context, SharePreferenceKeys.Child_KCODE));
        resultBean.setBirthday(getStringData(context, SharePreferenceKeys.Child_BIRTHDAY));
        resultBean.setClassid(getStringData(context, SharePreferenceKeys.Child_CLASSID));
        resultBean.setClassname(getStringData(context, SharePreferenceKeys.Child_CLASSNAME));
        resultBean.setCreatetime(getStringData(context, SharePreferenceKeys.Child_CREATETIME));
        resultBean.setFathername(getStringData(context, SharePreferenceKeys.Child_FATHERNAME));
        resultBean.setFtel(getStringData(context, SharePreferenceKeys.Child_FTEL));
        resultBean.setId(getStringData(context, SharePreferenceKeys.Child_ID));
        resultBean.setLifestatus(getStringData(context, SharePreferenceKeys.Child_LIFESTATUS));
        resultBean.setMothername(getStringData(context, SharePreferenceKeys.Child_MOTHERNAME));
        resultBean.setMtel(getStringData(context, SharePreferenceKeys.Child_MTEL));
        resultBean.setOffset(getStringData(context, SharePreferenceKeys.Child_OFFSET));
        resultBean.setPageSize(getStringData(context, SharePreferenceKeys.Child_PAGESIZE));
        resultBean.setPagerSize(getStringData(context, SharePreferenceKeys.Child_PAGERSIZE));
        resultBean.setRealname(getStringData(context, SharePreferenceKeys.Child_REALNAME));
        resultBean.setSex(getStringData(context, SharePreferenceKeys.Child_SEX));
        resultBean.setTeacherid(getStringData(context, SharePreferenceKeys.Child_TEACHERID));
        resultBean.setTotal(getStringData(context, SharePreferenceKeys.Child_TOTAL));
        resultBean.setUpdatetime(getStringData(context, SharePreferenceKeys.Child_UPDATETIME));
        resultBean.setUsercode(getStringData(context, SharePreferenceKeys.Child_USERCODE));
        resultBean.setImgopts(getStringData(context, SharePreferenceKeys.Child_IMGOPTS));
        return resultBean;
    }
}
