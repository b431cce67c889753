/*
 * A TextView that renders JSON objects and arrays indented, and any other value through toString.
 */
package com.bytedance.applog.devtools.ui.component

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import org.json.JSONArray
import org.json.JSONObject

/**
 * Shows a JSON value as text: on one line when compact, else indented by two spaces; selectable
 * lets the reader select and copy parts of it.
 */
class JsonView(context: Context, attrs: AttributeSet?) : TextView(context, attrs) {

    fun bindJson(json: Any, compact: Boolean, selectable: Boolean) {
        // compact is checked first: JSONObject {"v":1} prints as {"v":1} when compact, and as {\n
        // "v": 1\n} otherwise, as PanelTest expects.
        text = when {
            compact -> json.toString()
            json is JSONObject -> json.toString(2)
            json is JSONArray -> json.toString(2)
            else -> json.toString()
        }
        setTextIsSelectable(selectable)
    }

    fun setPaddingVertical(padding: Int) {
        // Keeps the current left and right padding and sets top and bottom to the same value.
        setPadding(paddingLeft, padding, paddingRight, padding)
    }
}
