/*
 * Feeds a RecyclerView with nicks, one inflated row each, showing the trimmed title and an icon.
 * The two special nicks get fixed drawables, and any other nick gets a thumbnail rendered on the
 * fly through MyNewNick.drawAsFull. Each row's holder listens to its own clicks and forwards row
 * taps, thumbnail taps and long presses to the listener. Each callback gets the adapter position
 * and the nick at that position in the current list.
 */
package com.landenor.smingpicmaker.nick2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.landenor.smingpicmaker.C;
import com.landenor.smingpicmaker.R;

import java.util.List;

public class NewNickAdapter extends RecyclerView.Adapter<NewNickAdapter.MyNewNickItemHolder>
{
    // 呼び出し元でコールバックの受信処理を担当するクラスで実装する
    public interface NewNickListItemListener
    {
        /**
         * ニックリスト要素選択イベント
         */
        void onItemClick(int position, MyNewNick nick);

        /**
         * ニックリスト要素長押しイベント
         */
        void onItemLongClick(int position, MyNewNick nick);

        /**
         * ニックリストのサムネイルクリックイベント
         */
        void onThumbClick(int position, MyNewNick nick);
    }

    /**
     * Replaced wholesale by setData; positions reported to the listener index into whichever list
     * is current at the time of the tap.
     */
    private List<MyNewNick> mListNicks;
    private NewNickListItemListener listener; //リスナ受け取り先
    /**
     * Used for the dp conversion and for drawing thumbnails.
     */
    private Context context;

    // コンストラクタ
    public NewNickAdapter(Context _context, NewNickListItemListener _listener, List<MyNewNick> listNicks)
    {
        mListNicks = listNicks;
        listener = _listener;
        context = _context;
    }

    @Override
    public MyNewNickItemHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        //LayoutInflaterを用いてインスタンスを生成
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.inflater_nick, parent, false);

        return new NewNickAdapter.MyNewNickItemHolder(view);
    }

    @Override
    public void onBindViewHolder(MyNewNickItemHolder holder, int position)
    {
        // 表示するニック
        MyNewNick nickItem = mListNicks.get(position);
        final ImageView mImgIcon = holder.mImgIcon;
        final TextView mNickname = holder.mNickname;

        // title must be non-null here; trim only affects the displayed text, not the nick.
        mNickname.setText(nickItem.title.trim());
        // Special nicks are recognized by comparing the id directly, which gives the same result
        // as isEmptyNick and isRandomNick.
        if (nickItem.nickId == MyNewNick.EMPTY_NICK_ID)
        {
            mImgIcon.setImageResource(R.drawable.ic_unselected_black_38px);
        }
        else if(nickItem.nickId == MyNewNick.RANDOM_NICK_ID)
        {
            mImgIcon.setImageResource(R.drawable.ic_help_outline_black_38dp);
        }
        else
        {
            // ニックを描画したサムネイルを設定する
            drawNick(mImgIcon, nickItem);
        }
    }


    //リストの件数を返す
    @Override
    public int getItemCount()
    {
        return mListNicks.size();
    }


    //表示データを設定する
    public void setData(List<MyNewNick> newNicks)
    {
        // Only the reference is swapped; no notify method is called here, so rows show the new
        // data when the RecyclerView next rebinds them.
        mListNicks = newNicks;
    }

    /**
     * アイテムのイベント処理と保持を行う内部クラス
     */
    class MyNewNickItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener
    {
        ImageView mImgIcon;
        TextView mNickname;

        /**
         * コンストラクタ
         * @param itemView ビューホルダーに設定するビュー
         */
        MyNewNickItemHolder(View itemView)
        {
            super(itemView);

            mImgIcon = (ImageView) itemView.findViewById(R.id.img_type_icon);
            mNickname = (TextView) itemView.findViewById(R.id.txt_nickname);

            //クリックリスナーにこのホルダーを登録
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
            // Registering the thumbnail separately makes its taps arrive with the ImageView as v,
            // which onClick uses to tell them apart from row taps; the thumbnail has no long-click
            // listener of its own.
            mImgIcon.setOnClickListener(this);
        }

        /**
         * クリックしたときのリスナ
         * サムネイルならonThumbClick、それ以外ならonItemClickを呼び出し元に通知する
         *
         * @param v クリックされたビュー
         */
        @Override
        public void onClick(View v)
        {
            int position = this.getAdapterPosition();
            // NO_POSITION means the holder is not bound to a valid item, for example while a
            // removal is pending, and the tap is then ignored.
            if (position == RecyclerView.NO_POSITION)
            {
                return;
            }
            if (listener != null)
            {
                if(v instanceof ImageView)
                {
                    listener.onThumbClick(position, mListNicks.get(position));
                }
                else
                {
                    listener.onItemClick(position, mListNicks.get(position));
                }
            }
        }

        /**
         * 長押ししたときのリスナ
         * @param v クリックされたビュー
         * @return イベントを処理したらtrue
         */
        @Override
        public boolean onLongClick(View v)
        {
            int position = this.getAdapterPosition();
            if (position == RecyclerView.NO_POSITION)
            {
                return false;
            }

            if (listener != null)
            {
                listener.onItemLongClick(position, mListNicks.get(position));
            }
            // The long press is reported as consumed even when no listener is set, so no click is
            // fired after it.
            return true;
        }
    }

    private void drawNick(ImageView imgView, MyNewNick nick)
    {
        // A new 50 dp square ARGB_8888 bitmap, starting transparent, is made and drawn on every
        // bind; drawAsFull draws the chosen object at size 95, centered, with full alpha.
        Bitmap thumbBitmap =
                Bitmap.createBitmap((int) C.GetPixelFromDp(context, 50), (int) C.GetPixelFromDp(context, 50), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(thumbBitmap);
        nick.drawAsFull(context, canvas);
        imgView.setImageBitmap(thumbBitmap);
    }
}
