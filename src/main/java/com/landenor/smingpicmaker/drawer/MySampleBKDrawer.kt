/*
 * Collects the absolute path of every entry in the SampleBKImg local storage subdirectory that
 * MyFileController prepares, for use as sample background choices.
 */
package com.landenor.smingpicmaker.drawer

import android.content.Context

import com.landenor.smingpicmaker.util.MyFileController

import java.io.File

object MySampleBKDrawer {
    fun getSampleBKImagePathList(context: Context): List<String>? {
        val path: String = "SampleBKImg"
        val subDirectory: File? = MyFileController.prepareLocalStorage(context, path)
        var sampleBKPath: MutableList<String>? = null

        if(subDirectory != null && subDirectory.exists() && subDirectory.isDirectory){
            val sampleBKImageFileList: Array<out File>? = subDirectory.listFiles()
            // A missing or non-directory folder, a null listFiles result or an empty array all
            // leave the result null rather than an empty list.
            if(sampleBKImageFileList != null && sampleBKImageFileList.size != 0 ){
                sampleBKPath  = ArrayList<String>(sampleBKImageFileList.size)
                for(sampleBKImageFile in sampleBKImageFileList ) {
                    val samplePic = sampleBKImageFile.absolutePath
                    sampleBKPath!!.add(samplePic)
                }

            }
        }
        return sampleBKPath
    }
}
