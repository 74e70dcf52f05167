/*
 * Persists an edited nick off the UI thread and reports the outcome to an optional listener in
 * onPostExecute, with the new record id and any error text. Only a weak reference to the context
 * is kept for the background work, while the DAO is built from the context at construction. Each
 * step sets lastError and returns false on failure, and doInBackground stops there.
 */
package com.landenor.smingpicmaker.makeNick;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.landenor.smingpicmaker.R;
import com.landenor.smingpicmaker.dao.NickDataDAO;
import com.landenor.smingpicmaker.nick2.ImageObject;
import com.landenor.smingpicmaker.nick2.MyNewNick;
import com.landenor.smingpicmaker.nick2.NickObject;
import com.landenor.smingpicmaker.util.NickImageManager;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Saves in order: new pictures, then finger drawings, then the database record, then deletion of
 * dropped image files. Any failure stops the steps that follow.
 */
public class NickSaveWorker extends AsyncTask<Void, Void, Boolean>
{
    public interface NickSaveListener
    {
        void onNickSaveFinished(long nickId, boolean bSuccess, String errMsg);
    }

    private WeakReference<Context> contextRef;
    private MyNewNick nick;
    private List<String> deleteImageFilenames;
    private NickSaveListener nickSaveListener = null;
    /**
     * Stays null on success; set by whichever step fails.
     */
    private String lastError = null;
    /**
     * Reported to the listener: 0 if the run stops before the database write, -1 if that write
     * fails, otherwise the id returned by saveNick.
     */
    private long nickId;
    private NickDataDAO dao;

    public NickSaveWorker(Context context, MyNewNick nick, List<String> deleteImageFilenames)
    {
        this.contextRef = new WeakReference<>(context);
        this.nick = nick;
        this.deleteImageFilenames = deleteImageFilenames;
        this.dao = new NickDataDAO(context);
    }

    public void setNickSaveListener(NickSaveListener listener)
    {
        this.nickSaveListener = listener;
    }

    @Override
    protected Boolean doInBackground(Void... voids)
    {
        Context context = contextRef.get();
        // The context may have been collected before the task starts; then nothing is saved.
        if (context == null)
        {
            lastError = "Fail to get context reference";
            return false;
        }

        try
        {
            // Pauses 600 ms before any saving; an interruption is ignored and the work continues.
            Thread.sleep(600);
        }
        catch (InterruptedException exc)
        {
        }

        // save the unsaved picture as file
        if (!savePlainImages(context, this.nick))
        {
            return false;
        }

        // save finger image
        if (!saveFingerImages(context, this.nick))
        {
            return false;
        }

        // Runs after both image passes, so the record stores the new image filenames set on each
        // ImageObject.
        nickId = dao.saveNick(this.nick);

        if (nickId == -1)
        {
            lastError = context.getString(R.string.msg_err_save_nick_data);
            return false;
        }

        // Old files are deleted only once the database write has succeeded. The list must not be
        // null.
        if (!this.deleteImageFilenames.isEmpty())
        {
            deleteImages(context, this.deleteImageFilenames);
        }

        return true;
    }

    @Override
    protected void onPostExecute(Boolean aBoolean)
    {
        if (nickSaveListener != null)
        {
            this.nickSaveListener.onNickSaveFinished(nickId, aBoolean, lastError);
        }
    }

    private boolean savePlainImages(Context context, MyNewNick nick)
    {
        // Taken once per call, so every picture saved in this pass gets the same prefix and the
        // files differ by objId; for example, object id 3 becomes "<millis>_3".
        String timestamp = String.valueOf(System.currentTimeMillis());

        for (NickObject obj : nick.nickObjectList)
        {
            // picture objects only
            if (obj.type != 100)
            {
                continue;
            }

            // Type 100 objects are cast straight to ImageObject.
            ImageObject imgObj = (ImageObject) obj;

            // has a new image selected
            if (imgObj.tmpImageUri != null)
            {
                // real filename
                String realFilename = timestamp + "_" + obj.objId;

                try
                {
                    imgObj.imageFilename = NickImageManager.SaveNickImage(context, Uri.parse(imgObj.tmpImageUri), realFilename);
                    // Clearing the temporary URI marks the picture as stored, so a later save does
                    // not copy it again.
                    imgObj.tmpImageUri = null;
                }
                catch (IOException exc)
                {
                    // Also sent to Crashlytics; pictures saved earlier in the loop keep their new
                    // filenames.
                    FirebaseCrashlytics.getInstance().recordException(exc);
                    lastError = exc.getLocalizedMessage();
                    return false;
                }
            }
        }

        return true;
    }

    private boolean saveFingerImages(Context context, MyNewNick nick)
    {
        // This timestamp is separate from the one in savePlainImages, so the prefixes of the two
        // passes may differ.
        String timestamp = String.valueOf(System.currentTimeMillis());

        for (NickObject obj : nick.nickObjectList)
        {
            // finger drawing objects only
            if (obj.type != 101)
            {
                continue;
            }

            ImageObject imgObj = (ImageObject) obj;

            if (imgObj.tmpImageUri != null)
            {
                String realFilename = timestamp + "_" + obj.objId;

                String filename = NickImageManager.SaveFingerImage(context, imgObj.tmpImageUri, realFilename);
                // Failure here is a null return rather than an exception, and it gets a fixed
                // resource message.
                if (filename == null)
                {
                    lastError = context.getString(R.string.msg_err_save_nick_img);
                    return false;
                }
                else
                {
                    imgObj.imageFilename = filename;
                    imgObj.tmpImageUri = null;
                }
            }
        }

        return true;
    }

    private void deleteImages(Context context, List<String> deleteImageFilenames)
    {
        for (String filename : deleteImageFilenames)
        {
            // Results are not checked, so a file that cannot be deleted does not fail the save.
            NickImageManager.DeleteNickImage(context, filename);
        }
    }
}
