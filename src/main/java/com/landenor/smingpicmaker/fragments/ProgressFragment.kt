/*
 * Runs the smingpic creation worker over a list of image path sets, shows its running count
 * against the total, and then switches to a success or failure panel. newInstance packs the path
 * sets and nick into the arguments, onCreate unpacks them, and onCreateView starts the worker only
 * on a fresh creation. A recreated fragment instead closes itself on resume. Worker callbacks
 * update the counter and, on finish, fade the progress layout out before filling in the result
 * panel. The show and close buttons both end in closeSelf, which tells the optional listener and
 * removes the fragment.
 */
package com.landenor.smingpicmaker.fragments

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import com.landenor.smingpicmaker.R
import com.landenor.smingpicmaker.databinding.FragmentProgressBinding
import com.landenor.smingpicmaker.make_smingpic.SmingPicWritePathWorker
import com.landenor.smingpicmaker.nick.MyNick
import com.landenor.smingpicmaker.type.ImagePathSetList
import com.landenor.smingpicmaker.util.CommonUtil
import com.landenor.smingpicmaker.util.MyAnimator
import com.landenor.smingpicmaker.util.MyFileController

/**
 * 説明 :
 * このFragmentは、スミング画像作成処理を実行し進捗表示をするためのものです。
 * スミング画像作成処理の過程を表示するとともに、作成したスミング画像を
 * 表示するコントローラの役割も持っています。
 *
 */

class ProgressFragment : Fragment(), View.OnClickListener {
    companion object {
        /**
         * This is called from caller when ProgressFragment is started at first.
         */
        fun newInstance(imagePathSetList: ImagePathSetList, nick: MyNick): ProgressFragment {
            // The keys are private instance fields, so they are read from the new instance, and
            // they match the ones onCreate reads back.
            val fragment = ProgressFragment()
            val bundle = Bundle()
            bundle.putSerializable(fragment.BD_KEY_PATH_SET_LIST, imagePathSetList)
            bundle.putSerializable(fragment.BD_KEY_NICK_DATA, nick)
            fragment.arguments = bundle
            return fragment
        }
    }

    fun interface ProgressFragmentListener {
        /**
         * This is called when ProgressFragment is closed.
         */
        fun onFragmentClose()
    }

    /**
     * Set in onCreateView; every worker callback and animation listener writes through it, so they
     * rely on the view having been created.
     */
    lateinit var binding: FragmentProgressBinding

    /**
     * Only the outer list size is shown here, as the total; for example, three path sets show a
     * total of 3.
     */
    private lateinit var imagePathSetList: List<List<String>>
    private lateinit var nick: MyNick

    private val BD_KEY_PATH_SET_LIST = "bundle_path_set_list"
    private val BD_KEY_NICK_DATA = "nick_data"

    /**
     * Set when the view is rebuilt from saved state, in which case no worker is started and
     * onResume removes the fragment.
     */
    private var needClose = false

