/*
 * Reads an operation result from JSON into a state string and a context message. objectFromData
 * returns null when the text is not valid JSON, so callers check for null before reading state.
 */
package com.obberel.kindergarten_parent.model;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

/**
 * 操作结果：state "1" 成功，"0" 失败；context 为提示
 */
public class ViewResultState {

    private String state;
    private String context;

    public static ViewResultState objectFromData(String str) {
        try {
            return new Gson().fromJson(str, ViewResultState.class);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    public String getState() { return state; }
    public String getContext() { return context; }
}
