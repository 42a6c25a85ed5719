/*
 * A reply that carries a single value as a string, along with an error code and a message to show.
 */
package com.obberel.kindergarten_parent.model;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

/**
 * 返回一个值的结果（如已传照片数）
 */
public class ViewReturnResult {

    private String errorCode;
    private String showMessage;
    private String returnResult;

    /**
     * Gives null on malformed JSON. returnResult stays a string, so a number such as a count must
     * be parsed by the caller.
     */
    public static ViewReturnResult objectFromData(String str) {
        try {
            return new Gson().fromJson(str, ViewReturnResult.class);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    public String getErrorCode() { return errorCode; }
    public String getShowMessage() { return showMessage; }
    public String getReturnResult() { return returnResult; }
}
