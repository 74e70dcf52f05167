/*
 * Feeds each of the three DC post parsers an HTML body written the way the site writes it, and
 * checks the title and url pairs they return, in order.
 */
package com.landenor.smingpicmaker.sming_list

import org.junit.Assert.assertEquals
import org.junit.Test

/** The three parsers on DC post bodies as the site writes them (tags, entities, links). */
class DcWebParserTest {
    /**
     * Turns each parsed map into a (title, url) pair so a whole result compares in one assert; a
     * missing key gives null.
     */
    private fun List<Map<String, String?>>.pairs() = map { it["title"] to it["url"] }

    @Test
    fun musicParserCarriesEachTitleToItsSidsAndDropsTags() {
        // A title from a label line is kept for every SID line after it, until the next label
        // line.
        val body = "<div>스밍 : Song &amp; A</div><p>SID M:12345</p><p>SID M:678</p><p>스밍 : B</p><p>SID M:9</p>"
        assertEquals(listOf("Song & A" to "M:12345", "Song & A" to "M:678", "B" to "M:9"),
            DcWebMusicParser().parse(body).pairs())
    }

    @Test
    fun videoParserReadsBothLabelFormsAndTakesTheUrlOutOfItsLink() {
        // Both "URL :" and "URL:" are read, and &nbsp; becomes a space; the link text repeats its
        // href but yields one entry, and "no link here" adds nothing.
        val body = "<p>TITLE : First&nbsp;Song</p><p>URL : <a href=\"https://www.youtube.com/watch?v=x1\" target=\"_blank\">" +
            "https://www.youtube.com/watch?v=x1</a><br />URL: no link here<br>TITLE: Second<br>URL: https://tv.naver.com/v/2 </p>"
        assertEquals(listOf("First Song" to "https://www.youtube.com/watch?v=x1", "Second" to "https://tv.naver.com/v/2"),
            DcWebVideoParser().parse(body).pairs())
    }

    @Test
    fun urlParserDropsRepeatsInARowAndEmptyAddresses() {
        val body = "<a href=\"https://a.example/1\">https://a.example/1</a> and https://b.example/2?x=1&amp;y=2<br>" +
            "https://a.example/1 http://"
        assertEquals(listOf("" to "https://a.example/1", "" to "https://b.example/2?x=1&y=2", "" to "https://a.example/1"),
            DcWebUrlParser().parse(body).pairs())
    }
}
