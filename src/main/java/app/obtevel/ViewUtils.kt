/*
 * Gathers descriptive data about Android views and activities, such as class and type names,
 * visible text, resource ids, list or pager positions and a root-first view path, and adds byte,
 * file, time and coroutine helpers. buildViewPath drives the path logic: for each view from the
 * target up to the decor view it records a class name from getViewClassName, then picks an index
 * from getPagerIndex, else getListItemPosition given the parent's type from getViewTypeName, else
 * getSameTypeIndex. listToPathString later renders that array as one string.
 * collectTitleAndContent first lets collectTextSizes gather visible text views in tree order, then
 * chooses title and content from them. The object keeps no mutable state of its own, so calls need
 * no order. The coroutine helpers work directly on kotlinx.coroutines job state and context
 * elements.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE", "EXPOSED_PARAMETER_TYPE", "DEPRECATION_ERROR", "OPT_IN_USAGE_ERROR")

package app.obtevel

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ResolveInfo
import android.graphics.Bitmap
import android.graphics.Rect
import android.net.Uri
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import android.webkit.WebView
import android.widget.EditText
import android.widget.GridView
import android.widget.ListView
import android.widget.Spinner
import android.widget.Switch
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import kotlin.coroutines.intrinsics.intercepted
import app.exposure.NameDictionary
import app.exposure.NameCache
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlinx.coroutines.internal.resumeCancellableWith
import kotlinx.coroutines.internal.DispatchedContinuation
import kotlinx.coroutines.CancellableContinuationImpl
import kotlinx.coroutines.CopyableThreadContextElement
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.jvm.internal.CoroutineStackFrame
import kotlinx.coroutines.UndispatchedMarker
import kotlinx.coroutines.Job
import kotlinx.coroutines.JobSupport
import kotlinx.coroutines.JobNode
import kotlinx.coroutines.JobCancellingNode
import com.google.gson.JsonElement
import com.google.gson.internal.bind.TypeAdapters
import com.google.gson.stream.JsonWriter
import kotlinx.coroutines.internal.Symbol
import kotlin.time.DurationUnit
import kotlinx.coroutines.Empty
import kotlinx.coroutines.InvokeOnCancelling
import kotlinx.coroutines.NodeList
import kotlinx.coroutines.InactiveNodeList
import kotlinx.coroutines.Incomplete
import kotlinx.coroutines.CompletedExceptionally
import kotlinx.coroutines.NonDisposableHandle
import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.JobSupport.Finishing
import kotlinx.coroutines.ChildHandleNode
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater
import java.io.ByteArrayOutputStream
import java.io.CharArrayWriter
import java.io.Closeable
import java.io.File
import java.io.FileReader
import java.io.IOException
import java.io.UnsupportedEncodingException
import java.util.ArrayList
import java.util.Arrays
import java.util.Collections
import java.util.HashMap
import java.util.LinkedHashMap
import kotlin.coroutines.coroutineContext
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.experimental.xor
import kotlin.jvm.internal.Ref
import org.json.JSONArray
import org.json.JSONObject
import kotlin.coroutines.Continuation
import kotlinx.coroutines.UndispatchedCoroutine
import kotlinx.coroutines.DispatchedCoroutine
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.SendChannel

/**
 * Aliases keep the signatures of awaitClose and startCancellable short.
 */
private typealias Action = () -> Unit
private typealias SuspendBlock = suspend (Any?) -> Any?

object ViewUtils {

    // The Symbol fields are named marker objects. Each is a single shared instance, so code that
    // uses them can test for them by identity.
    @JvmField
    val RESUME_TOKEN = Symbol("RESUME_TOKEN")

    @JvmField
    val CLOSED_EMPTY = Symbol("CLOSED_EMPTY")

    @JvmField
    val COMPLETING_ALREADY = Symbol("COMPLETING_ALREADY")

    @JvmField
    val COMPLETING_WAITING_CHILDREN = Symbol("COMPLETING_WAITING_CHILDREN")

    @JvmField
    val COMPLETING_RETRY = Symbol("COMPLETING_RETRY")

    @JvmField
    val TOO_LATE_TO_CANCEL = Symbol("TOO_LATE_TO_CANCEL")

    @JvmField
    val SEALED = Symbol("SEALED")

    // ---- View tree utils ----

    @JvmStatic
    fun getDecorView(activity: Activity?): View? {
        // Returns null when there is no activity or its window is null, so callers can treat a
        // missing decor view as "no root".
        return if (activity != null) {
            val window = activity.window ?: return null
            window.decorView
        } else null
    }

    @JvmStatic
    fun getSimpleClassName(clazz: Class<*>): String {
        // Uses the fully qualified name (withSuffix false). For an anonymous class this is the
        // superclass name with a trailing "$", so an anonymous subclass of android.view.View gives
        // "android.view.View$".
        val name = getClassName(clazz, false)
        return if (!TextUtils.isEmpty(name) && clazz.isAnonymousClass) "$name$" else name ?: ""
    }

    @JvmStatic
    fun isDecorView(view: View?): Boolean {
        // True only when the class sits in package com.android.internal.policy and its simple name
        // is exactly DecorView.
        return if (view == null) false else "com.android.internal.policy" == getPackageName(view.javaClass) && "DecorView" == getViewClassName(view)
    }

    @JvmStatic
    fun getPackageName(view: Class<*>?): String {
        // A class with no package, or a null class, gives an empty string rather than null.
        return view?.`package`?.name ?: ""
    }

    @JvmStatic
    fun getViewClassName(view: View?): String {
        if (view == null) return ""
        val viewClazz = view.javaClass
        // Same as getSimpleClassName but with simple names, so an anonymous View subclass yields
        // "View$".
        val name = getClassName(viewClazz, true)
        return if (!TextUtils.isEmpty(name) && viewClazz.isAnonymousClass) "$name$" else name ?: ""
    }

