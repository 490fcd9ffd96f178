package com.torverio.update

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity

/**
 * The app's own upgrade screen, opened in place of Bugly's dialog when a new version is found or
 * downloaded.
 */
class CustomUpgradeActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(TextView(this).apply { text = "发现新版本" })
    }
}
