/*
 * Gson target for the help JSON, mapping list_help_item to listHelpItem.
 */
package com.landenor.smingpicmaker.help

import com.google.gson.annotations.SerializedName

data class HelpListResponse(
        @field:SerializedName("list_help_item")
        val listHelpItem: List<HelpItem>?
)
