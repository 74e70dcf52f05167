package com.landenor.smingpicmaker

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem

import com.landenor.smingpicmaker.fragments.NickListFragment
import com.landenor.smingpicmaker.nick.MyNick

/**
 * 자동 캡쳐에 쓸 닉 선택 화면: the saved-nick list in choice mode (with the empty and random
 * nicks). The chosen nick goes back as the result extra "nick_data".
 */
class NickSelectActivity : CommonInsetActivity(), NickListFragment.NickChoiceListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // After a recreation the fragment is back by itself; only the listener must be set again.
        val fragment = supportFragmentManager.findFragmentByTag(TAG_NICK_LIST) as NickListFragment?
            ?: NickListFragment().also {
                it.setMode(C.MODE_NICK_CHOICE)
                supportFragmentManager.beginTransaction()
                    .replace(android.R.id.content, it, TAG_NICK_LIST)
                    .commit()
            }
        fragment.setNickChoiceListener(this)
    }

    override fun onNickSelectDone(nick: MyNick) {
        setResult(RESULT_OK, Intent().putExtra(C.EXTR_NICK_DATA, nick))
        finish()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {
        private const val TAG_NICK_LIST = "nick_list"
    }
}
