package com.landenor.smingpicmaker;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.landenor.smingpicmaker.dao.StatisticDAO;
import com.landenor.smingpicmaker.dialog.StatisticsInitDlg;
import com.landenor.smingpicmaker.nick2.MyNewNick;
import com.landenor.smingpicmaker.service.NewAutoCaptureService;
import com.landenor.smingpicmaker.type.FavArtist;
import com.landenor.smingpicmaker.util.ArtistThumbnailManager;

import java.io.File;
import java.util.List;

/**
 * 앱 사용 통계 Activity
 */
public class StatisticActivity extends AppCompatActivity {

    /**
     * Becomes true only after a favorite-nick reset has succeeded and its dialog has been
     * dismissed. It is returned to the caller as "is_nick_count_init_yn".
     */
    private boolean nickCountInitYn = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_statistic);

        // 액션바 기본 설정
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }

        // 데이터 취득
        StatisticDAO dao = new StatisticDAO(this);
        // 데이터 바인딩
        bindStatisticsData(dao);
        // 기준일시 바인딩
        bindStatisticsBaseDt(dao);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_statistics, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        // The home button goes through onBackPressed so the result intent is always set.
        if (id == android.R.id.home) {
            //noinspection deprecation
            onBackPressed();
            return true;
        } else if (id == R.id.action_init) {
            // Statistics cannot be reset while the auto capture service is running.
            if (NewAutoCaptureService.IsRunning(this)) {
                C.AlertDlg(this, R.string.msg_cant_reset_while_autocap);
                return true;
            }
            // 초기화 대화상자의 결과에 따라 실행할 리스너 설정
            StatisticsInitDlg dlg = new StatisticsInitDlg();
            dlg.setStatisticsInitDlgListener((isInitPicCount, isInitFavNick, isInitFavArtist) -> {
                // Nothing is reset if no item was selected in the dialog.
                if (isInitPicCount || isInitFavNick || isInitFavArtist) {
                    initStatistics(isInitPicCount, isInitFavNick, isInitFavArtist);
                }
            });
            dlg.show(getFragmentManager(), null);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Sets the result and finishes without calling super. The result is always RESULT_OK, even
     * when nothing was reset.
     */
    @SuppressLint("MissingSuperCall")
    @Override
    public void onBackPressed() {
        // 결과 전달
        Intent resultIntent = new Intent();
        resultIntent.putExtra("is_nick_count_init_yn", nickCountInitYn);

        setResult(Activity.RESULT_OK, resultIntent);

        finish();
    }

    /**
     * 설정에 따라 통계정보를 초기화 한다.
     * @param isInitPicCount 횟수 초기화에 대한 설정
     * @param isInitFavNick '즐겨쓰는 닉네임' 초기화에 대한 설정 (각각 대응하는 통계항목 데이터 삭제)
     * @param isInitFavArtist '많이듣는 아티스트' 초기화에 대한 설정
     */
    private void initStatistics(boolean isInitPicCount, boolean isInitFavNick, boolean isInitFavArtist) {
        // Resets run in order: picture count, favorite nick, favorite artist. The first failure
        // skips the remaining resets, but resets already done stay done and only the failure
        // message is shown.
        StatisticDAO dao = new StatisticDAO(this);
        boolean isInitSuccess = true;

        if (isInitPicCount) {
            isInitSuccess = dao.resetSmingPicCount();
        }
        if (isInitSuccess && isInitFavNick) {
            isInitSuccess = dao.resetFavoriteNick();
        }
        if (isInitSuccess && isInitFavArtist) {
            // Thumbnails are deleted before the artist data, so they are gone even if
            // resetFavoriteArtist fails.
            ArtistThumbnailManager.DeleteAllThumbnails(this);
            isInitSuccess = dao.resetFavoriteArtist();
        }
        if (isInitSuccess) {
            // The screen is refreshed only when the user dismisses the success dialog.
            C.AlertDlg(this, R.string.msg_statistics_init_done, (dialog, which) -> {
                if (isInitPicCount) {
                    bindSmingPicCount(0);
                }
                if (isInitFavNick) {
                    bindFavoriteNickData(null);
                    nickCountInitYn = true;
                }
                if (isInitFavArtist) {
                    bindFavoriteArtistData(null);
                }
                // 표시된 기준일시가 변경되었으므로 갱신
                bindStatisticsBaseDt(dao);
            });
        } else {
            C.AlertDlg(this, R.string.msg_statistics_init_fail);
        }
    }

    /**
     * DAO를 통해 각 통계 데이터를 조회하여 화면에 표시 (조회되는 데이터가 없는 경우는 없는 경우에 대한 메시지 표시)
     * @param dao 조회에 사용할 DAO 객체
     */
    private void bindStatisticsData(StatisticDAO dao) {
        // 스밍사진 갯수 바인딩
        bindSmingPicCount(dao.getSmingPicCount());
        // 가장 많이 사용하는 닉네임 바인딩
        bindFavoriteNickData(dao.getMostUsedNickList());
        // 가장 많이 들은 아티스트 바인딩
        bindFavoriteArtistData(dao.getMostListenArtist());
    }

    /**
     * 지정한 스밍사진 갯수 데이터를 레이블로 표시
     * @param picCount 스밍사진 갯수 데이터
     */
    private void bindSmingPicCount(long picCount) {
        TextView txtSmingPicCount = findViewById(R.id.txt_sming_pic_count);
        txtSmingPicCount.setText(String.valueOf(picCount));
    }

    /**
     * 지정한 닉네임 리스트를 즐겨쓰는 닉네임 패널에 표시 (Up to 3)
     * @param nickList 닉네임 리스트
     */
    private void bindFavoriteNickData(List<MyNewNick> nickList) {
        int layoutRes = R.id.layout_fav_nick;
        // With no data, the "none" panel is shown and the list layout is hidden.
        if (nickList == null || nickList.isEmpty()) {
            setVisibilityPanels(R.id.layout_fav_nick_none, layoutRes);
            return;
        }

        // Only three slots exist, so the list must hold at most three nicks.
        final int[] itemResIDs =
                {R.id.layout_fav_nick_item1, R.id.layout_fav_nick_item2, R.id.layout_fav_nick_item3};
        int itemIndex = 0;
        for (MyNewNick item : nickList) {
            // Only filled slots are made visible; unused slots keep their layout visibility.
            View parentView = findViewById(itemResIDs[itemIndex++]);
            parentView.setVisibility(View.VISIBLE);
            // 클릭 시 닉네임 미리보기 화면으로 이동
            parentView.setOnClickListener(v -> {
                Intent nickIntent = new Intent(StatisticActivity.this, NewNickPreviewActivity.class);
                // The nick is read back by NewNickPreviewActivity under the same key as a
                // Serializable extra.
                nickIntent.putExtra("nick_data", item);
                startActivity(nickIntent);
            });
            bindFavoriteNickData(parentView, item);
        }
    }

    /**
     * 지정한 닉네임 데이터를 대응하는 레이아웃에 표시.
     * @param parentView 닉네임이 표시될 레이아웃
     * @param item 표시할 닉네임
     */
    private void bindFavoriteNickData(View parentView, @NonNull MyNewNick item) {

        ImageView imgViewNick = parentView.findViewById(R.id.img_view_nick);
        TextView txtTitle = parentView.findViewById(R.id.txt_nick_title);
        TextView txtUseCount = parentView.findViewById(R.id.txt_use_count);

        // The view's measured size is known only at pre-draw time. The listener is removed in
        // finally so it runs once even if starting the thread fails. The nick is drawn off the UI
        // thread, and the bitmap is set back on it.
        imgViewNick.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                Thread thread;
                try {
                    thread = new Thread(() -> {
                        Bitmap bitmap = Bitmap.createBitmap(imgViewNick.getMeasuredWidth(),
                                imgViewNick.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
                        Canvas canvas = new Canvas(bitmap);
                        item.draw(StatisticActivity.this, canvas);
                        StatisticActivity.this.runOnUiThread(() -> {
                            imgViewNick.setImageBitmap(bitmap);
                        });
                    });
                    thread.start();
                } finally {
                    imgViewNick.getViewTreeObserver().removeOnPreDrawListener(this);
                }

                return true;
            }
        });

        txtTitle.setText(item.title);
        txtUseCount.setText(String.format(getString(R.string.msg_use_count), item.useCount));
    }

    /**
     * 지정한 아티스트 정보 리스트를 많이 들은 아티스트 패널에 표시 (Up to 5)
     * @param artistList 아티스트 리스트
     */
    private void bindFavoriteArtistData(List<FavArtist> artistList) {
        int layoutRes = R.id.layout_fav_artist;
        if (artistList == null || artistList.isEmpty()) {
            setVisibilityPanels(R.id.layout_fav_artist_none, layoutRes);
            return;
        }

        // Only five slots exist, so the list must hold at most five artists.
        int[] itemResIDs = new int[] {
                R.id.layout_fav_artist_item1, R.id.layout_fav_artist_item2, R.id.layout_fav_artist_item3,
                R.id.layout_fav_artist_item4, R.id.layout_fav_artist_item5};
        int itemIndex = 0;
        for (FavArtist item : artistList) {
            // Unlike the nick slots, artist slots are not made visible here.
            View parentView = findViewById(itemResIDs[itemIndex++]);
            bindFavoriteArtistData(parentView, item);
        }
    }

    /**
     * 지정한 아티스트를 대응하는 레이아웃에 표시.
     * @param parentView 아티스트 데이터가 표시될 레이아웃
     * @param item 표시할 아티스트
     */
    private void bindFavoriteArtistData(View parentView, FavArtist item) {

        ImageView imgViewThumbnail = parentView.findViewById(R.id.img_thumbnail);
        TextView txtArtistName = parentView.findViewById(R.id.txt_artist_name);
        TextView txtListenCount = parentView.findViewById(R.id.txt_listen_count);

        // thumbnail 표시
        File thumbFile = ArtistThumbnailManager.GetThumbnailImageFile(this, item.thumbnailFilename);
        Glide.with(this).load(thumbFile)
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
                .into(imgViewThumbnail);

        txtArtistName.setText(item.artistName);
        txtListenCount.setText(String.format(getString(R.string.msg_listen_song_count), item.listenCount));
    }

    /**
     * 표시할 패널 이외의 다른 패널은 감춤.
     * @param displayLayoutId 표시할 레이아웃 ID
     * @param keyLayoutId 표시할 레이아웃에 대응하여 짝을 이루어 표시시키거나 감출 레이아웃 ID
     *                 (표시할 레이아웃: visible, 감출 레이아웃: invisible)
     */
    private void setVisibilityPanels(int displayLayoutId, int keyLayoutId) {
        // If either view is missing, neither is changed. INVISIBLE keeps the hidden panel's space
        // in the layout.
        View disVisView = findViewById(displayLayoutId);
        View invisView = findViewById(keyLayoutId);
        if (disVisView == null || invisView == null) {
            return;
        }
        disVisView.setVisibility(View.VISIBLE);
        invisView.setVisibility(View.INVISIBLE);
    }

    /**
     * 각 항목의 통계 기준일시 데이터를 화면에 표시한다.
     * @param dao 조회에 사용할 DAO 객체
     */
    private void bindStatisticsBaseDt(StatisticDAO dao) {
        // Dates are in the order picture count, favorite nick, favorite artist. The array must not
        // hold more than three entries.
        long[] baseDts = dao.getStatisticsBaseDt();
        // 출력될 TextView의 ID 배열 (항목 갯수는 포함된 기준일시 데이터와 항목순서는 동일)
        int[] msgViewIds = {R.id.txt_base_dt_sming_pic, R.id.txt_base_dt_fav_nick, R.id.txt_base_dt_fav_artist};
        for (int i = 0; i < baseDts.length; i++) {
            TextView txt = findViewById(msgViewIds[i]);
            if (txt != null) {
                // 기준일시 정보 메시지를 만든다.
                String baseDtFormatted = C.GetFormattedDateTimeString(baseDts[i], "yyyy-MM-dd");
                String baseDtMsg = String.format(getString(R.string.msg_statistics_base_dt), baseDtFormatted);
                txt.setText(baseDtMsg);
            }
        }
    }
}
