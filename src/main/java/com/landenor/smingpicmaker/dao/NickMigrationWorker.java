/*
 * Converts the old-format nick list into the new nick format on a background thread and
 * bulk-inserts the result through NickDataDAO. The list is loaded when the worker is constructed.
 * needMigration reports whether there is work: false once the settings flag says migration is
 * done, or when no old nicks exist. While the task runs, a spinner dialog blocks the screen, and
 * the boolean result is passed to the listener if one is set.
 */
package com.landenor.smingpicmaker.dao;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.landenor.smingpicmaker.R;
import com.landenor.smingpicmaker.nick.MyImageNick;
import com.landenor.smingpicmaker.nick.MyNick;
import com.landenor.smingpicmaker.nick.MyNickManager;
import com.landenor.smingpicmaker.nick.MyTextNick;
import com.landenor.smingpicmaker.nick2.MyNewNick;
import com.landenor.smingpicmaker.nick2.NickConverter;
import com.landenor.smingpicmaker.util.MySettings;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class NickMigrationWorker extends AsyncTask<Void, Integer, Boolean> {
  /**
   * Held weakly so the task does not keep the caller alive; each step re-reads it and stops if it
   * has been collected.
   */
  private WeakReference<Context> contextRef;
  private ProgressDialog progressDlg;
  private NickMigrationListener listener;
  /**
   * Filled once in the constructor on the calling thread, then read on the worker thread in
   * doInBackground.
   */
  private List<MyNick> nickList;

  public interface NickMigrationListener {
    void onAsyncTaskComplete(boolean success);
  }
  public void setNickMigrationListener(NickMigrationListener listener) { this.listener = listener; }

  public NickMigrationWorker(Context context) {
    contextRef = new WeakReference<>(context);

    MyNickManager manager = new MyNickManager(context);
    nickList = manager.getNickList();
  }

  public boolean needMigration() {
    //check migration done
    if (MySettings.IsNickMigrationDone(contextRef.get())) {
      return false;
    }
    //check nick presence
    if (nickList.size() == 0) {
      return false;
    }
    //need migration
    return true;
  }

  @Override
  protected void onPreExecute() {
    super.onPreExecute();

    Context context = contextRef.get();
    // With no context no dialog is created; onPostExecute checks for that null dialog.
    if (context == null) return;

    progressDlg = new ProgressDialog(context);
    progressDlg.setProgressStyle(ProgressDialog.STYLE_SPINNER);
    progressDlg.setMessage(context.getString(R.string.msg_nick_data_migrating));
    // The user cannot dismiss the dialog, so it stays until onPostExecute.
    progressDlg.setCancelable(false);
    progressDlg.show();
  }

  @Override
  protected Boolean doInBackground(Void... params) {
    List<MyNewNick> converted = new ArrayList<>();

    Context context = contextRef.get();
    // Reports failure to the listener without converting anything.
    if (context == null) return false;

    // type 0: text nick, type 1: image nick
    for (MyNick old : nickList) {
      // Nicks whose mType is neither 0 nor 1 are skipped, so converted can be shorter than
      // nickList.
      if (old.mType == 0) {
        converted.add(NickConverter.FromTextNick((MyTextNick)old));
      } else if (old.mType == 1) {
        converted.add(NickConverter.FromImageNick(context, (MyImageNick)old));
      }
    }

    NickDataDAO nickDataDAO = new NickDataDAO(context);
    return nickDataDAO.MIGRATE_INSERT_ALL(converted);
  }

  @Override
  protected void onPostExecute(Boolean result) {
    super.onPostExecute(result);

    if (progressDlg != null) {
      progressDlg.dismiss();
    }

    // Only a listener set before the task finishes is notified.
    if (listener != null) {
      listener.onAsyncTaskComplete(result);
    }
  }
}