    // Priority order: ListView or WebView by instance check, then RecyclerView for non-framework
    // classes, then the nearest framework superclass name, and finally "Object" when nothing
    // matched.
    @JvmStatic
    fun getViewTypeName(view: View): String {
        var viewTypeName: String = ""
        if (view is ListView) {
            viewTypeName = ListView::class.java.simpleName
        } else if (view is WebView) {
            viewTypeName = WebView::class.java.simpleName
        }
        if (TextUtils.isEmpty(viewTypeName)) {
            val packName = getPackageName(view.javaClass)
            // Framework classes in android.widget or android.view are never RecyclerView
            // subclasses, so the RecyclerView check is skipped for them.
            if ("android.widget" == packName || "android.view" == packName) {
            } else {
                var recyclerView: Class<RecyclerView>? = null
                try {
                    recyclerView = RecyclerView::class.java
                } catch (e: Exception) {
                }

                if (recyclerView != null && recyclerView.isAssignableFrom(view.javaClass)) {
                    viewTypeName = "RecyclerView"
                }
            }
        }

        if (TextUtils.isEmpty(viewTypeName)) {
            // For a custom view such as a subclass of LinearLayout this yields "LinearLayout".
            viewTypeName = getNamedSuperclassName(view.javaClass)
        }

        if (TextUtils.isEmpty(viewTypeName)) {
            viewTypeName = "Object"
        }

        return viewTypeName
    }

    @JvmStatic
    fun getNamedSuperclassName(clazz: Class<*>?): String {
        if (clazz == null) {
            return ""
        } else {
            val packName = getPackageName(clazz)
            if ("android.widget" == packName || "android.view" == packName) {
                return getClassName(clazz, true) ?: ""
            }
        }
        return getNamedSuperclassName(clazz.superclass)
    }

    @JvmStatic
    fun getClassName(clazz: Class<*>, withSuffix: Boolean): String? {
        var clazz1: Class<*>? = clazz
        // Anonymous classes have an empty simple name, so the superclass name stands in for them.
        // withSuffix selects the simple name instead of the qualified one.
        return if (clazz.isAnonymousClass) {
            clazz1 = clazz.superclass
            if (clazz1 == null) {
                ""
            } else {
                if (withSuffix) clazz1.simpleName else clazz1.name
            }
        } else {
            if (withSuffix) clazz.simpleName else clazz.name
        }
    }

    @JvmStatic
    fun getViewText(view: View?): String{
        if (view == null) {
            return ""
        } else {
            var text: CharSequence? = null
            // EditText is a TextView, but its text is never read here, so editable content stays
            // out of the result.
            if (view is TextView) {
                if (view !is EditText) {
                    text = view.text
                }
                if (view is Switch) {
                    // For a Switch the on or off label replaces the plain text whenever that label
                    // is not null.
                    val stateText = if (view.isChecked) view.textOn else view.textOff
                    if (stateText != null) {
                        text = stateText
                    }
                }
            } else if (view is Spinner) {
                val selected: Any? = view.selectedItem
                // A selection that is not a String is described by recursing into the Spinner's
                // selected view.
                if (selected == null || selected !is String) {
                    return getViewText(view.selectedView)
                }
                text = selected
            }

            var result = text?.toString() ?: ""
            // The limit is in bytes of the platform default encoding, not in characters. Longer
            // text is cut to its first 4096 bytes and decoded again.
            val bytes = result.toByteArray()
            if (bytes.size > 4096) {
                result = String(Arrays.copyOf(bytes, 4096))
            }

            return result
        }
    }

    // ---- Activity utils ----

    @JvmStatic
    fun getActivityName(activity: Activity?): String {
        return if (activity == null) {
            ""
        } else {
            val activityName = activity.javaClass.getName()
            // An empty class name is mapped to "" so the result is never null.
            if (TextUtils.isEmpty(activityName)) "" else activityName
        }
    }

    @JvmStatic
    fun collectText(view: View?): String {
        // Returns a TextView's text directly. For a ViewGroup it joins the non-empty text of its
        // children depth first, and any other view gives "".
        var result: String? = null
        if (view is TextView) {
            val content = view.text
            result = content?.toString()
        } else if (view is ViewGroup) {
            val builder = StringBuilder()
            var addedPipe = false
            var childCount = view.childCount
            var i = 0
            while (i < childCount) {
                val sub = collectText(view.getChildAt(i))
                if (!TextUtils.isEmpty(sub)) {
                    if (addedPipe) {
                        // The "| " separator goes only between pieces, never before the first one.
                        builder.append("| ")
                    }
                    builder.append(sub)
                    addedPipe = true
                }
                // The length check runs after each child is appended, so one long child can push
                // the builder well past 128 before the loop stops.
                if (builder.length < 128) {
                    i++
                } else {
                    break
                }
            }
            if (builder.length > 4096) {
                result = builder.substring(0, 4096)
            } else if (addedPipe) {
                result = builder.toString()
            }
        }

        return result ?: ""
    }

    // ---- General utils ----

