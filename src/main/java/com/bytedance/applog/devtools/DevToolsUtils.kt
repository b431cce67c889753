/*
 * Stateless helpers for the dev tools: formatting throwables, matching the tool's own app ID,
 * reading the status bar height, clipboard copy, class probing and AES-CBC decryption. The two
 * methods that can fail, class lookup and decryption, catch every Throwable and return false or
 * null instead of throwing.
 */
package com.bytedance.applog.devtools

import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.widget.Toast
import androidx.core.content.ContextCompat
import org.json.JSONObject
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

object DevToolsUtils {
    /**
     * Walks the cause chain, appending each throwable's toString and then one tab-indented "at"
     * line per stack frame.
     */
    fun stackTraceToString(throwable: Throwable) = StringBuilder().apply {
        var current: Throwable? = throwable
        while (null != current) {
            append(current.toString()).apply {
                current.stackTrace.forEach {
                    append("\n\tat $it")
                }
            }
            current = current.cause
        }
    }.toString()

    /**
     * A missing "appId" field is read as an empty string before the comparison.
     */
    fun isDevToolsEvent(json: JSONObject) : Boolean {
        return getAppId() == json.optString("appId")
    }

    @SuppressLint("InternalInsetResource")
    fun getStatusBarHeight(context: Context): Int {
        var statusBarHeight = 0

        //获取status_bar_height资源的ID
        val resourceId = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        // getIdentifier returns 0 when no such resource exists, so the height stays 0 in that
        // case.
        if (resourceId > 0) {
            //根据资源ID获取响应的尺寸值
            statusBarHeight = context.resources.getDimensionPixelSize(resourceId)
        }
       return statusBarHeight
    }

    fun getAppId(): String {
        return "YOUR_APP_ID"
    }

    fun optAppId(json: JSONObject): String {
        return json.optString("appId", "")
    }

    fun copyToClipboard(context: Context, data: String, tip: String?) {
        val clipboard = ContextCompat.getSystemService(context, ClipboardManager::class.java)
        val clip = ClipData.newPlainText("data", data)
        // When the clipboard service is null nothing is copied, but the toast still shows if tip
        // is non-null.
        clipboard?.setPrimaryClip(clip)
        tip?.let {
            Toast.makeText(context, it, Toast.LENGTH_SHORT).show()
        }
    }

    fun isClassAvailable(className: String): Boolean {
        return try {
            // Class.forName also initializes the class, so a static initializer that throws makes
            // this return false.
            Class.forName(className)
            true
        } catch (t: Throwable) {
            false
        }
    }

    fun decryptAes(cipherText: ByteArray, key: String, iv: String): ByteArray? {
        return try {
            val cipher = Cipher.getInstance("AES/CBC/PKCS7PADDING")
            // Each character's code is cut to its low byte. AES needs a 16, 24 or 32 byte key and
            // a 16 byte IV; other lengths make init throw, which yields null.
            val keyBytes = ByteArray(key.length)
            for (i in keyBytes.indices) {
                keyBytes[i] = key[i].code.toByte()
            }

            val secretKeySpec = SecretKeySpec(keyBytes, "AES")
            val ivBytes = ByteArray(iv.length)
            for (i in 0 until iv.length)  {
                ivBytes[i] = iv[i].code.toByte()
            }
            val ivParameterSpec = IvParameterSpec(ivBytes)
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, ivParameterSpec)
            cipher.doFinal(cipherText)
        } catch (t: Throwable) {
            null
        }
    }

    val sensitiveKeys = listOf("mc", "access", "openudid", "oaid", "cdid",
        "serial_number","sim_serial_number", "udid", "udid_list",
        "carrier", "mcc_mnc", "google_aid")
}
