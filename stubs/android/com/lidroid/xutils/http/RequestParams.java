/* Stand-in for xUtils 2's RequestParams: the text fields and files of a request body. */
package com.lidroid.xutils.http;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class RequestParams {
    /** Each entry: name, then a String value or a File with its content type. */
    final List<Object[]> fields = new ArrayList<Object[]>();

    /** A null value is left out. */
    public void addBodyParameter(String name, String value) {
        if (value != null) {
            fields.add(new Object[]{name, value});
        }
    }

    public void addBodyParameter(String name, File file, String mimeType) {
        fields.add(new Object[]{name, file, mimeType});
    }
}
