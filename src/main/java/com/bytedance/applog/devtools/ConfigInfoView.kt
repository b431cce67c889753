/*
 * A labelled row that shows one configuration value, either as plain text or as a JSON tree, with
 * a button that copies the last value shown to the clipboard. It is built either from XML
 * attributes or in code with a label. Callers then fill it through setText, setJson and setTip.
 */
package com.bytedance.applog.devtools

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.bytedance.applog.devtools.ui.component.JsonView
import org.json.JSONArray
import org.json.JSONObject

@SuppressLint("ViewConstructor", "Recycle", "CustomViewStyleable")
internal class ConfigInfoView : FrameLayout {

    /**
     * 12dp converted to pixels for the screen density, used as the vertical padding of JSON views.
     */
    private val paddingPx = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP, 12f, resources.displayMetrics
    )

    private var labelText = ""
    /**
     * Holds whatever was last passed to setText or setJson. The copy button copies its string
     * form.
     */
    private var lastValue: Any? = null
    private lateinit var contentLayout: LinearLayout
    private lateinit var tipView: TextView
    private lateinit var labelView: TextView
    private lateinit var textView: TextView
    private lateinit var checkLayout: RelativeLayout
    private lateinit var checkIcon: ImageView
    private lateinit var checkText: TextView

    /**
     * The attrs constructor runs first with null attributes, so labelText is still empty during
     * that body and is set only here afterwards.
     */
    constructor(context: Context, labelValue: String) : this(context, null) {
        labelText = labelValue
        labelView.text = labelValue
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        inflate(context, R.layout.config_info_item, this)
        contentLayout = findViewById(R.id.content)
        tipView = findViewById(R.id.tip)
        labelView = findViewById(R.id.label)
        textView = findViewById(R.id.text)
        checkLayout = findViewById(R.id.check)
        checkIcon = findViewById(R.id.check_icon)
        checkText = findViewById(R.id.check_text)

        // labelText still holds its empty initial value here in both constructors, so the label
        // and an optional text_value are read from the DevTools styleable attributes.
        if (labelText.isEmpty()) {
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.DevTools)
            labelText = typedArray.getString(R.styleable.DevTools_label) ?: ""
            typedArray.getString(R.styleable.DevTools_text_value)?.let { text ->
                setText(text)
            }
        }

        labelView.text = labelText

        val copyBtn = findViewById<ImageView>(R.id.copy_btn)
        copyBtn.setOnClickListener {
            // Copies an empty string when nothing has been set. JSON values are copied in their
            // compact toString form.
            val content = (lastValue ?: "").toString()
            DevToolsUtils.copyToClipboard(context, content, labelText + "已复制")
        }
    }

    fun setJson(json: Any) {
        // Only JSONObject and JSONArray get a JsonView. Any other value is shown as its toString
        // text. Each call adds another JsonView to contentLayout and leaves the text view visible
        // but empty.
        if (json is JSONObject || json is JSONArray) {
            textView.visibility = View.VISIBLE
            textView.text = ""
            val jsonView = JsonView(context, null)
            jsonView.bindJson(json, false, true)
            jsonView.setPaddingVertical(paddingPx.toInt())
            contentLayout.addView(jsonView)
            lastValue = json
        } else {
            setText(json.toString())
        }
    }

    fun setText(text: String) {
        textView.text = text
        textView.visibility = View.VISIBLE
        // Plain text hides the check area.
        checkLayout.visibility = View.GONE
        lastValue = text
    }

    fun setTip(tip: String) {
        tipView.visibility = View.VISIBLE
        // The tip is shown inside parentheses, so "beta" appears as "(beta)".
        tipView.text = "($tip)"
    }
}
