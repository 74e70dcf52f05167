/*
 * Shows one nick gallery item (image, keywords, content, like and comment counts) and lets the
 * user like it, open its comments and save its image. onCreate reads the item from the arguments
 * and preloads an interstitial ad, and onCreateView binds the views and matches the like state to
 * the like list stored on disk. onViewCreated adds a save menu action, which asks for storage
 * permission on Q and below before calling downloadFileAsync. The download runs off the main
 * thread and hands the bytes to saveImage, which writes the file, shows a saved alert that can
 * show the ad, and asks the media scanner to scan the file. A like toggle updates the screen first
 * and then calls requestDoLike, which records the like on disk only when the server accepts it.
 */
package com.landenor.smingpicmaker.nick_gallery

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.webkit.MimeTypeMap
import android.widget.Toast

import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.view.MenuProvider
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle

import com.bumptech.glide.Glide
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.gson.Gson
import com.landenor.smingpicmaker.R
import com.landenor.smingpicmaker.dao.NickGalleryDAO
import com.landenor.smingpicmaker.databinding.FragmentNickGalleryDetailBinding
import com.landenor.smingpicmaker.network.NetManager
import com.landenor.smingpicmaker.util.CommonUtil
import com.landenor.smingpicmaker.util.LocalImageManager
import com.landenor.smingpicmaker.util.MyAdManager
import com.landenor.smingpicmaker.util.MyAlert
import com.landenor.smingpicmaker.util.MyFileController
import com.landenor.smingpicmaker.util.MySweetAlert
import com.landenor.smingpicmaker.util.MyUUID

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.net.URL

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import xyz.hanks.library.bang.SmallBangView

class NickGalleryDetailFragment : Fragment() {
    companion object {
        private const val BD_KEY_NICK_GALLERY_ITEM = "nick_gallery_item"

        /**
         * The item is stored as a Serializable, and onCreate casts it back without a null check,
         * so this factory must be used to create the fragment.
         */
        fun newInstance(nickItem: NickGalleryItem) = NickGalleryDetailFragment().apply {
            arguments = Bundle().apply {
                putSerializable(BD_KEY_NICK_GALLERY_ITEM, nickItem)
            }
        }
    }

    private lateinit var binding: FragmentNickGalleryDetailBinding

    /**
     * Set by the load callback when loading succeeds and cleared when it fails; the saved alert's
     * OK button shows it only while it is non-null.
     */
    private var mInterstitialAd: InterstitialAd? = null
    private lateinit var nickItem: NickGalleryItem

