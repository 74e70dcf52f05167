/*
 * Title and URL of one help entry, filled by Gson.
 */
package com.landenor.smingpicmaker.help

data class HelpItem(
        var title: String? = null,
        var url: String? = null
)
