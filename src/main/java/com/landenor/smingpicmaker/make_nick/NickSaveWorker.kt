package com.landenor.smingpicmaker.make_nick

import android.content.Context
import android.net.Uri

import androidx.lifecycle.LifecycleOwner
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.orhanobut.logger.Logger
import com.landenor.smingpicmaker.R
import com.landenor.smingpicmaker.dao.NickDataDAO
import com.landenor.smingpicmaker.nick.ImageObject
import com.landenor.smingpicmaker.nick.MyNick
import com.landenor.smingpicmaker.nick.NickObject
import com.landenor.smingpicmaker.type.NickObjectTypeAdapter
import com.landenor.smingpicmaker.util.CommonUtil
import com.landenor.smingpicmaker.util.NickImageManager

import java.io.IOException

/**
 * 닉을 저장하기 위한 처리를 동작시키기 위한 클래스.
 */
class NickSaveWorker(val appContext: Context, params: WorkerParameters) : Worker(appContext, params) {
    /**
     * The same keys are used in input and output Data, so KEY_MY_NICK carries the nick in both
     * directions.
     */
    companion object {
        private const val KEY_MY_NICK = "my_nick"
        private const val KEY_LAST_ERROR = "last_error"
        private const val KEY_DELETE_IMAGE_LIST = "delete_image_list"

        /**
         * 작업을 동작시킴.
         * @param appContext 애플리케이션 컨텐트
         * @param lifecycleOwner life circle 콜백을 구현한 객체(activity 등)
         * @param param 작업에 필요한 정보들을 포함한 객체.
         */
        fun run(appContext: Context, lifecycleOwner: LifecycleOwner, param: NickSaveWorkParam) {
            //닉 객체를 json 문자열로 변환.
            val myNickJson = Gson().toJson(param.nick)

            //삭제할 이미지파일 목록을 json 문자열로 변환.
            val deleteImageListJson = Gson().toJson(param.deleteImageFilename)

            //워크 요청을 위한 파라미터.
            val inputData = Data.Builder()
                    .putString(KEY_MY_NICK, myNickJson)
                    .putString(KEY_DELETE_IMAGE_LIST, deleteImageListJson)
                    .build()

            //워크 요청 생성.
            val myWorkRequest = OneTimeWorkRequest.Builder(NickSaveWorker::class.java)
                    .setInputData(inputData)
                    .build()

            //워크 관리자 생성.
            val workManager = WorkManager.getInstance(appContext)

            //워크 큐에 전달.
            workManager.enqueue(myWorkRequest)

            //워크의 생명주기를 관찰한다.
            val observable = workManager.getWorkInfoByIdLiveData(myWorkRequest.id)
            // Fires on every state change, but only SUCCEEDED and FAILED reach the callback. Other
            // end states such as CANCELLED report nothing, and after the lifecycle owner is
            // destroyed nothing is delivered.
            observable.observe(lifecycleOwner) { workInfo: WorkInfo? ->
                if (workInfo?.state == WorkInfo.State.SUCCEEDED) {   //작업 성공.
                    try {
                        //작업 후 전달받은 결과값으로부터 MyNick객체를 복원시킨다.
                        val myNickJson = workInfo.outputData.getString(KEY_MY_NICK)
                        // Decoding registers the NickObject type adapter, while encoding here and
                        // in doWork uses plain Gson, so the two formats must stay compatible.
                        val gson = GsonBuilder().registerTypeAdapter(NickObject::class.java, NickObjectTypeAdapter(Gson())).create()
                        val returnnedNick = gson.fromJson(myNickJson, MyNick::class.java)
                        Logger.v("NickSaveWorker, WorkManager job succeeded. nick id: " + returnnedNick.nickId)
                        param.callback.onNickSaveFinish(true, returnnedNick, null)
                    } catch (e: Exception) {
                        // A result that cannot be parsed is reported as a failed save.
                        CommonUtil.writeException(e)
                        param.callback.onNickSaveFinish(false, null, e.localizedMessage)
                    }
                } else if (workInfo?.state == WorkInfo.State.FAILED) {   //작업 실패.
                    // errMsg is null if the worker failed without putting KEY_LAST_ERROR.
                    val errMsg = workInfo.outputData.getString(KEY_LAST_ERROR)
                    Logger.v("NickSaveWorker, WorkManager job FAILED: $errMsg")
                    param.callback.onNickSaveFinish(false, null, errMsg)
                }
            }
        }
    }

    /**
     * Set by the save helpers before they return false; doWork copies it into the failure output.
     */
    private var lastError: String? = null

