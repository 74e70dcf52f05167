/*
 * Hosts the gallery screen: on first creation it adds the gallery fragment, then it enables the
 * action bar's up button and loads a banner ad. The up button goes back through the fragment back
 * stack before it closes the activity.
 */
package com.landenor.smingpicmaker.nick_gallery

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.ads.AdView
import com.landenor.smingpicmaker.R
import com.landenor.smingpicmaker.util.MyAdManager

class NickGalleryActivity : AppCompatActivity()
{
	override fun onCreate(savedInstanceState: Bundle?)
	{
		super.onCreate(savedInstanceState)
		setContentView(R.layout.activity_nick_gallery)
		
		// After recreation, the fragment manager restores the fragment it already holds, so adding
		// it again would create a duplicate.
		if (savedInstanceState == null)
		{
			val fragment = NickGalleryFragment()
			supportFragmentManager.beginTransaction()
				.add(R.id.fragment_container, fragment, "nick_gallery_main")
				.commit()
		}
		supportActionBar?.setDisplayHomeAsUpEnabled(true)
		supportActionBar?.setDisplayShowHomeEnabled(true)
		findViewById<AdView>(R.id.adView)?.loadAd(MyAdManager.getAdRequest())
	}
	
	override fun onOptionsItemSelected(item: MenuItem): Boolean
	{
		when (item.itemId)
		{
			android.R.id.home ->
			{
				// Each press pops one entry, and the activity finishes only when the stack is
				// empty.
				if (supportFragmentManager.backStackEntryCount > 0)
				{
					supportFragmentManager.popBackStack()
				}
				else finish()
				return true
			}
		}
		
		return super.onOptionsItemSelected(item)
	}
}
