/*
 * Holds one nick: an id, a title, ordering and usage counters, a list of NickObject layers and an
 * optional NickWatermark, all serializable together. draw paints the watermark and then every
 * object in list order. drawAsFull, used for thumbnails, paints the watermark and then a single
 * representative object, enlarged and centered. Two reserved negative ids mark the special "empty"
 * and "random" entries built by the factory methods; these carry only a title and no objects.
 */
package com.landenor.smingpicmaker.nick2;

import android.content.Context;
import android.graphics.Canvas;

import com.landenor.smingpicmaker.util.MyFileController;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MyNewNick implements Serializable
{
    public static final long EMPTY_NICK_ID = -1L;
    public static final long RANDOM_NICK_ID = -2L;

    public long nickId = EMPTY_NICK_ID;
    public String title = null;
    public int order = 0;
    public long useCount = 0L;

    public List<NickObject> nickObjectList = new ArrayList<>();

    public NickWatermark watermark = null;

    /**
     * 「未選択」ニックの生成
     */
    public static MyNewNick CreateEmptyNick(String title)
    {
        return CreateSpecialNick(EMPTY_NICK_ID, title);
    }


    /**
     * 「ランダム」ニックの生成
     */
    public static MyNewNick CreateRandomNick(String title)
    {
        return CreateSpecialNick(RANDOM_NICK_ID, title);
    }


    /**
     * Shared by both factories; the result has no objects and no watermark, so isEmpty returns
     * true for it.
     */
    private static MyNewNick CreateSpecialNick(long id, String title)
    {
        MyNewNick specialNick = new MyNewNick();
        specialNick.nickId = id;
        specialNick.title = title;
        return specialNick;
    }


    /**
     * nickId が "未選択" ニックの ID と同じか。
     * 同じだったら true。
     * @return
     */
    public boolean isEmptyNick()
    {
        return nickId == EMPTY_NICK_ID;
    }

    /**
     * nickId が "ランダム" の ID と同じか。
     * 同じだったら true。
     * @return
     */
    public boolean isRandomNick()
    {
        return nickId == RANDOM_NICK_ID;
    }

    /**
     * Canvasに描画を加える
     * @param canvas
     */
    public void draw(Context context, Canvas canvas)
    {
        // The watermark is painted first so the objects land on top of it; objects are then drawn
        // in list order, not sorted by zOrder.
        if(watermark != null)
        {
            watermark.draw(context, canvas);
        }
        for (NickObject nickObject : nickObjectList)
        {
            nickObject.draw(context, canvas);
        }
    }

    void drawAsFull(Context context, Canvas canvas)
    {
        if(watermark != null)
        {
            watermark.draw(context, canvas);
        }
        NickObject targetObject = findRepresentativeObject(nickObjectList);

        // If no object has a type from the priority list, for example when the nick holds only
        // watermark-type objects, only the watermark is drawn.
        if (targetObject == null)
        {
            return;
        }
        targetObject.drawAsFull(context, canvas);
    }

    // 代表オブジェクトを探す。
    // 種類の優先順に探し、最初に見つかった種類の中で一番大きいものを返す。
    private NickObject findRepresentativeObject(List<NickObject> nickObjectList)
    {
        // TYPE_TEXT_IP and TYPE_WATERMARK are not in this list, so such objects are never chosen;
        // e.g. a nick with a date text and a profile text yields the profile text, because profile
        // comes earlier.
        final int[] TYPE_ORDER_LIST = {NickObject.TYPE_IMAGE_PLAIN, NickObject.TYPE_TEXT_PLAIN, NickObject.TYPE_TEXT_PROFILE, NickObject.TYPE_IMAGE_FINGER, NickObject.TYPE_TEXT_DATE};

        for (int type : TYPE_ORDER_LIST)
        {
            List<NickObject> subList = extractSubList(nickObjectList, type);
            if (subList.isEmpty() == false)
            {
                return findBigOne(subList);
            }
        }

        return null;
    }

    private List<NickObject> extractSubList(List<NickObject> nickObjectList, int type)
    {
        List<NickObject> subList = new ArrayList<>();
        for (NickObject nickObject : nickObjectList)
        {
            if (nickObject.type == type)
            {
                subList.add(nickObject);
            }
        }
        return subList;
    }

    private NickObject findBigOne(List<NickObject> subList)
    {
        NickObject retTarget = subList.get(0);
        for (NickObject nickObject : subList)
        {
            // Only a strictly larger size replaces the current pick, so among equal sizes the
            // earliest in the list wins; sizes 30, 50, 50 return the first 50.
            if (retTarget.size < nickObject.size) retTarget = nickObject;
        }
        return retTarget;
    }

    public void deleteTempFingerImages()
    {
        for (NickObject object : nickObjectList)
        {
            if (object.type == NickObject.TYPE_IMAGE_FINGER)
            {
                // Finger-type objects must be ImageObject instances, or this cast throws
                // ClassCastException.
                ImageObject imageObject = (ImageObject)object;
                // Null or empty URIs are skipped; only the temporary files referenced by
                // tmpImageUri are deleted, never the file named by imageFilename.
                if (imageObject.tmpImageUri != null && imageObject.tmpImageUri.isEmpty() == false)
                {
                    MyFileController.DeleteFile(imageObject.tmpImageUri);
                }
            }
        }
    }

    public boolean hasProfileObject()
    {
        return hasType(NickObject.TYPE_TEXT_PROFILE);
    }

    public boolean hasWatermarkObject()
    {
        // Checks the object list for the watermark type code, independently of the watermark
        // field.
        return hasType(NickObject.TYPE_WATERMARK);
    }

    private boolean hasType(int type)
    {
        for (NickObject object : nickObjectList)
        {
            if (object.type == type)
            {
                return true;
            }
        }
        return false;
    }

    public void removeFakeWatermarkObject()
    {
        for (NickObject object : nickObjectList)
        {
            if (object.isWatermarkObject())
            {
                // Leaving the loop right after the removal keeps the iterator from advancing over
                // the modified list, which for an ArrayList would throw
                // ConcurrentModificationException; only the first watermark-type object is
                // removed.
                nickObjectList.remove(object);
                break;
            }
        }
    }

    public boolean isEmpty()
    {
        // A nick holding only a watermark does not count as empty.
        return nickObjectList.size() == 0 && watermark == null;
    }
}
