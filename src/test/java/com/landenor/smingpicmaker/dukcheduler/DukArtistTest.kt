/*
 * Tests the artist screens of Dukcheduler against the stub server's dukcheduler part. Users,
 * artists and follows are set up through shared helpers. Screens are then opened through the
 * scheduler: its followed-artist list, the all-artists list reached from its menu, the request
 * form for a new artist, and the follower and artist-info screens of one artist. After each action
 * the server's follows and artists are checked, along with any stored image, decoded to check the
 * scaling the app applies before upload. List rows are reached by adapter position, so positions
 * must match the order the app shows.
 */
package com.landenor.smingpicmaker.dukcheduler

import android.content.DialogInterface
import android.graphics.BitmapFactory
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.landenor.smingpicmaker.R
import com.landenor.smingpicmaker.answerPicker
import com.landenor.smingpicmaker.databinding.CellDukFollowerItemBinding
import com.landenor.smingpicmaker.dukcheduler.ui.DukFollowerListActivity
import com.landenor.smingpicmaker.dukcheduler.ui.settings.ArtistInfoActivity
import com.landenor.smingpicmaker.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubserver.Dukcheduler.Follow
import stubserver.StubServer

/** Followed artists, all artists with follow and unfollow, new artist request, followers, artist info. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DukArtistTest {
    private val context = RuntimeEnvironment.getApplication()
    private val server = StubServer.running().dukcheduler

    /**
     * Reads a text view inside the row at [position]; the `!!` fails the test if that row lacks
     * the view.
     */
    private fun rowText(list: RecyclerView, position: Int, id: Int) = row(list, position).findViewById<TextView>(id)!!.text.toString()

    @Test
    fun followedArtistsListWithTheirFollowerCount() {
        val user = joinUser()
        val artist = postArtist()
        follow(user, artist)
        // Two users follow the artist, so follower_count is formatted with 2. The list has one
        // row, as the user follows one artist.
        follow(joinUser(), artist)
        val scheduler = openScheduler(user)
        val list = scheduler.findViewById<RecyclerView>(R.id.list_followers)!!
        assertEquals(artist.artistName, rowText(list, 0, R.id.txt_artist_name))
        assertEquals(context.getString(R.string.follower_count, 2), rowText(list, 0, R.id.txt_follower_count))
        assertEquals(1, list.adapter!!.itemCount)

        // Someone who follows no artist sees the empty notice.
        val empty = openScheduler(joinUser())
        // A user with no follows must see the empty notice once the list loads.
        assertTrue(waitFor { empty.findViewById<View>(R.id.txt_no_follower)!!.isShown })
    }

    @Test
    fun allArtistsFollowAndUnfollow() {
        val user = joinUser()
        val artist = postArtist()
        val scheduler = openScheduler(user)
        shadowOf(scheduler).clickMenuItem(R.id.action_add_artist)
        assertTrue(waitFor { scheduler.findViewById<View>(R.id.list_artists) != null })
        val list = scheduler.findViewById<RecyclerView>(R.id.list_artists)!!
        // The position is the artist's index in the server's list, which assumes the screen shows
        // artists in that order.
        val position = server.artists.indexOfFirst { it.id == artist.artistId }
        assertEquals(artist.artistName, rowText(list, position, R.id.txt_artist_name))

        // On an artist the user does not follow, a click opens an AlertDialog; its positive button
        // adds the follow. The row's selector must then turn visible.
        row(list, position).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertTrue(waitFor { ShadowToast.getTextOfLatestToast() == context.getString(R.string.add_to_follow_list) })
        assertTrue(Follow(user.id, artist.artistId) in server.follows)
        assertTrue(waitFor { row(list, position).findViewById<View>(R.id.view_selector)!!.visibility == View.VISIBLE })

        // On a followed row, a click asks through a sweet alert naming the artist, and confirming
        // removes the follow from the server.
        row(list, position).performClick()
        sweetAlert(R.string.unfollow_confirm, artist.artistName).confirm()
        assertTrue(waitFor { ShadowToast.getTextOfLatestToast() == context.getString(R.string.unfollow_complete) })
        assertTrue(Follow(user.id, artist.artistId) !in server.follows)
    }

    @Test
    fun requestANewArtistWithItsImage() {
        val user = joinUser()
        val scheduler = openScheduler(user)
        shadowOf(scheduler).clickMenuItem(R.id.action_add_artist)
        assertTrue(waitFor { scheduler.findViewById<View>(R.id.btn_add_new_artist) != null })
        scheduler.findViewById<View>(R.id.btn_add_new_artist)!!.performClick()
        assertTrue(waitFor { scheduler.findViewById<View>(R.id.img_artist) != null })

        scheduler.findViewById<View>(R.id.img_artist)!!.performClick()
        // A 720×480 picture has its width as the longer side, so the stored image must be 360 px
        // wide.
        answerPicker(scheduler, pickedImage(720, 480))
        val name = unique("requested")
        scheduler.findViewById<EditText>(R.id.edt_artist_name)!!.setText(name)
        scheduler.findViewById<View>(R.id.btn_submit)!!.performClick()

        sweetAlert(R.string.msg_sming_event_register_notice).confirm()
        val artist = server.artists.single { it.name == name }
        // A request is stored unadmitted ("0") with the requester's e-mail, and the screen returns
        // to the artist list.
        assertEquals("0", artist.admitYn)
        assertEquals(user.email, artist.requesterEmail)
        val image = StubServer.running().images["/sming_dukcheduler/artist_images/" + artist.image]!!
        assertEquals(360, BitmapFactory.decodeByteArray(image, 0, image.size).width)
        assertTrue(waitFor { scheduler.findViewById<View>(R.id.list_artists) != null })
    }

    @Test
    fun artistFollowersFromTheScheduleMenu() {
        val user = joinUser()
        val other = joinUser()
        val artist = postArtist()
        follow(user, artist)
        follow(other, artist)
        val scheduler = openArtist(user, artist)
        shadowOf(scheduler).clickMenuItem(R.id.action_follower_list)
        val followers = startNext(scheduler, DukFollowerListActivity::class.java)
        val list = followers.findViewById<RecyclerView>(R.id.recycler_view)!!
        assertTrue(waitFor { list.adapter?.itemCount == 2 })
        // Both followers' nicknames are compared as a set, so the row order does not matter.
        assertEquals(setOf(user.nickname, other.nickname),
            (0..1).map { DataBindingUtil.getBinding<CellDukFollowerItemBinding>(row(list, it))!!.txtNickname.text.toString() }.toSet())
    }

    @Test
    fun artistInfoShowsTheModifierAndChangesTheImage() {
        val user = joinUser()
        // The artist is requested by this user, so the info screen must name this user as
        // modifier.
        val artist = postArtist(requester = user)
        follow(user, artist)
        val scheduler = openArtist(user, artist)
        shadowOf(scheduler).clickMenuItem(R.id.action_artist_info)
        val info = startNext(scheduler, ArtistInfoActivity::class.java)
        assertTrue(waitFor { info.findViewById<TextView>(R.id.txt_modifier_name)!!.text == user.nickname })

        val other = joinUser()
        // The stored login is switched to another user before the change, so the change is
        // recorded with that user's e-mail.
        storeLogin(other)
        info.findViewById<View>(R.id.txt_profile_image)!!.performClick()
        answerPicker(info, pickedImage(200, 500))
        info.findViewById<View>(R.id.btn_change)!!.performClick()
        sweetAlert(R.string.changed_successfully).confirm()
        assertTrue(waitFor { info.isFinishing })
        val changed = server.artists.single { it.id == artist.artistId }
        assertEquals(other.email, changed.modifierEmail)
        val image = StubServer.running().images["/sming_dukcheduler/artist_images/" + changed.image]!!
        // A 200×500 picture has its height as the longer side, so the stored image must be 360 px
        // high.
        assertEquals(360, BitmapFactory.decodeByteArray(image, 0, image.size).height)
    }
}
