package com.landenor.smingpicmaker.nickGallery

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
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
		
		// Only on first creation. After recreation the fragment manager restores the fragment
		// itself, so adding it again would create a duplicate.
		if (savedInstanceState == null)
		{
			val fragment = NickGalleryFragment()
			// This tag must match the lookup in onActivityResult, or the list will not refresh
			// after an upload.
			supportFragmentManager.beginTransaction()
				.add(R.id.fragment_container, fragment, "nick_gallery_main")
				.commit()
		}
		supportActionBar?.setDisplayHomeAsUpEnabled(true)
		supportActionBar?.setDisplayShowHomeEnabled(true)
		findViewById<AdView>(R.id.adView)?.loadAd(MyAdManager.GetAdRequest())
	}
	
	override fun onCreateOptionsMenu(menu: Menu): Boolean
	{
		menuInflater.inflate(R.menu.menu_nick_gallery, menu)
		return true
	}
	
	override fun onOptionsItemSelected(item: MenuItem): Boolean
	{
		when (item.itemId)
		{
			android.R.id.home ->
			{
				// Up pops pushed fragments first and closes the activity only when none are left.
				if (supportFragmentManager.backStackEntryCount > 0)
				{
					supportFragmentManager.popBackStack()
				}
				else finish()
				return true
			}
			R.id.action_upload ->
			{
				startActivityForResult(
					Intent(
						this@NickGalleryActivity,
						NickGalleryUploadActivity::class.java
					), REQ_NICK_UPLOAD
				)
			}
		}
		
		return super.onOptionsItemSelected(item)
	}
	
	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
	{
		super.onActivityResult(requestCode, resultCode, data)
		when (requestCode)
		{
			REQ_NICK_UPLOAD ->
			{
				// Refresh only after a successful upload. The as? cast yields null and skips the
				// refresh when the tagged fragment is absent.
				if (resultCode == Activity.RESULT_OK)
				{
					//list refresh
					(supportFragmentManager.findFragmentByTag("nick_gallery_main")
							as? NickGalleryFragment)?.refreshNickList()
				}
			}
		}
	}
	
	companion object
	{
		private const val REQ_NICK_UPLOAD = 1
	}
}