    @JvmStatic
    fun collectTitleAndContent(source: View?, isWindowExposure: Boolean): HashMap<String, String?>{
        val ret = HashMap<String, String?>()
        if (source == null) {
            return ret
        } else {
            // A String stored under tag key -97003 overrides the computed title. Any other tag
            // value is ignored.
            val titleTmp = source.getTag(-97003)
            var title: String? = ""
            if (titleTmp != null && titleTmp is String) {
                title = titleTmp
            }

            val tmp = HashMap<String, String?>()
            val textSizeMap: LinkedHashMap<View, Int> = LinkedHashMap<View, Int>()
            collectTextSizes(source, textSizeMap)
            var textStr: String?
            var builder = StringBuilder()
            // With no visible text views, neither title nor content is computed, and both map
            // entries end up null unless the tag gave a title.
            if (textSizeMap.size != 0) {
                val entryList = ArrayList(textSizeMap.entries)
                var max = 0
                var flagContent = false
                var textView: View?
                for (entry in entryList) {
                    // Tracks the largest scaled text size seen, which the second pass uses to pick
                    // the title.
                    if (entry.value > max) {
                        max = entry.value
                    }

                    textView = entry.key
                    if (textView is TextView) {
                        val content: CharSequence? = textView.text
                        textStr = content?.toString() ?: ""
                        if (!TextUtils.isEmpty(textStr)) {
                            // Non-empty texts are joined with "_" in the tree order kept by the
                            // LinkedHashMap.
                            if (!TextUtils.isEmpty(builder.toString())) {
                                builder.append("_")
                            }

                            builder.append(textStr)
                            // Outside window exposure any text marks the content as usable. In
                            // window exposure only a text containing the fixed marker string does.
                            if (isWindowExposure && !textStr.contains("广告")) {
                            } else {
                                flagContent = true
                            }
                        }
                    }
                }

                textStr = builder.toString()
                if (!TextUtils.isEmpty(textStr) && flagContent) {
                    // Content and title are both capped at 256 characters.
                    tmp["content"] = if (textStr.length > 256) textStr.substring(0, 256) else textStr
                }

                builder = StringBuilder()
                for (entry in entryList) {
                    // Every text view at the maximum size joins the title, so two headings of
                    // equal size become "A_B".
                    if (entry.value >= max) {
                        textView = entry.key
                        if (textView is TextView) {
                            val title0: CharSequence? = textView.text
                            val titleStr = title0?.toString() ?: ""
                            if (!TextUtils.isEmpty(titleStr)) {
                                if (!TextUtils.isEmpty(builder.toString())) {
                                    builder.append("_")
                                }

                                builder.append(titleStr)
                            }
                        }
                    }
                }

                textStr = builder.toString()
                if (!TextUtils.isEmpty(textStr)) {
                    tmp["title"] = if (textStr.length > 256) textStr.substring(0, 256) else textStr
                }
            }

            if (!TextUtils.isEmpty(title)) {
                ret["title"] = title
            } else {
                // Falls back to the text computed from the largest font when the tag gives no
                // title.
                ret["title"] = tmp["title"]
            }

            ret["content"] = tmp["content"]
            return ret
        }
    }

    @JvmStatic
    fun collectTextSizes(view: View?, result: LinkedHashMap<View, Int>){
        // Adds each VISIBLE TextView with its text size in pixels times ten, truncated, so 14.5px
        // is stored as 145. ViewGroups are walked depth first whatever their own visibility.
        if (view == null) {
            return
        } else {
            if (view is TextView) {
                val textView = view
                if (textView.visibility == View.VISIBLE) {
                    result[textView] = (textView.textSize * 10f).toInt()
                }
            } else if (view is ViewGroup) {
                var i = 0

                val parent = view
                while (i < parent.childCount) {
                    collectTextSizes(parent.getChildAt(i), result)
                    i++
                }
            }
        }
    }

    // Maps a fraction in [0, 1] to two weights: the first falls over the lower half, the second rises over the upper half
    @JvmStatic
    fun splitFraction(fraction: Float, weights: FloatArray) {
        // Example: 0.25 gives [0.5, 0] and 0.75 gives [0, 0.5]. At exactly 0.5 both weights are 0.
        if (fraction <= 0.5f) {
            weights[0] = 1.0f - fraction * 2.0f
            weights[1] = 0.0f
        } else {
            weights[0] = 0.0f
            weights[1] = fraction * 2.0f - 1.0f
        }
    }

    @JvmStatic
    fun getProgressionLastElement(start: Int, end: Int, step: Int): Int {
        var last = end
        if (step > 0) {
            if (start < end) {
                val endMod = end % step
                val endPos = if (endMod < 0) endMod + step else endMod
                val startMod = start % step
                val diff = (endPos - (if (startMod < 0) startMod + step else startMod)) % step
                // Example: start 0, end 10, step 3 gives endPos 1, startMod 0 and diff 1, so the
                // last element is 9.
                last -= if (diff < 0) diff + step else diff
            }
        } else {
            // Reaching here with a step that is not negative means the step is zero, which has no
            // progression.
            if (step >= 0) {
                throw IllegalArgumentException("Step is zero.")
            }
            if (start > end) {
                val negStep = -step
                val startMod = start % negStep
                val startPos = if (startMod < 0) startMod + negStep else startMod
                val endMod = end % negStep
                val diff = (startPos - (if (endMod < 0) endMod + negStep else endMod)) % negStep
                // Example: start 10, end 1, step -4 gives startPos 2, end remainder 1 and diff 1,
                // so the last element is 2 (10, 6, 2).
                last += if (diff < 0) diff + negStep else diff
            }
        }
        return last
    }

    // ---- Bytes conversion utils ----

    @JvmStatic
    fun bytesToHex(data: ByteArray): String {
        val hex = StringBuilder()
        for (byt in data) {
            // Each byte is split into high and low nibbles, and the shift works on the
            // sign-extended int, so the mask keeps only four bits.
            var first = byt.toInt() shr 4 and 0x0f
            var second = byt.toInt() and 0x0f
            // Values 10 to 15 map to 'a' to 'f' (97 minus 10 is added) and 0 to 9 map to '0' to
            // '9', so 0x3F becomes "3f".
            first += if (first >= 10) (97 - 10) else 48
            hex.append(first.toChar())
            second += if (second >= 10) (97 - 10) else 48
            hex.append(second.toChar())
        }
        return hex.toString()
    }

