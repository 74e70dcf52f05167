package com.landenor.smingpicmaker.smingList;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.landenor.smingpicmaker.C;
import com.landenor.smingpicmaker.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

// 디시인사이드 갤러리로부터 동영상&음악 목록을 로드하는 ASyncTask
public class VideoListLoader extends AsyncTask<Void, Void, Boolean> {

	public interface VideoListLoadListener {
		/*	onVideoListLoadComplete: 파싱 완료 시 호출된다.
			파싱에 성공하여 항목을 찾아냈을 경우, isSuccess의 값이 true가 되고, dicItemList 파라미터에 결과 항목들이 배열 형태로 들어오게 된다.
			파싱에 실패한 경우, isSuccess의 값이 false가 되고, errMsg 파라미터로 에러메세지가 전달된다.	*/
		void onVideoListLoadComplete(boolean isSuccess, boolean isVidoeList, List<Map<String, String>> dicItemList, String errMsg);
	}

	private WeakReference<Context>	contextRef;
	private String url;
	private String userAgent;
	private List<Map<String, String>>	dicItemList;
	private String lastErrMsg;
	private VideoListLoadListener	loadListener;
	private boolean isVideoList = true;		// 동영상 목록을 로드ㅐ한 경우 true, 음악 목록을 로드한 경우 false

	public VideoListLoader(Context context, String url) {
		this.contextRef = new WeakReference<Context>(context);
		this.url = url;
		this.userAgent = C.GetUserAgent(context);
		this.dicItemList = new ArrayList<Map<String,String>>();
	}

	public void setVideoListLoadListener(VideoListLoadListener listener) {
		this.loadListener = listener;
	}

	@Override
	protected Boolean doInBackground(Void... voids) {
		// The context is held weakly. If it is already gone, the task fails with a fixed English
		// message, because a localized string needs the context.
		Context context = contextRef.get();
		if (context == null) {
			lastErrMsg = "Fail to get context reference.";
			return false;
		}

		try {
			String html = getHtml(this.url);
			if (html == null) {
				lastErrMsg = context.getString(R.string.msg_http_request_fail);
				return false;
			}

			// A page carrying the deletion notice is reported as a failure with its own message
			// instead of being parsed.
			if (html.indexOf("해당게시물은 삭제 되었습니다.") > 0) {
				lastErrMsg = context.getString(R.string.msg_http_article_deleted);
				return false;
			}

			// For a music list below SDK 21 this stores null, and the task still reports success.
			this.dicItemList = getUrlList(html);
			return true;
		}
		catch (Exception ex) {
			lastErrMsg = ex.getLocalizedMessage();
			FirebaseCrashlytics.getInstance().recordException(ex);
			return false;
		}
	}

	@Override
	protected void onPostExecute(Boolean isSuccess) {
		// This runs on the UI thread. Without a listener the result is dropped.
		if (loadListener != null) {
			loadListener.onVideoListLoadComplete(isSuccess, this.isVideoList, this.dicItemList, this.lastErrMsg);
		}
	}

	/* 첨부된 음악 또는 동영상 정보들을 파싱해서 가져오는 역할을 담당한다. */
	private List<Map<String, String>> getUrlList(String html) throws RuntimeException {
		String contentBody = getContentBody(html);
		if (contentBody == null) {
			throw new RuntimeException("디씨 본문 영역을 찾을 수 없습니다.\nURL: " + url);
		}

		// The flag is set before the parser is chosen, so it is still correct when null is
		// returned below.
		isVideoList = !contentBody.contains("SID M:");
		DcWebParser urlParser = null;
		// The music marker is checked first and wins over the title and URL markers. Pages with
		// neither fall back to the plain URL parser.
		if (contentBody.contains("SID M:")) {
			urlParser = new DcWebMusicParser();
		}
		else if (contentBody.contains("TITLE: ") && contentBody.contains("URL: ")) {
			urlParser = new DcWebVideoParser();
		}
		else {
			urlParser = new DcWebUrlParser();
		}

		if (urlParser instanceof DcWebMusicParser && Build.VERSION.SDK_INT < 21) {
			return null;  	// 음악 목록일 때, 안드로이드 롤리팝 미만 버전에서는 null을 반환
		}

		return urlParser.parse(contentBody);
	}

	private String getHtml(String urlStr) throws Exception {
		OkHttpClient client = new OkHttpClient();
		Request request = new Request.Builder()
				.url(urlStr)
				.addHeader("User-Agent", this.userAgent)
				.build();
		// The body is returned whatever the HTTP status is. Null comes back only when there is no
		// body.
		Response response = client.newCall(request).execute();
		ResponseBody body = response.body();

		if (body == null) {
			return null;
		} else {
			return body.string();
		}
	}

	// 전체 HTML 소스에서 본문을 잘라내어 리턴한다
	private String getContentBody(String html) {
		// The body is the text between these two markers. A null result is treated as "no body
		// area found".
		return C.Slice(html, "thum-txtin", "reco-search");
	}

}
