/*
 * Checks AppEventRegistry for app 1001 while it has no event metadata, covering event-name checks
 * and property checks.
 */
package com.bytedance.applog.devtools

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class AppEventRegistryTest {
    private val registry = AppEventRegistry.getInstance("1001")

    @Test
    fun checksEventNamesWithoutMetadata() {
        // "Launch" upper-cases to LAUNCH, which is in ReservedNames.reservedEvents, so it gets no
        // message; a well-formed new name gets a T: message, while a one-letter name or one
        // starting with $ gets a W: message.
        assertNull(registry.validateEventName("Launch"))
        assertEquals("T:新增事件（未获取到元数据）", registry.validateEventName("buy_item"))
        assertEquals("W:新增事件（未获取到元数据），且事件名不合法", registry.validateEventName("a"))
        assertEquals("W:新增事件（未获取到元数据），且事件名不合法", registry.validateEventName("\$buy"))
    }

    @Test
    fun checksPropertiesWithoutMetadata() {
        // PAGE_VIEW is reserved, so page_view gets null for any property, and buy_item gets null
        // for the reserved session_id; a __ property gives an empty message, and an event without
        // metadata lists no property names.
        assertNull(registry.validateProperty("page_view", "anything", 1))
        assertNull(registry.validateProperty("buy_item", "session_id", 1))
        assertEquals("", registry.validateProperty("buy_item", "__price", "x"))
        assertEquals(emptyList<String>(), registry.getPropertyNames("buy_item"))
    }
}