    @JvmStatic
    @Throws(UnsupportedEncodingException::class)
    fun decryptRc4Hex(dataStr: String?, key: String?, charset: String?): String? {
        // Returns null when either the hex text or the key is null.
        if (dataStr == null || key == null) {
            return null
        } else {
            var dataStr: String = dataStr
            val origDataLength = dataStr.length
            var data: ByteArray
            // When the hex text has odd length, a one-character prefix built from a fixed digit
            // pair is put in front so the text splits into whole byte pairs.
            if (origDataLength % 2 == 1) {
                data = ByteArray((origDataLength + 1) / 2)
                val prefix = try {
                    val digits = "09".toCharArray()
                    val high = "0123456789abcdef".indexOf(digits[0]) shl 4
                    val b1 = (("0123456789abcdef".indexOf(digits[1]) or high) xor 0x39).toByte()
                    String(byteArrayOf(b1), Charsets.UTF_8)
                } catch (e: Exception) {
                    e.printStackTrace()
                    ""
                }
                dataStr = prefix + dataStr
            } else {
                data = ByteArray(origDataLength / 2)
            }

            for (i in 0 until data.size) {
                // Each pair of hex characters becomes one byte, so any character that is not a hex
                // digit makes parseInt throw NumberFormatException.
                data[i] = Integer.parseInt(dataStr.substring(i * 2, i * 2 + 2), 16).toByte()
            }

            val keyBytes = key.toByteArray()
            val deBytes = ByteArray(256)

            // The state table starts as the identity permutation 0 to 255 before the key mixes it.
            for (i in 0..255) {
                deBytes[i] = i.toByte()
            }

            // Without key bytes the state stays unset
            var state: ByteArray? = null
            var j = 0;
            if (keyBytes.isNotEmpty()) {
                for(i in deBytes.indices) {
                    val temp: Byte = deBytes[i]
                    // Key scheduling: j accumulates table values and key bytes (the key repeats as
                    // needed) modulo 256, and each step swaps entries i and j.
                    j = (j + temp + keyBytes[i % keyBytes.size]) and 0xFF
                    deBytes[i] = deBytes[j]
                    deBytes[j] = temp
                }
                state = deBytes
            }

            val result = ByteArray(data.size)
            var a = 0
            j = 0
            for(i in result.indices) {
                val box = state!!
                // Keystream generation: a walks forward, j adds the table value at a, and the two
                // entries are swapped. The entry at their sum modulo 256 is XORed into the data
                // byte.
                a = (a + 1) and 0xFF
                val ai: Byte = box[a]
                j = (j + ai) and 0xFF
                box[a] = box[j]
                box[j] = ai
                val u = box[a] + ai and 0xFF
                result[i] = (data[i] xor box[u])
            }

            // The decrypted bytes are decoded with the named charset, and an unknown charset name
            // raises UnsupportedEncodingException.
            return java.lang.String(result, charset) as String
        }
    }

    // ---- Bitmap utils ----

    @JvmStatic
    fun bitmapToPngBytes(bitmap: Bitmap): ByteArray?{
        var baos : ByteArrayOutputStream? = null
        var data: ByteArray? = null
        try {
            baos = ByteArrayOutputStream()
            // PNG is lossless, so the quality argument does not change the output. Any exception
            // leaves data null, which is returned.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos)
            data = baos.toByteArray()
        } catch (e: Exception) {
        } finally {
            try {
                // Closing the in-memory stream is done quietly in finally, whether or not
                // compression succeeded.
                baos?.close()
            } catch (e: Exception) {
            }
        }

        return data
    }

    // ---- App utils ----

    @JvmStatic
    fun getIdentityHex(`object`: Any?): String {
        // Gives the identity hash in lowercase hex, the same form used by toDebugString. A null
        // object gives "0".
        return java.lang.Integer.toHexString(System.identityHashCode(`object`))
    }

    @JvmStatic
    fun closeQuietly(closeable: Closeable?) {
        if (closeable != null) {
            try {
                // Only IOException is swallowed, so other exceptions from close still propagate.
                closeable.close()
            } catch (e: IOException) {
            }
        }
    }

    // ---- View utils ----

    // Returns the view on the path to the decor view whose parent is a list-like container
    @JvmStatic
    fun findClickableAncestor(activity: Activity?, v: View?): View? {
        if (v == null) {
            return null
        } else {
            // Any exception while getting the decor view counts as having no root, and the method
            // returns null.
            val rootView = try { getDecorView(activity) } catch (e: Exception) { null }
            return if (rootView == null) {
                null
            } else {
                var current: View? = v
                do {
                    // The walk stops with null at the root, at a detached view, or when a parent
                    // is not a View (such as a ViewRootImpl).
                    if (current == null || current == rootView || current.parent == null || current.parent !is View) {

                        return null
                    }

                    val parent = current.parent as View
                    // Returns the child directly under the first ListView, GridView or
                    // RecyclerView ancestor, which for lists is the row view.
                    if (isScrollable(parent)) {

                        return current
                    }
                    current = parent
                } while(true)
                null
            }
        }
    }

    @JvmStatic
    fun buildViewPath(activity: Activity?, v: View?): JSONArray {
        // Each step is a JSON object with "p" (class name), "i" (index) and "t" (type name). Steps
        // are gathered from the target upward and reversed at the end.
        var path: JSONArray = JSONArray()
        if (v == null) {

            return path
        } else {
            val rootView = try { getDecorView(activity) } catch (e: Exception) {
                null
            }
            if (rootView == null) {
                return path
            } else {
                try {
                    var view: View? = v

                    do {
                        val step = JSONObject()
                        step.put("p", getViewClassName(view))
                        // A pager index takes precedence. Otherwise the list position inside the
                        // parent's container type is used, and the same-class sibling index is the
                        // last fallback.
                        var index: String? = getPagerIndex(view)
                        if (TextUtils.isEmpty(index)) {
                            var type = ""
                            val parent = view!!.parent
                            if (parent != null && parent is View) {
                                type = getViewTypeName(parent as View)
                            }

                            index = getListItemPosition(view, type)
                            if (TextUtils.isEmpty(index)) {
                                index = getSameTypeIndex(view, rootView)
                            }
                        }

                        step.put("i", index)
                        step.put("t", getViewTypeName(view!!))
                        path.put(step)
                        val parent = view!!.parent
                        // Stops at the activity's decor view, any other DecorView, a detached
                        // view, a non-View parent, or once more than 1000 steps are collected.
                        if (parent == null || view == rootView || parent !is View  || isDecorView(view) || path.length() > 1000) {

                            val vp = JSONArray()

                            try {
                                // The steps are copied in reverse, so the returned array runs from
                                // root to target.
                                for (i in path.length() - 1 downTo 0) {
                                    vp.put(path.get(i))
                                }
                            } catch (e: Exception) {
                            }

                            return vp
                        }

                        view = parent as View
                    } while(true)
                } catch (e: Exception) {
                    // Any exception during the walk discards the partial path and returns an empty
                    // array.
                    path = JSONArray()

                    return path
                }
            }
        }
    }

