/*
 * Keeps the user's saved nicks as one preference string under the key "nick_list". It loads all of
 * them when constructed and rewrites the whole string after each add, delete or change. Records
 * are separated by a two-character delimiter. The first digit of each record picks MyTextNick or
 * MyImageNick to parse its tab-separated fields.
 */
package com.landenor.smingpicmaker.nick;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.landenor.smingpicmaker.util.MyFileController;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

/**
 * 닉 리스트 관리 클래스
 */
public class MyNickManager {
    private Context mContext;

    private List<MyNick> mNickList;

    /**
     * StringTokenizer treats each character here as a separate delimiter, so runs of them collapse
     * and empty records are skipped.
     */
    private static final String DELIM_NICKS = "\u254a\u254a";
    /**
     * Escaped form used by String.split in MyImageNick, while MyTextNick tokenizes with the plain
     * tab.
     */
    private static final String DELIM_REGEX_FIELDS = "\\t";
    private static final String DELIM_FIELDS = "\t";


    public MyNickManager(Context context) {
        mNickList = LoadFromSharedPreference(context, "nick_list");
        mContext = context;
    }


    public List<MyNick> getNickList() {
        return mNickList;
    }


    private static List<MyNick> LoadFromSharedPreference(Context context, String key) {
        // load sharedpreference with key
        SharedPreferences spf = PreferenceManager.getDefaultSharedPreferences(context);
        String keyValue = spf.getString(key, "");

        // divide keyValue to substrings with DELIM_NICKS
        List<String> nickStrings = new ArrayList<>();
        List<MyNick> ret = new ArrayList<>();
        StringTokenizer tokenizer = new StringTokenizer(keyValue, DELIM_NICKS);
        while(tokenizer.hasMoreTokens()) {
            nickStrings.add(tokenizer.nextToken());
        }

        // make MyNick instances from substrings
        for(String s : nickStrings) {
            MyNick nick = FromString(s);
            ret.add(nick);
        }

        return ret;
    }


    private static MyNick FromString(String nickString) {
        MyNick nick = null;
        // The first character is the type digit written by toString. A non-digit makes parseInt
        // throw, and any digit other than 0 or 1 returns null, which the loader still adds to the
        // list.
        int mask = Integer.parseInt("" + nickString.charAt(0));
        switch(mask){
            case 0:
                nick = MyTextNick.FromString(nickString, DELIM_FIELDS);
                break;
            case 1:
                nick = MyImageNick.FromString(nickString, DELIM_REGEX_FIELDS);
                break;
        }
        return nick;
    }


    private static void SaveToSharedPreference(Context context, String key, List<MyNick> nicks) {
        String value = "";
        for(MyNick nick : nicks) {
            // Type 2 nicks are not written, so they are absent after the next load.
            if(nick.mType != 2) {
                value += nick.toString(DELIM_FIELDS) + DELIM_NICKS;
            }
        }

        if(value.length() > 0) {
            // Trims one character of the trailing two-character delimiter, and the remaining one
            // is ignored by the tokenizer on load.
            value = value.substring(0, value.length()-1);
        }

        // save value to sharedpreference with key
        SharedPreferences spf = PreferenceManager.getDefaultSharedPreferences(context);
        // apply() updates the in-memory preferences at once and writes to disk in the background.
        spf.edit().putString(key, value).apply();
    }



    @Deprecated
    public void addNick(MyNick newNick) {
        // The list is capped at ten, and further adds return without saving.
        if(mNickList.size() >= 10) {
            return;
        }
        mNickList.add(newNick);
        SaveToSharedPreference(mContext, "nick_list", mNickList);
    }



    @Deprecated
    public void deleteNick(int index) {
        if(mNickList.isEmpty()) {
            return;
        }
        MyNick nick = mNickList.get(index);

        // 닉 타입 검사 후 이미지일 경우 이미지 파일 삭제
        if(nick.mType == 1) {
            String path = ((MyImageNick)nick).getImagePath(mContext);
            if(path != null && path.length() > 0) {
                MyFileController.DeleteFile(path);
            }
        }

        mNickList.remove(index);
        SaveToSharedPreference(mContext, "nick_list", mNickList);
    }


    /**
     * 닉의 내용을 수정한다
     * @param index
     * @param newNick
     */
    @Deprecated
    public void modifyNick(int index, MyNick newNick) {
        if(index < 0 || index > mNickList.size()-1) {
            return;
        }
        // Removing and then inserting at the same index keeps the other nicks in their order.
        mNickList.remove(index);
        mNickList.add(index, newNick);
        SaveToSharedPreference(mContext, "nick_list", mNickList);
    }
}
