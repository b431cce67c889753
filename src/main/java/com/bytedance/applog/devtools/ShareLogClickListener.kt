/*
 * Handles the share button on the log screen. It writes every stored log entry to a text file in
 * app-private storage and opens the system chooser to send it through a FileProvider URI. A usage
 * event with the log count is sent afterwards, whether or not sharing succeeded.
 */
package com.bytedance.applog.devtools

import android.content.Intent
import android.os.Build
import android.os.StrictMode
import android.view.View
import androidx.core.content.FileProvider
import com.bytedance.applog.devtools.ui.LogFragment
import org.json.JSONObject
import java.io.File
import java.io.FileOutputStream
import java.io.PrintWriter

internal class ShareLogClickListener(
    private val logFragment: LogFragment
) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Throws if the fragment is not attached to a context.
        val context = logFragment.context!!
        val shareDir = File(context.filesDir, "applog_devtools")
        if (!shareDir.exists()) {
            shareDir.mkdirs()
        }

        // The file name is always the same, so each share overwrites the previous file.
        val shareFile = File(shareDir.path, "log.txt")

        try {
            val fos = FileOutputStream(shareFile)
            val pw = PrintWriter(fos)
            EventStore.instance.snapshot().logs.forEach { log ->
                var text = log.toString()
                // The stack trace is appended only when the entry's text does not already contain
                // one.
                log.throwable?.let { throwable ->
                    if (!text.contains("stacktrace:")) {
                        text += "\nstacktrace: ${DevToolsUtils.stackTraceToString(throwable)}"
                    }
                }
                pw.println(text)
            }

            // Closing the writer also closes the underlying stream, flushing the text before the
            // file is shared.
            pw.close()

            // Replaces the VM policy with an empty one so sharing the file URI is not flagged
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                val builder = StrictMode.VmPolicy.Builder()
                StrictMode.setVmPolicy(builder.build())
                builder.detectFileUriExposure()
            }

            val shareIntent = Intent(Intent.ACTION_SEND).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                // The package name is used as the FileProvider authority, so a provider with that
                // authority must be declared for getUriForFile to succeed.
                putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(
                    context, context.packageName, shareFile)
                )
                type = "*/*"
            }
            context.startActivity(Intent.createChooser(shareIntent, "分享"))
        }
        catch (throwable: Throwable) {
            throwable.printStackTrace()
        }

        DevToolsLogger.helper.sendEvent("devtools_share_log", JSONObject().apply {
            // This takes a new snapshot, so the count can differ from the lines written if logs
            // arrived in between.
            put("size", EventStore.instance.snapshot().logs.size)
        })
    }
}