    @JvmStatic
    fun getListItemPosition(view: View?, viewType: String?): String {
        // viewType must be a container type name as produced by getViewTypeName. Any other type,
        // or an empty one, gives "".
        if (TextUtils.isEmpty(viewType)) {
            return ""
        }
        if (view == null) {
            return ""
        }
        val parent = view.parent
        if (parent != null && parent is View) {
            try {
                val position: Int = if (ListView::class.java.simpleName == viewType) {
                    if (parent !is ListView || view.parent == null) {
                        return ""
                    }
                    // getPositionForView gives the adapter position of the row that contains the
                    // view.
                    parent.getPositionForView(view)
                } else if (GridView::class.java.simpleName == viewType) {
                    if (parent !is GridView || view.parent == null) {
                        return ""
                    }
                    parent.getPositionForView(view)
                } else if ("RecyclerView" == viewType) {
                    (parent as RecyclerView).getChildLayoutPosition(view)
                } else {
                    return ""
                }
                // RecyclerView gives the layout position. A failed cast or any other Throwable
                // falls through to "".
                return position.toString()
            } catch (e: Throwable) {
            }
        }
        return ""
    }

    @JvmStatic
    fun hasTagString(view: View): Boolean {
        // Key -97001 is the same tag key read by getTagOrDefault.
        val tag = view.getTag(-97001)
        return tag != null && tag is String
    }

    @JvmStatic
    fun getTagOrDefault(v: View, def: String?): String{
        val tagObj = v.getTag(-97001)
        val viewTag: String = if (tagObj != null && tagObj is String) tagObj else ""
        // The default is used only when the tag yields an empty string and a default was given.
        // Otherwise the tag text, possibly "", is returned.
        return if (def != null && TextUtils.isEmpty(viewTag)) def else viewTag
    }

    @JvmStatic
    fun getViewIdName(view: View): String{
        var idName: String? = null
        try {
            // Views without an id (0) are skipped. Resource lookup failures leave idName null,
            // giving "".
            if (view.id != 0) {
                idName = view.resources.getResourceName(view.id)
            }
        } catch (e: Exception) {
        }

        if (!TextUtils.isEmpty(idName) && idName!!.contains(":id/")) {
            // A name such as "app:id/title" is shortened to "title". A name ending right after
            // ":id/" stays unchanged.
            val idx = idName.lastIndexOf(":id/")
            if (idx != -1) {
                val shortIdx = idx + 4
                if (shortIdx < idName.length) {
                    idName = idName.substring(shortIdx)
                }
            }
        }

        return idName ?: ""
    }

    @JvmStatic
    fun getPagerIndex(view: View?): String{
        if (view == null) {
            return ""
        } else {
            var v: View? = view
            // Only a direct parent that is a non-framework ViewPager subclass yields an index.
            // Every other case returns "".
            if (view.parent != null && view.parent is ViewGroup) {
                v = view.parent as ViewGroup
                val pack = getPackageName(v.javaClass)
                if (!("android.widget" == pack || "android.view" == pack)) {
                    var viewPager: Class<ViewPager>? = null
                    viewPager = try {
                        ViewPager::class.java
                    } catch (e: ClassNotFoundException) {
                        null
                    }

                    if (viewPager == null) {
                        return ""
                    } else if (!viewPager.isAssignableFrom(v.javaClass)) {
                        return ""
                    } else {

                        try {
                            val viewPager: ViewPager = v as ViewPager
                            var index: Int
                            val children = ArrayList<View>()
                            var visibleCount = 0
                            // Counts children with a non-empty on-screen rectangle, to decide
                            // whether several pages are visible at once.
                            for (i in 0 until viewPager.childCount) {
                                val child = viewPager.getChildAt(i)
                                children.add(child)
                                val rect = getVisibleRect(child)
                                if (rect != null) {
                                    visibleCount++
                                }
                            }

                            // With at least two visible pages, the index comes from the view's
                            // left edge divided by the spacing of the two leftmost children,
                            // wrapped by the adapter count. Otherwise the pager's current item is
                            // used.
                            if (children.size >= 2 && visibleCount >= 2) {
                                try {
                                    Collections.sort(children, Comparator<View>{ v1, v2 ->
                                        return@Comparator v1.left - v2.left
                                    })
                                } catch (e: java.lang.Exception) {
                                }

                                val itemWidth = Math.abs(children[1].left - children[0].left)
                                // Example: children at left 0 and 300 with the view at left 900
                                // give index 3, and an adapter count of 2 turns that into 1.
                                index = view.left / itemWidth
                                val adapter = viewPager.adapter
                                if (adapter!!.count != 0) {
                                    index %= adapter.count
                                }
                            } else {
                                index = viewPager.currentItem
                            }

                            return index.toString()
                        } catch (e: Throwable) {
                            return ""
                        }
                    }
                } else {
                    return ""
                }
            } else {
                return ""
            }
        }
    }