    private var progressFragmentListener: ProgressFragmentListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // requireArguments throws if the fragment was not built through newInstance, and the casts
        // assume the two serializable values stored there.
        requireArguments().let {
            val data = it.getSerializable(BD_KEY_PATH_SET_LIST) as ImagePathSetList
            imagePathSetList = data.pathSetList
            nick = it.getSerializable(BD_KEY_NICK_DATA) as MyNick
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Binding
        binding = FragmentProgressBinding.inflate(inflater, container, false)

        binding.btnShow.setOnClickListener(this@ProgressFragment)
        binding.btnClose.setOnClickListener(this@ProgressFragment)

        // Starting the worker only when there is no saved state keeps a recreation from starting a
        // second run.
        if (savedInstanceState == null) {
            binding.txtCurrent.text = "0"
            binding.txtTotal.text = imagePathSetList.size.toString()

            // 非同期処理を起動してスミング画像を作成する
            SmingPicWritePathWorker.run(
                requireContext().applicationContext, this@ProgressFragment,
                SmingPicWritePathWorker.PathWorkerParam(
                    nick, imagePathSetList,
                    object : SmingPicWritePathWorker.SmingPicWritePathWorkerListener {
                        override fun onSmingPicWriteProgress(progress: Int) {
                            // スミング画像作成進捗表示更新
                            binding.txtCurrent.text = progress.toString()
                        }

                        // On failure the count is replaced by 0 and only the error message is
                        // passed on.
                        override fun onSmingPicWriteFinish(
                            isSuccess: Boolean,
                            doneCount: Int, errorMessage: String?
                        ) {
                            if (isSuccess) {
                                //スミング画像作成完了（成功）時
                                changeToProgressEnd(true, doneCount, null)
                            } else {
                                //スミング画像作成完了（失敗）時
                                changeToProgressEnd(false, 0, errorMessage)
                            }
                        }
                    })
            )
        } else {
            // Activity再生成時
            // TODO: 現状はCloseするのみ。ステートを保存して復活させるべきか？
            needClose = true
        }

        return binding.root
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.btn_show -> showCreatedImage()
            R.id.btn_close -> closeSelf()
        }
    }

    override fun onResume() {
        super.onResume()
        // Closing is deferred to here, so the removal is committed only once the recreated
        // fragment has resumed.
        if (needClose) {
            closeSelf()
        }
    }

    fun setProgressFragmentListener(listener: ProgressFragmentListener) {
        progressFragmentListener = listener
    }

    /**
     * This method is called when the next operation is chosen after this fragment works finished.
     * This notifies the listener and removes this fragment.
     */
    private fun closeSelf() {
        // The listener is told before the removal transaction is built, and only if one has been
        // set.
        progressFragmentListener?.onFragmentClose()

        // 画面を閉じる
        requireActivity().supportFragmentManager.beginTransaction().apply {
            setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE)
            remove(this@ProgressFragment)
            // State loss is allowed, so the removal still commits if the activity has already
            // saved its state.
            commitAllowingStateLoss()
        }
    }

    /**
     * This is called when the button to show the created image is tapped.
     * (The button to show the created image is displayed at the bottom of
     * the progress fragment when the task completes.)
     */
    private fun showCreatedImage() {
        // The view intent and the close run after a short delay.
        Handler(Looper.getMainLooper()).postDelayed({
            // Within the 500 ms delay the fragment may have been detached, in which case context
            // is null and nothing happens.
            context?.let { context ->
                val firstFilePath = SmingPicWritePathWorker.firstFilePath
                // firstFilePath is read from the worker object; if it is null, the file is gone,
                // or no content Uri is found, the fragment stays open.
                if (firstFilePath != null && MyFileController.isFileExist(firstFilePath)) {
                    MyFileController.getContentUriFromPath(context, firstFilePath)?.let { uri ->
                        val intent = Intent(Intent.ACTION_VIEW, uri)
                        // A failure to start the viewer, for example when no app handles the Uri,
                        // is only logged, and the fragment still closes.
                        try {
                            startActivity(intent)
                        } catch (e: Exception) {
                            CommonUtil.writeException(e)
                        }

                        // 処理完了画面を閉じる
                        closeSelf()
                    }
                }
            }
        }, 500)
    }

    /**
     * 進捗表示のレイアウトから完了表示のレイアウトに切り替える
     * @param result 結果成功時trueを設定
     */
    private fun changeToProgressEnd(result: Boolean, doneCnt: Int, errMsg: String?) {
        // The button bar animation is started together with the fade of the progress layout.
        MyAnimator(binding.layoutButtonbar, 2).animate()
        // The result panel is filled in and swapped in only when the fade ends, so the old layout
        // has faded out first.
        binding.layoutProgressIng.animate().alpha(0f).setListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                if (result) {
                    setupToCompleteView(doneCnt)
                } else {
                    // A failing finish must carry a non-null message; a null here throws.
                    setupToFailView(errMsg!!)
                }
                binding.layoutProgressIng.visibility = View.INVISIBLE
                binding.layoutProgressDone.visibility = View.VISIBLE
            }
        })
    }

    /**
     * アニメーション完了後に起動され、処理完了画面の表示を担う
     * @param doneCnt 画像作成完了件数
     */
    fun setupToCompleteView(doneCnt: Int) {
        // doneCnt is formatted into the done message, so a count of 3 puts 3 into that string.
        binding.txtDetailMessage.text  = String.format(getString(R.string.msg_sming_pic_make_done), doneCnt)
        // The show button is enabled only on success, so the failure panel cannot open a viewer.
        binding.btnShow.isEnabled = true
    }

    /**
     * アニメーション完了後に起動され、失敗完了画面の表示を担う
     * @param lastErrMsg 最終エラーメッセージ
     */
    fun setupToFailView(lastErrMsg: String) {
        // The failure view reuses the detail text for the worker's last error and swaps the icon
        // and the headline.
        binding.txtDetailMessage.text = lastErrMsg
        binding.imgResultIcon.setImageResource(R.drawable.ic_warning_orange_128dp)
        binding.txtResultMsg.setText(R.string.msg_err_make_sming_pic)
    }
}
