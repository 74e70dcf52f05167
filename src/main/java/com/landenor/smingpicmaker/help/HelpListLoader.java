/*
 * Downloads a text document from a server URL on a background thread, parses it as a JSON object
 * and turns each entry of its "list_help_item" array into a HelpItem with a title and url. The
 * success flag, an error message and the list go to the registered listener in onPostExecute on
 * the UI thread, so setHelpListLoaderListener must be called before the task runs.
 */
package com.landenor.smingpicmaker.help;

import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HelpListLoader extends AsyncTask<Void, Void, Boolean>
{
    public interface HelpListLoaderListener
    {
        void onHelpListLoadFinish(boolean bSuccess, String errMsg, List<HelpItem> listHelpItems);
    }

    private String serverUrl;
    /**
     * Starts empty, so the listener gets an empty string rather than null when loading succeeds.
     */
    private String lastError = "";
    private List<HelpItem> listHelpItems = null;
    private HelpListLoaderListener listener = null;

    public HelpListLoader(String serverUrl)
    {
        this.serverUrl = serverUrl;
        this.listHelpItems = new ArrayList<>();
    }

    public void setHelpListLoaderListener(HelpListLoaderListener listener)
    {
        this.listener = listener;
    }

    @Override
    protected Boolean doInBackground(Void... voids)
    {
        StringBuilder sb = new StringBuilder();

        try
        {
            URL url = new URL(serverUrl);
            URLConnection con = url.openConnection();
            try (BufferedReader in = new BufferedReader(new InputStreamReader(con.getInputStream())))
            {
                String line;
                while ((line = in.readLine()) != null)
                {
                    // readLine strips line endings, so each line gets a newline back before the
                    // text is parsed.
                    sb.append(line);
                    sb.append("\n");
                }
            }
        }
        catch (IOException e)
        {
            // A network or read failure returns here, so no parsing is tried and the list stays
            // empty.
            lastError = e.getLocalizedMessage();
            return false;
        }

        try
        {
            JSONObject jObj = new JSONObject(sb.toString());
            // A missing key, or an entry without "title" or "url", throws JSONException; entries
            // added before that point stay in the list.
            JSONArray jArray = jObj.getJSONArray("list_help_item");
            for (int i = 0; i < jArray.length(); i++)
            {
                JSONObject jo = jArray.getJSONObject(i);

                HelpItem helpItem = new HelpItem();
                helpItem.setTitle(jo.getString("title"));
                helpItem.setUrl(jo.getString("url"));
                listHelpItems.add(helpItem);
            }
        }
        catch (JSONException e)
        {
            lastError = e.getLocalizedMessage();
            return false;
        }

        return true;
    }

    @Override
    protected void onPostExecute(Boolean aBoolean)
    {
        listener.onHelpListLoadFinish(aBoolean, lastError, this.listHelpItems);
    }
}
