/*
 * A generic server reply that Gson reads from JSON: a state string, a message to show and a
 * payload of type T.
 */
package com.obberel.kindergarten_parent.model;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

/**
 * 带状态的结果，returnResult 为 T
 */
public class ViewResult<T> {

    private String state;
    private String showMessage;
    private T returnResult;

    /**
     * TypeToken.getParameterized builds the type ViewResult<clazz>, so Gson fills returnResult as
     * clazz and not as a generic map. Malformed JSON gives null, so callers must check for null.
     */
    public static <T> ViewResult<T> fromJson(String json, Class<T> clazz) {
        try {
            return new Gson().fromJson(json, TypeToken.getParameterized(ViewResult.class, clazz).getType());
        } catch (JsonParseException e) {
            return null;
        }
    }

    public String getState() { return state; }
    public String getShowMessage() { return showMessage; }
    public T getReturnResult() { return returnResult; }
}
