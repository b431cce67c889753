/*
 * Plain holder of an event's metadata; a Property's type may be null.
 */
package com.bytedance.applog.devtools

/**
 * An event's metadata: state 0 means disabled; properties maps each property name to its type.
 */
class EventConfig(val state: Int, val properties: Map<String, Property>) {
    class Property(val type: String?)
}