    @JvmStatic
    fun isScrollable(view: View?): Boolean{
        if (view == null) {
            return false
        } else {
            // ListView, GridView and RecyclerView subclasses count as list containers here, and
            // framework classes are excluded before the RecyclerView check.
            if(view is ListView || view is GridView) {
                return true
            }

            val packName = getPackageName(view.javaClass)
            if ("android.widget" == packName || "android.view" == packName) {

            } else {
                var recyclerView: Class<RecyclerView>? = null
                try {
                    recyclerView = RecyclerView::class.java
                } catch (e: Exception) {
                }

                if (recyclerView != null && recyclerView.isAssignableFrom(view.javaClass)) {
                    return true
                }
            }

            return false
        }
    }

    @JvmStatic
    fun isRecyclerView(target: View): Boolean {
        // Same RecyclerView subclass test used by getViewTypeName and isScrollable.
        val pack = getPackageName(target.javaClass)
        if ("android.widget" == pack || "android.view" == pack) {
            return false
        } else {
            var recyclerView: Class<RecyclerView>? = null
            try {
                recyclerView = RecyclerView::class.java
            } catch (e: Exception) {
            }
            return recyclerView != null && recyclerView.isAssignableFrom(target.javaClass)
        }
    }

    @JvmStatic
    fun getSameTypeIndex(parent: View?, decorView: View?): String{
        if (parent == null) {
            return "0"
        } else if (parent == decorView) {
            return "0"
        } else {
            val group: ViewParent? = parent.parent
            if (group != null && group is ViewGroup) {
                // Comparison uses getSimpleClassName, which is the fully qualified name with "$"
                // for anonymous classes.
                val childName: String? = getSimpleClassName(parent.javaClass)
                if (TextUtils.isEmpty(childName)) {
                    return "0"
                } else {
                    var index = 0

                    val viewGroup = group!!
                    for (i in 0 until viewGroup.childCount) {
                        val child0 = viewGroup.getChildAt(i)
                        if (child0 != null) {
                            if (child0 == parent) {
                                return index.toString()
                            }

                            val childName2: String = getSimpleClassName(child0.javaClass)
                            if (childName == childName2) {
                                ++index
                            }
                        }
                    }

                    // This is reached only if the view is not among its parent's children, and it
                    // then returns the total number of same-named siblings.
                    return index.toString()
                }
            } else {
                return "0"
            }
        }
    }

    @JvmStatic
    fun getVisibleRect(view: View): Rect?{
        // Returns null for views that are not VISIBLE, that are off screen, or whose visible
        // rectangle is empty.
        return if (view.visibility != View.VISIBLE) {
            null
        } else {
            val rect = Rect()

            val result: Boolean
            try {
                result = view.getGlobalVisibleRect(rect)
            } catch (e: java.lang.Exception) {
                return null
            }

            return if (!result || rect.right <= rect.left || rect.bottom <= rect.top) null else rect
        }
    }

    /**
     * Time convert between different units
     */
    @JvmStatic
    fun convertTime(duration: Long, sourceUnit: DurationUnit, targetUnit: DurationUnit): Long {
        // Goes through java.util.concurrent.TimeUnit.convert, which truncates, so 1500
        // milliseconds converts to 1 second.
        return targetUnit.timeUnit.convert(duration, sourceUnit.timeUnit)
    }

    @JvmStatic
    fun getLauncherPackageName(context: Context?): String{
        if (context == null) {
            return ""
        } else {
            // Resolves the default handler of the MAIN and HOME intent. A null result, a failed
            // lookup or the package name "android" all give "".
            val intent = Intent("android.intent.action.MAIN")
            intent.addCategory("android.intent.category.HOME")
            val p = context.packageManager ?: return ""
            var info: ResolveInfo? = null
            try {
                info = p.resolveActivity(intent, 0)
            } catch (e: Exception) {
            }

            return if (info == null) {
                ""
            } else {
                val activityInfo = info.activityInfo ?: return ""
                val packageName = activityInfo.packageName
                if ("android" == packageName) {
                    ""
                } else {
                    if (!TextUtils.isEmpty(packageName)) packageName else ""
                }
            }
        }
    }

    @JvmStatic
    fun isNonRootViewInActivity(activity: Activity?, view: View?): Boolean {
        if (view == null) {
            return false
        } else {
            val rootView = getDecorView(activity)
            if (rootView == null) {
                return false
            } else {
                return isDecorView(view) && rootView != view
            }
        }
    }

    @JvmStatic
    fun isGloballyVisible(view: View): Boolean {
        // Unlike getVisibleRect, an empty rectangle still counts as visible when
        // getGlobalVisibleRect returns true.
        if (view.visibility != View.VISIBLE) {
            return false
        } else {
            val rect = Rect()
            var result = false
            try {
                result = view.getGlobalVisibleRect(rect)
            } catch (e: Exception) {
            }
            return result
        }
    }

    @JvmStatic
    fun isClickableTarget(target: View, viewType: String): Boolean {
        // Children of list containers count as click targets whatever their own flag. Any other
        // view uses isClickable.
        return if (ListView::class.java.simpleName != viewType && "RecyclerView" != viewType && GridView::class.java.simpleName != viewType) {
            target.isClickable
        } else {
            true
        }
    }

    // Returns the calling package, or else the host of the referrer carried by the intent
    @JvmStatic
    fun getReferrerHost(activity: Activity?): String{

        if (activity == null) {
            return ""
        } else {
            // The calling package is only set for activities started with startActivityForResult.
            val callingPackage = activity.callingPackage
            if (!TextUtils.isEmpty(callingPackage)) {
                return callingPackage!!
            } else {
                val intent = activity.intent
                var refUri: Uri?

                if (intent != null) {
                    // An explicit referrer URI extra takes precedence, and only its host is
                    // returned.
                    refUri = intent.getParcelableExtra(Intent.EXTRA_REFERRER)
                    if (refUri != null) {
                        return refUri.host ?: ""
                    } else {
                        // Fall back to the referrer name extra, then to the activity's own referrer
                        val reference = intent.getStringExtra(Intent.EXTRA_REFERRER_NAME)
                        refUri = if (!TextUtils.isEmpty(reference)) Uri.parse(reference) else activity.getReferrer()
                        return refUri?.host ?: ""
                    }
                } else {
                    return ""
                }
            }
        }
    }

