/*
 * Builds new text, date, profile, image and finger-image objects for one nick. Each gets the next
 * free object id and z-order, computed from that nick's current object list. The objects are
 * returned, not added, so the caller must add each one to nick.nickObjectList before creating the
 * next, or both get the same id and z-order.
 */
package com.landenor.smingpicmaker.nick2;

import android.net.Uri;

public class NickObjectCreator
{
    private MyNewNick nick;

    public NickObjectCreator(MyNewNick _nick)
    {
        nick = _nick;
    }

    public NickObject createTextObject(String body)
    {
        TextObject textObject = new TextObject();
        textObject.objId = getNextObjectId();
        textObject.zOrder = getNextZOrder();
        textObject.body = body;
        textObject.type = NickObject.TYPE_TEXT_PLAIN;
        return textObject;
    }

    public NickObject createDateObject(String body)
    {
        TextObject textObject = new TextObject();
        textObject.objId = getNextObjectId();
        textObject.zOrder = getNextZOrder();
        textObject.body = body;
        textObject.type = NickObject.TYPE_TEXT_DATE;
        return textObject;
    }

    public NickObject createProfileObject()
    {
        TextObject textObject = new TextObject();
        textObject.objId = getNextObjectId();
        textObject.zOrder = getNextZOrder();
        textObject.type = NickObject.TYPE_TEXT_PROFILE;
        return textObject;
    }

    public NickObject createPlainImageObject(Uri imageUri)
    {
        ImageObject imageObject = new ImageObject();
        imageObject.objId = getNextObjectId();
        imageObject.zOrder = getNextZOrder();
        // The URI is kept as a string in tmpImageUri, which getObjectImageUri then prefers over
        // imageFilename.
        imageObject.tmpImageUri = imageUri.toString();
        imageObject.type = NickObject.TYPE_IMAGE_PLAIN;
        return imageObject;
    }

    public NickObject createFingerImageObject(String tmpImageUri)
    {
        ImageObject imageObject = new ImageObject();
        imageObject.objId = getNextObjectId();
        imageObject.zOrder = getNextZOrder();
        imageObject.tmpImageUri = tmpImageUri;
        imageObject.type = NickObject.TYPE_IMAGE_FINGER;
        return imageObject;
    }

    // 透かし文字を表す仮のオブジェクトを作る (常に最前面)
    public NickObject createFakeWatermarkObject()
    {
        // No id is assigned, so objId stays -1, which is below the starting value of
        // getNextObjectId and never raises its result.
        TextObject textObject = new TextObject();
        textObject.type = NickObject.TYPE_WATERMARK;
        textObject.zOrder = 9999;
        return textObject;
    }

    private int getNextObjectId()
    {
        // One more than the largest existing objId, and at least 1; ids 1 and 3 give 4, so gaps
        // are not reused.
        int nextObjectId = 1;
        for (NickObject object : nick.nickObjectList)
        {
            if (nextObjectId <= object.objId)
            {
                nextObjectId = object.objId + 1;
            }
        }
        return nextObjectId;
    }

    private int getNextZOrder()
    {
        int nextZOrder = 1;
        for (NickObject object : nick.nickObjectList)
        {
            // Watermark-type objects are skipped so that the fake object's 9999 does not push the
            // z-order of new objects up.
            if (object.isWatermarkObject()) continue;
            if (nextZOrder <= object.zOrder)
            {
                nextZOrder = object.zOrder + 1;
            }
        }
        return nextZOrder;
    }
}
