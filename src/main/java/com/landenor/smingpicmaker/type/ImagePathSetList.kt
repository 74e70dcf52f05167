package com.landenor.smingpicmaker.type

import java.io.Serializable

/**
 * The image path sets of one SmingPic run (one list of paths per picture), handed to
 * ProgressFragment in its arguments.
 */
class ImagePathSetList(val pathSetList: List<List<String>>) : Serializable
