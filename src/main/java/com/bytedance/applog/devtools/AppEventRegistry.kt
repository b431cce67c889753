/*
 * Checks event names and event properties against the per-event configuration in eventMap and
 * returns a message for the user: null for reserved events and properties, an empty string when
 * there is nothing to report, or a Chinese text prefixed W: or T:. getInstance keeps one registry
 * per appId, so every caller for the same app shares the same eventMap. An event that eventMap
 * knows is checked for being disabled and for its property types. An unknown event is checked only
 * against the naming rules.
 */
package com.bytedance.applog.devtools

import java.util.Locale

internal class AppEventRegistry(private val appId: String) {

    private val eventMap = mutableMapOf<String, EventConfig>()

    companion object {
        // Keyed by appId. Entries are created on first request, and nothing in this class removes
        // them.
        private val instances = mutableMapOf<String, AppEventRegistry>()

        fun getInstance(appId: String): AppEventRegistry {
            // The outer check skips the lock once the registry exists. The inner check stops two
            // threads that both passed the outer check from creating two registries.
            if (!instances.containsKey(appId)) {
                synchronized(instances) {
                    if (!instances.containsKey(appId)) {
                        instances[appId] = AppEventRegistry(appId)
                    }
                }
            }
            return instances[appId]!!
        }
    }

    fun getPropertyNames(event: String): List<String> {
        val cfg = eventMap[event]
        // An unknown event gives an empty list, not null.
        val properties = cfg?.properties ?: emptyMap()
        return properties.keys.toList()
    }

    fun validateEventName(event: String): String? {
        // The name is upper-cased with Locale.ROOT before the reserved lookup, so the result does
        // not depend on the device locale.
        return if (ReservedNames.reservedEvents.contains(event.toUpperCase(Locale.ROOT))) {
            null
        } else if (eventMap.containsKey(event)) {
            val info = eventMap[event]
            // A state of 0 marks the event as disabled and returns the disabled warning. Any other
            // state returns an empty string.
            if (info?.state == 0) "W:事件已被禁用" else ""
        } else {
            // The first character must be a letter or digit, followed by 1 to 255 letters, digits,
            // underscores, spaces, dots or hyphens. Names are therefore 2 to 256 characters long:
            // "a" fails and "ab" passes.
            if (!event.matches("^[a-zA-Z0-9][a-z0-9A-Z_ .-]{1,255}\$".toRegex())) {
                "W:新增事件${getMetaWarning()}，且事件名不合法"
            } else if (event.startsWith("$") || event.startsWith("__")) {
                "W:新增事件${getMetaWarning()}，且事件名与系统预留事件名规则冲突"
            } else {
                "T:新增事件${getMetaWarning()}"
            }
        }
    }

    fun validateProperty(event: String, property: String, value: Any?): String? {
        return if (ReservedNames.reservedEvents.contains(event.toUpperCase(Locale.ROOT))) {
            null
        } else if (ReservedNames.reservedProperties.contains(property)) {
            null
        } else {
            val eventCfg = eventMap[event]
            when {
                // Properties of an event with no configuration get no message at all.
                eventCfg == null -> ""
                !eventCfg.properties.containsKey(property) -> {
                    when {
                        // Same naming rule as for event names: 2 to 256 characters, starting with
                        // a letter or digit.
                        !property.matches("^[a-zA-Z0-9][a-z0-9A-Z_ .-]{1,255}\$".toRegex()) ->
                            "W:新增属性，但属性名不合法"
                        property.startsWith("$") || property.startsWith("__") ->
                            "W:新增属性，但属性名与系统预留属性名规则冲突"
                        else -> "T:新增属性"
                    }
                }
                else -> {
                    val propCfg = eventCfg.properties[property]
                    // The configured type is compared upper-cased, so "int" and "Int" both take
                    // the INT branch. A missing or unrecognised type gives no message.
                    val type = propCfg?.type?.toUpperCase(Locale.ROOT)
                    when {
                        type == "STRING" -> {
                            when (value) {
                                // A null value also fails the String check and gets the warning.
                                !is String -> "W:属性名类型错误:String，上报后会被强制转换"
                                else -> ""
                            }
                        }
                        // Values other than Int pass if their string form parses as a Double. 5L,
                        // 3.5 and "42" give no message, while "abc" or null (read as "null") give
                        // the Integer warning.
                        type == "INT" -> {
                            when (value) {
                                !is Int -> {
                                    // Any value that parses as a number is accepted
                                    try {
                                        "$value".toDouble()
                                        ""
                                    } catch (throwable: Throwable) {
                                        "W:属性名类型错误:Integer"
                                    }
                                }
                                else -> ""
                            }
                        }
                        type == "BOOLEAN" -> {
                            // The value's string form is lower-cased, so both true and "TRUE"
                            // pass. null and 1 get the Boolean warning.
                            val boolValue = "$value"
                            when (boolValue.lowercase(Locale.ROOT)) {
                                in listOf("true", "false") -> ""
                                else -> "W:属性名类型错误:Boolean"
                            }
                        }
                        else -> ""
                    }
                }
            }
        }
    }

    private fun getMetaWarning(): String {
        // Appended to new-event messages while no configuration is loaded, noting that metadata
        // was not fetched.
        return if (eventMap.isEmpty()) "（未获取到元数据）" else ""
    }
}
