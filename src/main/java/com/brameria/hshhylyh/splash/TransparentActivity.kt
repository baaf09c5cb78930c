/*
 * Routes a launch: when getActivitySize() returns 0 it opens SplashActivity with the incoming
 * intent's data, otherwise MessageChatListActivity, and in both cases it finishes itself at once.
 */
package com.brameria.hshhylyh.splash

import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import com.aiqin.pub.util.getActivitySize
import com.brameria.hshhylyh.tencentIM.MessageChatListActivity

class TransparentActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        intent.data
        val activitySize = getActivitySize()
        Log.d("${javaClass.simpleName}", "ActivitySize=$activitySize")
        if (activitySize == 0) {
            Intent(this@TransparentActivity, SplashActivity::class.java).apply {
                // Only this branch forwards the launch data; the chat-list intent carries none.
                this.data = intent.data
                startActivity(this)
            }
        } else {
            startActivity(Intent(this@TransparentActivity, MessageChatListActivity::class.java))
        }
        finish()
    }
}