    // ---- File utils ----
    @JvmStatic
    fun readFileText(file: File?): String?{
        // Returns null when the file is null, missing or unreadable. Text is decoded with the
        // platform default charset and read in 8192-character chunks.
        var fileContent: String? = null
        var reader: FileReader? = null
        try {
            reader = FileReader(file)
            val cbuf = CharArray(8192)
            val buffer = CharArrayWriter()
            while(true) {
                val len = reader.read(cbuf)
                if (len <= 0) {
                    break
                } else {
                    buffer.write(cbuf, 0, len)
                }
            }

            fileContent = buffer.toString()
        } catch (e: Exception) {
        } finally {
            try {
                reader?.close()
            } catch (e: Exception) {
            }
        }

        return fileContent
    }

    @JvmStatic
    @Throws(IOException::class)
    fun writePayload(payload: JsonElement, target: JsonWriter) {
        // Serializes the element through Gson's own JsonElement adapter. Write errors surface as
        // IOException.
        TypeAdapters.JSON_ELEMENT.write(target, payload)
    }

    @JvmStatic
    fun listToPathString(pathList: JSONArray?): String{
        // Each step becomes "/name[index]", so a two-step path can read
        // "/DecorView[0]/LinearLayout[1]". A null or empty array, or any parse error, gives "".
        return if (pathList != null && pathList.length() != 0) {
            val strBuilder = StringBuilder()
            try {
                for (i in 0 until pathList.length()) {
                    val obj: JSONObject = pathList.get(i) as JSONObject
                    val path: String? = obj.getString ("p")
                    // The display name comes first from NameCache.INSTANCE.names keyed by the
                    // class name, and from NameDictionary.INSTANCE.lookup with 0 when the cache
                    // has none.
                    var alt = NameCache.INSTANCE.names.get(path) as String?
                    if (TextUtils.isEmpty(alt)) {
                        alt = NameDictionary.INSTANCE.lookup(0, path)
                    }

                    strBuilder.append("/${alt ?: ""}[${obj.getString("i")}]")
                }
                strBuilder.toString()
            } catch (e: Exception) {
                ""
            }
        } else {
            ""
        }
    }

    // ---- Coroutine support ----

    // Merges two contexts; when either side holds elements that need copying, they are folded element by element
    @JvmStatic
    fun foldCopies(originalContext: CoroutineContext, appendContext: CoroutineContext, isNewCoroutine: Boolean): CoroutineContext {
        // Each fold only reports whether that context holds any CopyableThreadContextElement.
        // Without any, a plain plus is enough.
        val originalFlag = originalContext.fold(false) { result, it -> result || it is CopyableThreadContextElement<*> }
        val appendFlag = appendContext.fold(false) { result, it -> result || it is CopyableThreadContextElement<*> }
        if (!originalFlag && !appendFlag) {
            return originalContext.plus(appendContext)
        }
        // leftoverContext starts as the whole appended context. Elements matched by key are
        // removed from it as the fold meets them.
        val leftoverContext = Ref.ObjectRef<CoroutineContext>()
        leftoverContext.element = appendContext
        val emptyContext: CoroutineContext = EmptyCoroutineContext
        // Non-copyable elements pass through unchanged. A copyable one is merged with an appended
        // element of the same key, otherwise it is copied for a child only when isNewCoroutine is
        // true.
        val folded = originalContext.fold(emptyContext) { result, element ->
            if (element !is CopyableThreadContextElement<*>) return@fold result + element
            val newElement = leftoverContext.element[element.key]
            if (newElement == null) {
                result + if (isNewCoroutine) element.copyForChild() else element
            } else {
                leftoverContext.element = leftoverContext.element.minusKey(element.key)
                result + element.mergeForChild(newElement)
            }
        }
        if (appendFlag) {
            // Copyable elements left in the appended context are copied for the child before being
            // added.
            leftoverContext.element = leftoverContext.element.fold(emptyContext) { result, element -> if (element is CopyableThreadContextElement<*>) result + element.copyForChild() else result + element }
        }
        // Appended elements are added last, so they win over original elements that share their
        // key.
        return folded.plus(leftoverContext.element)
    }

    // Walks up the caller frames until a dispatched frame is reached and stores the state on the first undispatched one
    @JvmStatic
    fun updateUndispatchedCompletion(continuation: Continuation<*>, context: CoroutineContext, oldValue: Any?): UndispatchedCoroutine<*>? {
        // Only a continuation that is also a stack frame can be walked through its callerFrame
        // chain.
        if (continuation !is CoroutineStackFrame) {
            return null
        }
        var undispatched: UndispatchedCoroutine<*>? = null
        // The walk happens only when the context carries UndispatchedMarker. It ends at the first
        // DispatchedCoroutine or when the frames run out.
        if (context.get(UndispatchedMarker) != null) {
            var frame: CoroutineStackFrame = continuation
            while (frame !is DispatchedCoroutine<*>) {
                frame = frame.callerFrame ?: break
                if (frame is UndispatchedCoroutine<*>) {
                    undispatched = frame
                    break
                }
            }
            if (undispatched != null) {
                // The context and old value are stored on that coroutine for it to restore later.
                // The same coroutine is returned, or null when none was found.
                undispatched.saveThreadContext(context, oldValue)
            }
        }
        return undispatched
    }

    @JvmStatic
    fun toDebugString(continuation: Continuation<*>): String {
        val result: String
        if (continuation is DispatchedContinuation<*>) {
            // A DispatchedContinuation is described by its own toString. Other continuations get
            // "text@identityHex".
            result = continuation.toString()
        } else {
            val described: Any? = try {
                "$continuation@${getIdentityHex(continuation)}"
            } catch (e: Throwable) {
                com.bumptech.glide.CommonUtils.failure<Any?>(e)
            }
            // When building the text failed and the result carries an exception, the class name
            // and identity hash are used instead.
            result = (if ((described as? Result<*>)?.exceptionOrNull() != null) continuation.javaClass.name + "@" + getIdentityHex(continuation) else described) as String
        }
        return result
    }

