/*
 * Decodes one article's detail from JSON, keeping only an error code and the HTML body of the
 * article.
 */
package com.obberel.kindergarten_parent.model;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

/**
 * 文章详情
 */
public class MessageArticleDetailModel {

    private String errorCode;
    /**
     * There is no showMessage field here, so Gson ignores any such key in the reply.
     */
    private ReturnResultBean returnResult;

    public static MessageArticleDetailModel objectFromData(String str) {
        try {
            return new Gson().fromJson(str, MessageArticleDetailModel.class);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    public String getErrorCode() { return errorCode; }
    public ReturnResultBean getReturnResult() { return returnResult; }

    public static class ReturnResultBean {
        private String content;//HTML 正文

        public String getContent() { return content; }
    }
}
