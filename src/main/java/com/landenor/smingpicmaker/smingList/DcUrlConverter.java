/*
 * Recognizes board-post URLs in two shapes and rewrites either into the single mobile view URL
 * template, built from the board id and post number. One shape is the query-parameter form with
 * ?id= and &no=, the other a path form ending in a numeric segment.
 */
package com.landenor.smingpicmaker.smingList;

import android.text.TextUtils;

import com.landenor.smingpicmaker.C;

public class DcUrlConverter {
    private static final String MOBILE_URL_TEMPLATE = "http://m.dcinside.com/view.php?id=%s&no=%s";

    public static boolean IsValidDcUrl(String url) {
        if (!url.contains("dcinside.com")) {
            return false;
        }

        if (IsParamUrl(url) || IsRESTUrl(url)) {
            return true;
        }
        return false;
    }

    public static String GetNormalizedUrl(String url) {
        // The parameter form is tried first, so a URL matching both shapes is converted from its
        // query string. A null result means neither shape matched or a value was missing.
        if (IsParamUrl(url)) {
            return ConvertParamUrl(url);
        }

        if (IsRESTUrl(url)) {
            return ConvertRESTUrl(url);
        }
        return null;
    }

    private static boolean IsParamUrl(String url) {
        return url.contains("?id=") && url.contains("&no=");
    }

    private static boolean IsRESTUrl(String url) {
        // Splitting on slash counts the empty piece between the scheme's two slashes. A scheme, a
        // host and three path segments therefore give six parts. split drops trailing empty parts,
        // so a final slash does not change the count.
        final int paramCount = url.split("/").length;

        if (paramCount != 5 && paramCount != 6) {
            return false;
        }
        String lastVal = url.split("/")[paramCount - 1];

        if (!TextUtils.isDigitsOnly(lastVal)) {
            return false;
        }
        return true;
    }

    private static String ConvertParamUrl(String url) {
        String id = C.Slice(url, "?id=", "&");

        String recordNum = C.Slice(url, "&no=", "&");

        if (id == null || recordNum == null) {
            return null;
        }
        return String.format(MOBILE_URL_TEMPLATE, id, recordNum);
    }

    private static String ConvertRESTUrl(String url) {
        final String[] paramAry = url.split("/");

        if (paramAry.length < 5) {
            return null;
        }
        // The last two segments are taken as the board id and the post number, so segments abc
        // then 123 give id abc and number 123.
        int numberPosition = paramAry.length - 1;
        int idPosition = paramAry.length - 2;
        String recordNum = paramAry[numberPosition];
        String id = paramAry[idPosition];

        if (id.isEmpty() || recordNum.isEmpty()) {
            return null;
        }
        return String.format(MOBILE_URL_TEMPLATE, id, recordNum);
    }
}
