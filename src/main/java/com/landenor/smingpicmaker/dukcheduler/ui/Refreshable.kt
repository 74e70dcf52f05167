/*
 * A screen implements this so its host can ask it to reload.
 */
package com.landenor.smingpicmaker.dukcheduler.ui

interface Refreshable {
    fun refreshData()
}