    /**
     * The comment screen returns the new count in "comment_count". A missing extra gives 0, which
     * shows the write-comment prompt instead of a count. Nothing changes unless the result is
     * RESULT_OK.
     */
    private val requestCommentLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == Activity.RESULT_OK) {
            this.nickItem.commentCount = it.data?.getIntExtra("comment_count", 0) ?: 0
            binding.txtCommentCount.text =
                if (this.nickItem.commentCount == 0) getString(R.string.msg_write_comment)
                else getString(R.string.msg_comment_count_desc, this.nickItem.commentCount)
        }
    }

    /**
     * Launched only from the save menu on SDK Q or lower. If the user grants permission, the
     * download starts straight away, so the user does not have to press save again.
     */
    private val writeMediaPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGrant: Boolean ->
            if (isGrant) { // 권한 허락됨 -> 실제 파일 다운로드를 수행할 수 있는 코드로 이동한다.
                downloadFileAsync(requireContext())
            } else { // 권한 거부됨 -> 권한이 필요하다는 안내를 보여준다.
                activity?.let {
                    MySweetAlert.showErr(it,
                        R.string.need_permission,
                        R.string.msg_permission_deny)
                }
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val context = requireContext()
        // A missing argument casts null to a non-null type and throws here.
        nickItem = arguments?.getSerializable(BD_KEY_NICK_GALLERY_ITEM) as NickGalleryItem
        activity?.title = nickItem.representKeyword

        // Loaded once per fragment creation. Until the callback fires, mInterstitialAd stays null
        // and no ad is shown after saving.
        InterstitialAd.load(context,
            MyAdManager.getInterstitialAdId(context, R.string.ad_id_nick_save_interstitial),
            MyAdManager.getAdRequest(),
            object : InterstitialAdLoadCallback() {
                override fun onAdLoaded(interstitialAd: InterstitialAd) {
                    super.onAdLoaded(interstitialAd)
                    mInterstitialAd = interstitialAd
                }

                override fun onAdFailedToLoad(adError: LoadAdError) {
                    super.onAdFailedToLoad(adError)
                    mInterstitialAd = null
                }
            })
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FragmentNickGalleryDetailBinding.inflate(inflater, container, false)
        Glide.with(this)
            .asBitmap()
            .load(Uri.parse(nickItem.getImageUrl()))
            .into(binding.imgNickImage)
        binding.txtKeywords.text = nickItem.getAllKeyword()
        // The branch reads isLike before it is flipped. Example: likeCount 5 and not liked gives
        // the animation, a selected heart, count 6, isLike true, and then requestDoLike(nickId,
        // true).
        binding.likeHeart.setOnClickListener {
            if (nickItem.isLike) {
                // 활성화된 하트를 클릭했으니까 당연히 비활성화시킨다.
                binding.likeHeart.isSelected = false
                nickItem.likeCount -= 1
            } else {
                // 비활성화된 하트를 클릭했으니까 당연히 활성화 애니메이션을 보여주고 활성화시킨다.
                binding.likeHeart.likeAnimation()
                binding.likeHeart.isSelected = true
                nickItem.likeCount += 1
            }
            binding.txtLikeCount.text = getString(R.string.msg_like_count_desc, nickItem.likeCount)
            // Flipped after the count update so that the request carries the new state.
            nickItem.isLike = !nickItem.isLike
            requestDoLike(nickItem.nickId, nickItem.isLike)
        }
        binding.txtLikeCount.text = getString(R.string.msg_like_count_desc, nickItem.likeCount)
        binding.txtCommentCount.text =
            if (nickItem.commentCount == 0) getString(R.string.msg_write_comment)
            else getString(R.string.msg_comment_count_desc, nickItem.commentCount)
        // Sends the whole item to the comment screen; the returned count is applied by
        // requestCommentLauncher.
        binding.txtCommentCount.setOnClickListener {
            Intent(context, NickGalleryCommentActivity::class.java).apply {
                putExtra("nick_gallery_item", nickItem)
            }.also {
                requestCommentLauncher.launch(it)
            }
        }
        binding.txtContent.text = nickItem.content

        // disk 에 저장된 좋아요 목록과 좋아요 상태를 일치시킨다.
        val likeList = NickGalleryDAO(requireContext()).getLikeList()
        // Replaces the item's isLike with the stored list, which requestDoLike updates only after
        // the server confirms.
        nickItem.isLike = likeList.contains(nickItem.nickId)
        val likeHeart: SmallBangView = binding.likeHeart
        likeHeart.isSelected = nickItem.isLike

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Bound to viewLifecycleOwner at RESUMED, so the menu is there only while the view is
        // resumed.
        requireActivity().addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                menuInflater.inflate(R.menu.menu_nick_gallery_detail, menu)
            }

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                val context = context ?: return false
                when (menuItem.itemId) {
                    R.id.action_save -> {
                        // Only API 29 and lower check WRITE_EXTERNAL_STORAGE; newer versions
                        // download at once. When permission is missing, the launcher callback
                        // continues the save.
                        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q
                            && ContextCompat.checkSelfPermission(context,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {
                            writeMediaPermissionLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            return true
                        }

                        downloadFileAsync(context)
                        return true
                    }
                    else -> return false
                }
            }
        }, viewLifecycleOwner, Lifecycle.State.RESUMED)
    }

    // 권한을 확보한 후에 부를 저장 수행 함수
    private fun downloadFileAsync(context: Context) {
        // getMimeType opens a blocking network stream, so it runs on a new thread; the OkHttp
        // response then arrives on OkHttp's own thread.
        Thread {
            // 원본 이미지의 mimetype 에서 확장자를 추출한다.
            var ext = "png"
            try {
                getMimeType(nickItem.getImageUrl())?.let {
                    // Keeps the part after the slash, e.g. "image/jpeg" becomes "jpeg".
                    ext = it.substring(it.indexOf("/") + 1)
                }
            } catch (e: Exception) {
                CommonUtil.writeException(e)
            }

            val client = OkHttpClient()
            val request = Request.Builder().url(nickItem.getImageUrl()).build()
            // The image is fetched a second time here, in full, after the header probe.
            client.newCall(request).enqueue(object : okhttp3.Callback {
                override fun onFailure(call: okhttp3.Call, e: IOException) {
                    CommonUtil.writeException(e)
                }

                override fun onResponse(call: okhttp3.Call, response: okhttp3.Response) {
                    try {
                        // A non-success response is closed and dropped, with no message to the
                        // user.
                        if (!response.isSuccessful) {
                            response.close()
                            return
                        }
                        // bytes() reads the whole body into memory. Exceptions from saveImage land
                        // in the catch below and are only logged.
                        response.body?.bytes()?.let {
                            saveImage(it, ext)
                        }
                    } catch (e: Exception) {
                        CommonUtil.writeException(e)
                    }
                }
            })
        }.start()
    }

    private fun getMimeType(url: String): String? {
        // inJustDecodeBounds reads only the header, so no bitmap is allocated; outMimeType is null
        // if the format is not recognised.
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        val inputStream: InputStream? = URL(url).openStream()
        BitmapFactory.decodeStream(inputStream, null, options)
        inputStream?.close()
        return options.outMimeType
    }

    internal fun saveImage(imageByteArray: ByteArray, ext: String) {
        // A null directory becomes an IOException, which the caller's catch in onResponse logs.
        val nickDir = MyFileController.prepareNickSaveDirectory()
            ?: throw IOException("Can not prepare sub dir: \"스밍짤메이커_낙관\"")

        // 임시 이름을 지정한다. File.renameTo 를 쓰기 위해서.
        var imgFile = File(nickDir, "${System.currentTimeMillis()}.$ext")
        // use closes the stream even when the write throws.
        FileOutputStream(imgFile).use { out ->
            out.write(imageByteArray)
            out.flush()
        }

        // 파일의 실제 mimetype을 알아낸다.
        val realMimetype =
            LocalImageManager.getMimeTypeFromFile(imgFile.path)
        // The extension comes from the saved content rather than the header probe, e.g. image/jpeg
        // maps to "jpg". The new name calls currentTimeMillis again, so it may differ from the
        // temporary name.
        val realExt =
            MimeTypeMap.getSingleton().getExtensionFromMimeType(realMimetype)
        // realMimetype을 알아냈으면 파일명에서 잘못 지정된 확장자를 실제 맞는 확장자로 바꿔준다.
        val properExtFile = File(nickDir, "${System.currentTimeMillis()}.${realExt}")
        // renameTo 함수는 src 파일을 rename 한다. 새 파일을 만드는 것이 아니다.!!
        imgFile.renameTo(properExtFile)
        // File transformation done.

        activity?.runOnUiThread {
            // saveImage runs on a worker thread, so the alert is posted to the UI thread; nothing
            // is shown if the activity is gone.
            MyAlert.show(requireContext(),
                getString(R.string.msg_saved),
                null,
                MyAlert.ButtonAction(getString(android.R.string.ok), DialogInterface.OnClickListener { _, _ ->
                    if (mInterstitialAd != null && context != null) {
                        // The ad appears only after the user taps OK on the saved alert.
                        mInterstitialAd?.show(requireActivity())
                    }
                }),
                null)
        }

        // 새로 생성된 파일을 스캔하도록 미디어 스캐너에 방송을 날린다.
        activity?.sendBroadcast(
            Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(properExtFile)))
    }

    /**
     * The like flag picks the endpoint, doLike or undoLike; the body sends only the id and the
     * device UUID.
     */
    private fun requestDoLike(nickId: Int, like: Boolean) {
        // Returns without sending if the fragment is detached; the on-screen toggle has already
        // happened by then.
        val context = this.context ?: return

        val json = Gson().toJson(LikeInfo(nickId, MyUUID(context).getUuid()))
        val body = json.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
        val service = NetManager.createService(NickGalleryService::class.java, NickGalleryUrl.baseUrl)
        (if (like) service.doLikeNickItem(body) else service.undoLikeNickItem(body))
            .enqueue(object : Callback<ResponseBody> {
                override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                    if (response.isSuccessful) {
                        // Only a successful response updates the stored like list that
                        // onCreateView reads when the view is created again.
                        NickGalleryDAO(context).doLike(nickId, like)
                    } else {
                        // The HTTP code is added to the failure message.
                        Toast.makeText(context,
                            context.getString(R.string.msg_fail_to_like) + "response code: ${response.code()}",
                            Toast.LENGTH_SHORT).show()
                    }
                }

                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    // Transport failures show the same message without a code.
                    Toast.makeText(context, R.string.msg_fail_to_like, Toast.LENGTH_SHORT).show()
                }
            })
    }
}