    /**
     * 실제 작업을 수행하는 메소드.
     * 백그라운드 스레드에서 동작한다.
     * @return 작업의 결과.
     */
    override fun doWork(): Result {
        //작업 시작.
        val gson = GsonBuilder().registerTypeAdapter(NickObject::class.java, NickObjectTypeAdapter(Gson())).create()

        //MyNick 닉객체를 복원.
        val myNickJson = inputData.getString(KEY_MY_NICK)
        val myNick = gson.fromJson(myNickJson, MyNick::class.java)

        //삭제할 이미지파일 목록을 복원.
        val deleteImageListJson = inputData.getString(KEY_DELETE_IMAGE_LIST)
        // The TypeToken keeps the List<String> element type, which erasure would otherwise lose.
        val listType = object : TypeToken<List<String?>?>() {}.type
        // A null deleteImageFilename was encoded as JSON null and decodes to null, which the check
        // below allows for.
        val deleteImageFilenames = Gson().fromJson<List<String>>(deleteImageListJson, listType)

        try {
            // Fixed 600 ms pause; an interruption is swallowed and the save continues.
            Thread.sleep(600)
        } catch (e: Exception) {
            /* no process */
        }

        //일반이미지와 핑거이미지 데이터를 파일에 저장하고 DB에 닉 정보를 저장한다.
        if (!savePlainImages(appContext, myNick)) {  //일반이미지 저장.
            val outputData = Data.Builder().putString(KEY_LAST_ERROR, lastError).build()
            return Result.failure(outputData)
        }

        // Plain images are saved first, then finger images. A failure in either stops the work
        // before the database is written or any file is deleted.
        if (!saveFingerImages(appContext, myNick)) { //핑거이미지 저장.
            val outputData = Data.Builder().putString(KEY_LAST_ERROR, lastError).build()
            return Result.failure(outputData)
        }

        // Filenames set by the image saves are part of the nick written here. A return of -1 means
        // the database save failed.
        val nickId = NickDataDAO(appContext).saveNick(myNick)
        if (nickId == -1L) {
            lastError = appContext.getString(R.string.msg_err_save_nick_data)
            val outputData = Data.Builder().putString(KEY_LAST_ERROR, lastError).build()
            return Result.failure(outputData)
        } else {
            // The new id goes into the returned JSON so the caller's restored nick carries it.
            myNick.nickId = nickId
        }

        //내부저장소에서는 불필요한 이미지 삭제.
        if (deleteImageFilenames != null && deleteImageFilenames.isNotEmpty()) {
            // Old files are deleted only once the database holds the nick without them. The result
            // of each deletion is ignored.
            deleteImages(appContext, deleteImageFilenames)
        }

        //myNick 객체를 json 문자열로 변환해, 작업 결과로 반환한다.
        val returnData = Data.Builder().putString(KEY_MY_NICK, Gson().toJson(myNick)).build()
        return Result.success(returnData)
    }

    /**
     * 일반 이미지를 내부저장소에 파일로 저장하는 처리.
     * @param context 애플리케이션 컨텐트
     * @param nickToSave 저장할 닉 객체
     * @return 성공여부. 성공이면 true, 실패면 false를 반환.
     */
    private fun savePlainImages(context: Context, nickToSave: MyNick): Boolean {
        //닉 이미지 파일명에 사용될 현재 시각(밀리초)
        val nickDate = System.currentTimeMillis().toString()

        for (nickObject in nickToSave.nickObjectList) {
            if (nickObject.type != 100) continue    //일반 이미지 객체만 처리.
            val imageObj = nickObject as ImageObject
            // Objects without a temporary URI are skipped, because it is cleared once their file
            // is saved.
            val uriStr = imageObj.tmpImageUri ?: continue

            //내부저장소에 일반 이미지 파일을 저장한다.
            val uniqueName = nickDate + "_" + imageObj.objId
            // Example name: time 1700000000000 and objId 3 give "1700000000000_3". objId keeps
            // names distinct within one save.
            try {
                imageObj.imageFilename = NickImageManager.saveNickImage(context,
                        Uri.parse(uriStr), uniqueName)
                // Clearing the URI marks this image as stored, so a later save will not write it
                // again.
                imageObj.tmpImageUri = null
            } catch (e: IOException) {
                CommonUtil.writeException(e)
                lastError = e.localizedMessage
                return false
            }
        }
        return true
    }

    /**
     * 핑거 이미지를 내부저장소에 파일로 저장하는 처리.
     * @param context 애플리케이션 context
     * @param nickToSave 저장할 닉 객체
     * @return 성공여부. 성공이면 true, 실패면 false를 반환.
     */
    private fun saveFingerImages(context: Context, nickToSave: MyNick): Boolean {
        //닉 이미지 파일명에 사용될 현재 시각(밀리초)
        val nickDate = System.currentTimeMillis().toString()

        for (nickObject in nickToSave.nickObjectList) {
            if (nickObject.type != 101) continue    //핑거 이미지 객체만 처리.
            val imageObj = nickObject as ImageObject
            if (imageObj.tmpImageUri == null) continue

            //핑거이미지 파일을 저장한다.
            val uniqueName = nickDate + "_" + imageObj.objId
            // Unlike plain images, failure here is signalled by a null filename rather than an
            // exception. Its time prefix is taken separately and may differ from the plain images.
            val saveImgFilename = NickImageManager.saveFingerImage(context, imageObj
                    .tmpImageUri!!, uniqueName)
            if (saveImgFilename == null) {
                lastError = context.getString(R.string.msg_err_save_nick_img)
                return false
            }
            imageObj.imageFilename = saveImgFilename
            imageObj.tmpImageUri = null
        }
        return true
    }

    /**
     * 내부저장소 image 폴더에서 닉 이미지 파일들을 삭제한다.
     * @param context contents
     * @param deleteImageList 삭제대상 이미지 목록(파일명만 있어도 됨)
     */
    private fun deleteImages(context: Context, deleteImageList: List<String>) {
        for (deleteFile in deleteImageList) {
            NickImageManager.deleteNickImage(context, deleteFile)
        }
    }

    /*
     * 닉 저장완료시 호출될 콜백을 구현하기 위한 인터페이스.
     */
    fun interface NickSaveWorkerListener {
        /**
         * On success nick is non-null and lastError null. On failure nick is null and lastError
         * may also be null.
         */
        fun onNickSaveFinish(isSuccess: Boolean, nick: MyNick?, lastError: String?)
    }

    /*
     * 닉 저장에 필요한 각종 작업 파라미터를 전달하기 위한 객체 클래스.
     */
    data class NickSaveWorkParam(val nick: MyNick, val deleteImageFilename: List<String>?, val callback: NickSaveWorkerListener)
}
