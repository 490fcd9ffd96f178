/*
 * Starts an activity of a given class, optionally with extras, from any Context.
 */
package com.torverio.base.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

/**
 * Opens screens.
 */
object UiSwitch {
    fun single(context: Context?, clazz: Class<*>) {
        start(context, Intent(context, clazz))
    }

    /**
     * putExtras copies the bundle's entries into the intent; B.with().putString(...).ok() builds
     * such a bundle.
     */
    fun bundle(context: Context?, clazz: Class<*>, bundle: Bundle) {
        start(context, Intent(context, clazz).putExtras(bundle))
    }

    private fun start(context: Context?, intent: Intent) {
        // Outside an activity a new task is needed.
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // The flag was added before this line, so the intent is complete when it is sent.
        context?.startActivity(intent)
    }
}
