/*
 * Adds signature headers to an OkHttp Request.Builder. Both methods build a string from a prefix,
 * the start-of-hour epoch seconds, a suffix and the URL's last path segment, then hash it with MD5
 * twice into a token header. They also add times and version headers; getTokenHaveId additionally
 * folds the user id into the hash and sends it as a userId header.
 */
package com.zendatra.lsfbbasetemplate.net;

import com.zendatra.lsfbbasetemplate.config.Config;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import okhttp3.Request;

/**
 * <p>
 * Token头封装
 * </p>
 */

public class Token {

    public static void getToken(String absoluteurl, Request.Builder tokenBuilder) {
        Date d = new java.util.Date();
        // Formatting to the hour and parsing back truncates the time in the default time zone. For
        // example, 10:37:12 becomes the epoch seconds of 10:00:00 that day, so the token stays the
        // same for the whole hour.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd-HH");
        String timestamp = null;
        // The times header is HH-mm, such as 10-37, when TOKENTYPE is 1; otherwise it is whole
        // epoch seconds.
        if (Config.TOKENTYPE == 1) {
            SimpleDateFormat dateformats = new SimpleDateFormat("HH-mm");
            timestamp = dateformats.format(d);
        } else {
            timestamp = String.valueOf(d.getTime() / 1000);
        }
        String temp1 = Config.Net_Token_Prefix;
        try {
            temp1 = temp1 + (sdf.parse(sdf.format(d)).getTime() / 1000);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Takes the text after the last /, including any query string. With no / in the URL,
        // lastIndexOf gives -1 and the whole URL is used.
        temp1 = temp1 + Config.Net_Token_Suffix + absoluteurl.substring(absoluteurl.lastIndexOf("/") + 1);
        tokenBuilder.addHeader("token", MD5.GetMD5Code(MD5.GetMD5Code(temp1)));
        tokenBuilder.addHeader("times", timestamp);
        tokenBuilder.addHeader("version", Config.getVERSION());
    }

    public static void getTokenHaveId(String absoluteurl, Request.Builder tokenBuilder) {
        Date d = new java.util.Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd-HH");
        String timestamp = null;
        if (Config.TOKENTYPE == 1) {
            SimpleDateFormat dateformats = new SimpleDateFormat("HH-mm");
            timestamp = dateformats.format(d);
        } else {
            timestamp = String.valueOf(d.getTime() / 1000);
        }
        String temp1 = Config.Net_Token_Prefix;
        try {
            temp1 = temp1 + (sdf.parse(sdf.format(d)).getTime() / 1000);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        temp1 = temp1 + Config.Net_Token_Suffix + absoluteurl.substring(absoluteurl.lastIndexOf("/") + 1);
        // Java string concatenation turns a null id into the text null here, while the userId
        // header below falls back to an empty string.
        temp1 = temp1 + "-" + Config.getUserId();
        tokenBuilder.addHeader("version", Config.getVERSION());
        tokenBuilder.addHeader("token", MD5.GetMD5Code(MD5.GetMD5Code(temp1)));
        tokenBuilder.addHeader("times", timestamp);
        tokenBuilder.addHeader("userId", Config.getUserId() == null ? "" : Config.getUserId());
    }

}
