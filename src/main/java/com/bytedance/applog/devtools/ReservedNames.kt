/*
 * Fixed name sets that event checks and list filters consult, matched by exact string.
 */
package com.bytedance.applog.devtools

/**
 * Names that the analytics SDK keeps for itself, and the event names the list filters pick.
 */
object ReservedNames {
    // Upper case: AppEventRegistry compares them with the upper-cased event name.
    val reservedEvents = setOf("LAUNCH", "TERMINATE", "PAGE_VIEW", "CLICK", "EXPOSURE")
    /**
     * Lower case, unlike reservedEvents; AppEventRegistryTest expects no message for session_id on
     * buy_item.
     */
    val reservedProperties = setOf("event_index", "local_time_ms", "session_id", "user_unique_id", "params_for_special")
    // Events the SDK tracks by itself (EVENT_V3_1); the rest are the app's own (EVENT_V3_0).
    val presetEventNames = setOf("page_view", "click", "exposure")
    // Key events the panel marks (EVENT_V3_2).
    val markedEventNames = setOf("register", "purchase")
}