    // Bit 0 of the mask clears onCancelling, bit 1 enables invoking the handler when the job has already finished
    @JvmStatic
    fun invokeOnCompletion(job: Job, onCancelling: Boolean, handler: JobNode, defaultsMask: Int): DisposableHandle {
        var cancelling = onCancelling
        var invokeImmediately = false
        if ((defaultsMask and 1) != 0) {
            cancelling = false
        }
        if ((defaultsMask and 2) != 0) {
            invokeImmediately = true
        }
        // The job must be a JobSupport. The handler may be wrapped so that it runs when cancelling
        // starts.
        val support = job as JobSupport
        val node: JobNode = if (cancelling) {
            (handler as? JobCancellingNode) ?: InvokeOnCancelling(handler)
        } else {
            handler
        }
        node.job = support
        loop@ while (true) {
            val state = support.state
            // From an Empty state an active job installs the node itself as its single state
            // through CAS. Otherwise the state is first replaced by a node list (inactive lists
            // wrapped) and the loop runs again.
            if (state is Empty) {
                if (state.isActive) {
                    val updater = AtomicReferenceFieldUpdater.newUpdater(JobSupport::class.java, Any::class.java, "_state")
                    do {
                        if (updater.compareAndSet(support, state, node)) {
                            return node
                        }
                    } while (updater.get(support) === state)
                    continue@loop
                }
                val list = NodeList()
                val update: Any = if (state.isActive) list else InactiveNodeList(list)
                do {
                    val updater = AtomicReferenceFieldUpdater.newUpdater(JobSupport::class.java, Any::class.java, "_state")
                } while (!updater.compareAndSet(support, state, update) && updater.get(support) === state)
                continue@loop
            }
            // When the job has already finished, the handler runs at once only if
            // invokeImmediately was requested, receiving the failure cause or null.
            if (state !is Incomplete) {
                if (invokeImmediately) {
                    val failed = state as? CompletedExceptionally
                    handler.invoke(failed?.cause)
                }
                return NonDisposableHandle
            }
            val list = state.list
            if (list == null) {
                // A lone node is promoted to a list before a second node can be added, and the
                // state is then read again.
                support.promoteSingleToNodeList(state as JobNode)
                continue@loop
            }
            var handle: DisposableHandle = NonDisposableHandle
            var rootCause: Throwable? = null
            if (cancelling && state is Finishing) {
                var retry = false
                // The lock on the Finishing state keeps rootCause and the list consistent while
                // the node is added.
                synchronized(state) {
                    rootCause = state.rootCause
                    // A node is added when no root cause exists yet, or when it is a child handle
                    // and the job is not completing.
                    if (rootCause == null || handler is ChildHandleNode && !state.isCompleting) {
                        val condition = list.makeCondAddOp(node) { support.state === state }
                        while (true) {
                            // The add succeeds only while the job state is unchanged. Result 1
                            // means added, result 2 means the state changed and the outer loop
                            // must reread it, and other values try again.
                            val result = list.prevNode.tryCondAddNext(node, list, condition)
                            if (result == 1) {
                                break
                            }
                            if (result == 2) {
                                retry = true
                                break
                            }
                        }
                        if (!retry) {
                            if (rootCause == null) {
                                return node
                            }
                            handle = node
                        }
                    }
                }
                if (retry) {
                    continue@loop
                }
            }
            if (rootCause != null) {
                // When the job is already being cancelled, the handler may run immediately with
                // the root cause. The returned handle is the node if it was added, otherwise a
                // no-op handle.
                if (invokeImmediately) {
                    handler.invoke(rootCause)
                }
                return handle
            }
            // In the normal path the node is added to the end of the list under the same
            // unchanged-state condition. A failed condition sends control back to the outer loop.
            val condition = list.makeCondAddOp(node) { support.state === state }
            var result: Int
            do {
                result = list.prevNode.tryCondAddNext(node, list, condition)
                if (result == 1) {
                    return node
                }
            } while (result != 2)
        }
    }

    @JvmStatic
    suspend fun awaitClose(scope: ProducerScope<*>, block: Action) {
        // The current coroutine's Job must be the producer scope itself, otherwise the call is
        // rejected.
        if (coroutineContext[Job.Key] !== scope) {
            throw IllegalStateException("awaitClose() can only be invoked from the producer context")
        }
        try {
            // Suspends until the channel closes, since the close callback resumes the continuation
            // with Unit. Cancellation also ends the wait.
            suspendCoroutineUninterceptedOrReturn<Unit> { uCont ->
                val cont = CancellableContinuationImpl(uCont.intercepted(), 1)
                cont.initCancellability()
                (scope as SendChannel<*>).invokeOnClose { cont.resumeWith(Result.success(Unit)) }
                cont.getResult()
            }
        } finally {
            // block runs in finally, so it runs on normal close and on cancellation alike.
            block.invoke()
        }
    }

    @JvmStatic
    fun startCancellable(block: SuspendBlock, receiver: Continuation<Any?>, completion: Continuation<Any?>) {
        try {
            // Builds the coroutine with its receiver and completion, intercepts it with the
            // context's dispatcher and resumes it with Unit in cancellable mode.
            block.createCoroutineUnintercepted(receiver, completion).intercepted().resumeCancellableWith(
                Result.success(Unit),
                null
            )
        } catch (e: Throwable) {
            // Creation or start failures are reported to completion as a failed result and then
            // also rethrown to the caller.
            completion.resumeWith(com.bumptech.glide.CommonUtils.failure<Any?>(e))
            throw e
        }
    }
}
