/*
 * Drives a fresh NetworkLogManager: requests are added and completed with text, bytes or
 * AES-encrypted bytes, then listed through its filters and sort. A completed app_log answer also
 * updates that app's blocklist in DevToolsState, which is shared across the whole process.
 */
package com.bytedance.applog.devtools

import android.os.Looper
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

@RunWith(RobolectricTestRunner::class)
class NetworkLogManagerTest {
    /**
     * JUnit builds a new test instance per method, so the two tests never see each other's
     * requests; DevToolsState is still shared.
     */
    private val manager = NetworkLogManager()

    /**
     * Refreshes the filtered list and idles the main looper so that the posted value can be read.
     */
    private fun shown(): List<String> {
        manager.refreshLiveData()
        shadowOf(Looper.getMainLooper()).idle()
        return manager.networksLiveData.value!!.map { it.reqId }
    }

    /**
     * Reads the unfiltered list.
     */
    private fun info(reqId: String) = manager.networks.first { it.reqId == reqId }

    @Test
    fun recordsRequestsAndTheirAnswers() {
        // The "aes" request body carries this key and iv, and its answer is decoded with them, as
        // the check on its blocklist shows.
        val key = "0123456789abcdef"
        val iv = "fedcba9876543210"
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(key.toByteArray(), "AES"), IvParameterSpec(iv.toByteArray()))
        val appLog = "https://log.example/service/2/app_log/"
        manager.addNetwork(NetworkInfo("text", appLog, "1001", FilterType.APP_LOG, null, 1))
        manager.addNetwork(NetworkInfo("bytes", "https://log.example/settings", "1001", FilterType.SETTINGS, null, 2))
        manager.addNetwork(NetworkInfo("aes", appLog, "1002", FilterType.APP_LOG, JSONObject().put("key", key).put("iv", iv), 3))
        manager.addNetwork(NetworkInfo("failed", "https://log.example/register", "1002", FilterType.REGISTER, null, 4))

        // A text body is passed as the fourth argument and bytes as the fifth; both are parsed as
        // JSON.
        manager.completeRequest("1001", "text", 200, """{"blocklist":{"v3":["bad"]}}""", null, null, 10)
        manager.completeRequest("1001", "bytes", 200, null, """{"ok":1}""".toByteArray(), null, 20)
        manager.completeRequest("1002", "aes", 200, null, cipher.doFinal("""{"blocklist":{}}""".toByteArray()), null, 30)
        // Status -1 with no body leaves response null and sets a default error text.
        manager.completeRequest("1002", "failed", -1, null, null, null, 40)
        manager.completeRequest("1002", "unknown", 200, "{}", null, null, 50)
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("""{"blocklist":{"v3":["bad"]}}""", info("text").response.toString())
        assertEquals(RequestState.COMPLETED, info("text").state)
        assertEquals(1, info("bytes").response!!.getInt("ok"))
        assertEquals("{}", info("aes").response!!.getJSONObject("blocklist").toString())
        assertNull(info("failed").response)
        assertEquals("未知错误", info("failed").error)
        // The v3 list of 1001's blocklist is posted under a display key, while 1002's empty
        // blocklist is posted as {}; the settings answer posts nothing.
        assertEquals("""{"禁用V3事件":["bad"]}""", DevToolsState.viewModels.forApp("1001").blocklistLiveData.value.toString())
        assertEquals("{}", DevToolsState.viewModels.forApp("1002").blocklistLiveData.value.toString())
    }

    @Test
    fun filtersAndSorts() {
        manager.addNetwork(NetworkInfo("b", "https://log.example/service/2/app_log/", "1001", FilterType.APP_LOG, null, 2))
        manager.addNetwork(NetworkInfo("a", "https://log.example/Register", "1002", FilterType.REGISTER, null, 1))
        manager.addNetwork(NetworkInfo("c", "https://log.example/settings", "1001", FilterType.SETTINGS, null, 3))
        // Newest start time first by default: c (3), b (2), a (1).
        assertEquals(listOf("c", "b", "a"), shown())

        manager.appIdFilter = "1001"
        assertEquals(listOf("c", "b"), shown())
        manager.appIdFilter = ""
        // Matches the type given to NetworkInfo at creation.
        manager.typeFilter = FilterType.REGISTER
        assertEquals(listOf("a"), shown())
        manager.typeFilter = FilterType.ALL
        // Finds only a, whose URL ends in /Register and whose type is REGISTER.
        manager.keywordFilter = "register"
        assertEquals(listOf("a"), shown())
        manager.keywordFilter = ""
        // Keeps b, the only URL that contains /service/.
        manager.urlFilter = "/service/"
        assertEquals(listOf("b"), shown())
        manager.urlFilter = ""
        // Ascending reverses the order to a, b, c.
        manager.sortOrder = SortOrder.ASC
        assertEquals(listOf("a", "b", "c"), shown())
    }
}
