/*
 * Gathers static helpers used across the app: hex-and-XOR string decoding, substring and duration
 * formatting, drawable loading with fallbacks, channel and flow plumbing for kotlinx.coroutines,
 * geometry for transitions and card shapes, and dialog display. The abstract class only declares
 * onPointChanged for subclasses. Everything else lives in the companion object and is called
 * statically, several members through JvmStatic or JvmField for Java callers. Shared state is
 * limited to loadingDialog, which showLoadingDialog replaces on each call, and resourceApiEnabled,
 * which getDrawableCompat switches off after a missing class. The file-level suppression lets the
 * code reach internal library members such as BufferedChannel.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_FUNCTION_RETURN_TYPE", "EXPOSED_PARAMETER_TYPE")

package com.bumptech.glide

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.view.ContextThemeWrapper
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.FragmentActivity
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import com.google.android.material.card.MaterialCardView
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.shape.AbsoluteCornerSize
import com.google.android.material.shape.ShapePath
import com.ralverel.musicsearch.databinding.DialogLoadBinding
import com.ralverel.musicsearch.utils.SourceChooserDialog
import com.yysp.yysp.R
import request.HttpRequest
import com.google.android.material.shape.RoundedCornerTreatment
import java.nio.charset.StandardCharsets
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Locale
import java.util.concurrent.CancellationException
import java.util.logging.Logger
import kotlin.experimental.xor
import kotlin.math.hypot
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.internal.UndeliveredElementException
import com.google.android.material.transition.platform.MaterialContainerTransform
import okhttp3.internal.concurrent.Task
import okhttp3.internal.concurrent.TaskQueue
import com.google.android.material.color.MaterialColors
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.BufferedChannel
import kotlinx.coroutines.channels.ConflatedBufferedChannel
import app.obtevel.ViewUtils

/**
 * 常用工具方法集合，包括解密、字符串操作、视图操作等。
 */
abstract class CommonUtils {

    /**
     * Implemented by subclasses to receive a point's coordinates together with a ShapePath;
     * nothing in this class calls it.
     */
    abstract fun onPointChanged(x: Float, y: Float, pointCallback: ShapePath)

    companion object {

        // Holds the dialog opened by showLoadingDialog. JvmField exposes it to Java as a plain
        // static field, so any caller can read or dismiss it directly.
        @JvmField
        var loadingDialog: AlertDialog? = null

        // Wraps the throwable in a failed Result; throwOnFailure below rethrows it.
        fun <T> failure(exception: Throwable): Result<T> = Result.failure(exception)

        // Forwards each element received from the channel to the collector, suspending on both
        // sides, until the channel closes. With consume true the channel is cancelled when
        // collection ends, whether normally or through a failure.
        suspend fun <T> collectFlow(
            flowCollector: FlowCollector<T>, receiveChannel: ReceiveChannel<T>, consume: Boolean
        ) {
            try {
                while (true) {
                    // receiveCatching returns a result instead of throwing when the channel is
                    // closed, so a close and an element can be told apart here.
                    val result = receiveChannel.receiveCatching()
                    if (result.isClosed) {
                        // A channel closed with a cause rethrows it here, inside the try, so the
                        // catch still cancels the channel when consume is set. A plain close just
                        // ends the loop.
                        result.exceptionOrNull()?.let { throw it }
                        break
                    }
                    // An exception thrown from emit, raised downstream, also lands in the catch
                    // below.
                    flowCollector.emit(result.getOrThrow())
                }
            } catch (e: Throwable) {
                // 接收或发送失败时，按需以该异常取消通道后重新抛出
                if (consume) {
                    // A CancellationException is reused as the cancel cause. Any other throwable
                    // is wrapped in one with the original as its cause, since cancel takes a
                    // CancellationException.
                    val cause = e as? CancellationException
                        ?: CancellationException("Channel was consumed, consumer had failed").apply {
                            initCause(
                                e
                            )
                        }
                    receiveChannel.cancel(cause)
                }
                // Rethrown after cancelling, so the caller sees the original failure rather than
                // the wrapper.
                throw e
            }
            // 正常结束时按需取消通道
            if (consume) receiveChannel.cancel(null)
        }


        // Returns normally on success; on failure it throws the stored exception unchanged.
        fun throwOnFailure(result: Result<*>) {
            result.exceptionOrNull()?.let { throw it }
        }

        /**
         * 解码十六进制字符串并用异或链解密。
         *
         * @param input 要解密的十六进制字符串。
         * @return 解密后的字符串，失败时返回空字符串。
         */

        @JvmStatic
        fun decryptString(input: String): String {
            // Reads the input as lowercase hex pairs, then undoes a chain. The first byte is XORed
            // with one fixed key, and every later byte is XORed with the already-decoded byte
            // before it and a second fixed key, so each output byte depends on all earlier ones.
            try {
                val inputLength = input.length
                // An odd length drops the last character, because the division truncates.
                val byteLength = inputLength / 2
                val inputChars = input.toCharArray()
                val bytes = ByteArray(byteLength)
                for (i in 0 until byteLength) {
                    // A pair like "a3" gives 10 shl 4 or 3 = 0xa3. An uppercase or other character
                    // yields indexOf -1, which raises no error but corrupts the byte.
                    bytes[i] =
                        ("0123456789abcdef".indexOf(inputChars[2 * i]) shl 4 or "0123456789abcdef".indexOf(
                            inputChars[2 * i + 1]
                        )).toByte()
                }
                var key: Byte = 0x54
                // Empty input leaves the array empty, so this index throws and the catch returns
                // "".
                bytes[0] = (bytes[0] xor key)
                key = 0x79
                for (j in 1 until byteLength) {
                    // bytes[j - 1] has already been decoded by the previous iteration, so the loop
                    // must run forward; running it backwards would give different output.
                    bytes[j] = (bytes[j] xor bytes[j - 1] xor key)
                }
                // Bytes that are not valid UTF-8 become replacement characters instead of
                // throwing.
                return String(bytes, StandardCharsets.UTF_8)
            } catch (e: Exception) {
                e.printStackTrace()
                return ""
            }
        }

        // Uses the same hex-pair parsing and chained XOR as decryptString, with its own pair of
        // keys, so one input decodes differently in each method.
        fun decodeHexXor(input: String): String {
            try {
                val inputLength = input.length
                val byteLength = inputLength / 2
                val inputChars = input.toCharArray()
                val bytes = ByteArray(byteLength)
                for (i in 0 until byteLength) {
                    bytes[i] =
                        ("0123456789abcdef".indexOf(inputChars[2 * i]) shl 4 or "0123456789abcdef".indexOf(
                            inputChars[2 * i + 1]
                        )).toByte()
                }
                var key: Byte = 0x35
                bytes[0] = (bytes[0] xor key)
                key = 0x7b
                for (j in 1 until byteLength) {
                    bytes[j] = (bytes[j] xor bytes[j - 1] xor key)
                }
                return String(bytes, StandardCharsets.UTF_8)
            } catch (e: Exception) {
                e.printStackTrace()
                return ""
            }
        }

        /**
         * 返回 [startDelimiter] 之后、[endDelimiter] 之前的子字符串。
         *
         * @param str 要操作的输入字符串。
         * @param startDelimiter 子字符串开始的标记。
         * @param endDelimiter 子字符串结束的标记，为空时返回开始标记之后的全部内容。
         * @return 作为子字符串的结果字符串。如果找不到结束标记，则返回空字符串。
         */
        @JvmStatic
        fun substringBetween(
            str: String, startDelimiter: String, endDelimiter: String
        ): String {
            // Only the first occurrence of each delimiter is used. A missing startDelimiter gives
            // "". A missing endDelimiter makes indexOf return -1, and substring then throws into
            // the catch, giving "".
            val start = str.indexOf(startDelimiter)
            // An empty startDelimiter matches at index 0, so the whole string is then searched for
            // the end marker.
            if (start < 0) return ""
            val strN = str.substring(start + startDelimiter.length)
            // Example: str "a[b]c" with "[" and "]" gives strN "b]c", end 1, and the result "b";
            // with an empty endDelimiter the result is "b]c".
            if (endDelimiter.isEmpty()) {
                return strN
            }
            return try {
                val end = strN.indexOf(endDelimiter)
                strN.substring(0, end)
            } catch (e: Exception) {
                e.printStackTrace()
                ""
            }
        }


        // Shows or hides the tagged view among the direct children of the activity's content
        // frame. INVISIBLE keeps its layout space, unlike GONE. A missing content view, or an
        // exception while looking it up, returns without any change.
        fun setLoadingVisible(activity: Activity, z: Boolean) {
            // The non-null assertion throws if ViewUtils.getDecorView returns null, and that case
            // is not caught.
            val decorView: View = ViewUtils.getDecorView(activity)!!
            var view: ViewGroup?
            view = try {
                decorView.findViewById(android.R.id.content)
            } catch (unused: Exception) {
                return
            }
            if (view == null) {
                return
            }
            val findTaggedTextView = findTaggedTextView(view)
            // When no child carries the tag, the ?. call does nothing.
            findTaggedTextView?.visibility = if (z) View.VISIBLE else View.INVISIBLE
        }

        // Looks only at direct children, not deeper descendants, and returns the first whose
        // String tag under key -5000 equals the fixed string. It returns null when none match or
        // the group has no children.
        fun findTaggedTextView(viewGroup: ViewGroup): View? {
            for (i in 0 until viewGroup.childCount) {
                val frameLayout = viewGroup.getChildAt(i)
                if (frameLayout != null) {
                    val tag = frameLayout.getTag(-5000)
                    if (tag != null && tag is String) {
                        if (tag == "baidu_mtj_edit_txtview") {
                            return frameLayout
                        }
                    }
                }
            }
            return null
        }

        /**
         * 格式化给定持续时间（以纳秒为单位）。
         *
         * @param duration 要格式化的持续时间（以纳秒为单位）。
         * @return 格式化后的持续时间字符串。
         */
        fun formatNanos(duration: Long): String {
            // Picks the unit by magnitude and rounds half away from zero: positive values add half
            // a unit before the truncating division, and negative values subtract it. Example:
            // 1_234_567 ns is not below 999_500, so the ms branch gives (1_234_567 + 500_000) /
            // 1_000_000 = 1, "1 ms". Thresholds sit at 999.5 units, so a value that would round to
            // 1000 moves to the next unit.
            var nanos = duration
            val sign = when {
                nanos > -999_500_000 -> {
                    if (nanos > -999_500) {
                        when {
                            // Zero lands here: (0 - 500) / 1_000 truncates toward zero to 0,
                            // giving "0 µs". Likewise -1_500 gives -2_000 / 1_000 = -2.
                            nanos <= 0 -> {
                                nanos -= 500
                                nanos /= 1_000
                                "$nanos \u00b5s"
                            }

                            // 999_499 ns gives 999 µs; 999_500 falls through to the ms branch and
                            // gives 1 ms.
                            nanos < 999_500 -> {
                                nanos += 500
                                nanos /= 1_000
                                "$nanos \u00b5s"
                            }

                            nanos < 999_500_000 -> {
                                nanos += 500_000
                                nanos /= 1_000_000
                                "$nanos ms"
                            }

                            else -> {
                                // The trailing space in "s " makes the seconds unit two characters
                                // wide, like "µs" and "ms".
                                nanos += 500_000_000
                                nanos /= 1_000_000_000
                                "$nanos s "
                            }
                        }
                    } else {
                        // Covers values from -999_500 ns down to just above -999_500_000 ns; for
                        // example, -2_000_000 gives -2_500_000 / 1_000_000 = -2 ms.
                        nanos -= 500_000
                        nanos /= 1_000_000
                        "$nanos ms"
                    }
                }

                else -> {
                    nanos -= 500_000_000
                    nanos /= 1_000_000_000
                    "$nanos s "
                }
            }
            // %6s pads on the left to six characters, so "1 ms" becomes "  1 ms"; longer text is
            // not cut.
            return "%6s".format(sign)
        }

        // Shared across threads; Volatile makes a switch-off by one thread visible to the others.
        // Within this file it is only ever set to false, after which every call goes straight to
        // the ResourcesCompat path.
        @Volatile
        var resourceApiEnabled: Boolean = true

        /**
         * 加载可绘制资源，适用于兼容性和新 API。
         *
         * @param srcContext Source context.
         * @param resContext Resource context (when different from source).
         * @param resId Drawable id.
         * @param resTheme Optional theme.
         * @return 可绘制对象。
         */
        fun getDrawableCompat(
            srcContext: Context,
            resContext: Context,
            resId: Int,
            resTheme: Resources.Theme?
        ): Drawable? {
            // The themed AppCompat path is tried first while resourceApiEnabled holds.
            // NoClassDefFoundError turns that path off for all later calls and falls through.
            // Resources.NotFoundException also falls through, to ResourcesCompat with the given
            // theme or the resource context's own.
            try {
                if (resourceApiEnabled) {
                    return getDrawableWithTheme(resContext, resId, resTheme)
                }
            } catch (ignored: NoClassDefFoundError) {
                // 类不可用时改用后备 API
                resourceApiEnabled = false
            } catch (e: IllegalStateException) {
                // An IllegalStateException is rethrown when both contexts belong to the same
                // package. For a context from another package, ContextCompat loads the drawable
                // without resTheme.
                if (srcContext.packageName == resContext.packageName) {
                    throw e
                } else {
                    return ContextCompat.getDrawable(resContext, resId)
                }
            } catch (ignored: Resources.NotFoundException) {
            }
            // Fallback API for resources compatibility
            val theme = resTheme ?: resContext.theme
            return ResourcesCompat.getDrawable(resContext.resources, resId, theme)
        }

        fun getDrawableWithTheme(
            context: Context, resId: Int, theme: Resources.Theme?
        ): Drawable? {
            // Wraps the context so AppCompat resolves theme attributes against the given theme.
            // applyOverrideConfiguration must run before the wrapper's resources are first used,
            // so it is applied right after construction. A null theme uses the context unchanged.
            val themeContext = if (theme != null) {
                ContextThemeWrapper(context, theme).apply {
                    applyOverrideConfiguration(theme.resources.configuration)
                }
            } else context
            return AppCompatResources.getDrawable(themeContext, resId)
        }

        /**
         * Formats a duration in milliseconds to minutes and seconds.
         *
         * @param duration The duration in milliseconds.
         * @return A formatted string representing the duration in minutes and seconds.
         */
        @JvmStatic
        fun formatMinutesSeconds(duration: Long): String {
            // For example, 125_400 ms gives 2 minutes and round(5.4) = 5 seconds; 59_600 ms rounds
            // up to 1 minute and 0 seconds. Each part below 10 gets the decoded prefix.
            var minutes = duration / 60000
            // The millisecond remainder becomes seconds through Math.round, so anything from
            // 59_500 to 59_999 ms rounds to 60.
            var seconds = Math.round((duration % 60000).toFloat() / 1000).toLong()
            // A rounded 60 is carried into minutes, so the seconds never read 60.
            if (seconds == 60L) {
                minutes++
                seconds = 0
            }
            var min = ""
            // Minutes are not wrapped into hours: 3_600_000 ms gives 60 minutes.
            if (minutes < 10) {
                min += decryptString("64")
            }
            min += minutes.toString() + decryptString("6e")
            if (seconds < 10) {
                min += decryptString("64")
            }
            min += seconds.toString()
            return min
        }

        @JvmStatic
        fun md5Hex(isToUpperCase: Boolean, byteArray: ByteArray): String {
            // MD5 is a required MessageDigest algorithm on the Java platform, so the checked
            // exception is only wrapped in an unchecked one. The 16-byte digest becomes 32 hex
            // characters.
            try {
                val mdTemp = MessageDigest.getInstance("MD5")
                mdTemp.reset()
                mdTemp.update(byteArray)
                val md = mdTemp.digest()
                return toHexString(isToUpperCase, md)
            } catch (e: NoSuchAlgorithmException) {
                throw RuntimeException(e)
            }
        }

        fun toHexString(isToUpperCase: Boolean, byteArray: ByteArray): String {
            val hexString = java.lang.StringBuilder()
            for (aByte in byteArray) {
                // Masking with 0xFF turns the signed byte into 0..255, so -1 gives "ff" instead of
                // "ffffffff".
                var hex =
                    Integer.toHexString(0xFF and aByte.toInt())
                if (isToUpperCase) {
                    hex = hex.uppercase(Locale.getDefault())
                }
                // Values below 16 give one digit and get a leading zero (10 becomes "0a"), which
                // keeps two characters per byte.
                if (hex.length == 1) {
                    hexString.append("0")
                }
                hexString.append(hex).append("")
            }
            return hexString.toString()
        }

        /**
         * 检查Uri是否是MediaStore媒体URI。
         *
         * @param uri 要检查的Uri。
         * @return 如果Uri是MediaStore媒体URI，返回true；否则返回false。
         */
        fun isMediaStoreUri(uri: Uri?): Boolean {
            // Both checks are exact, case-sensitive string comparisons; a null uri gives false.
            return uri != null && "content" == uri.scheme && "media" == uri.authority
        }

        /**
         * 在两个值之间进行线性插值。
         *
         * @param a       起始值。
         * @param b       结束值。
         * @param progress 插值的进度或百分比（0到1之间）。
         * @return 插值后的值。
         */
        fun lerp(a: Float, b: Float, progress: Float): Float {
            // A progress of 0 gives a and 1 gives b. For example, a=10, b=20 and progress 0.25
            // give 7.5 + 5 = 12.5. Values outside 0..1 extrapolate instead of clamping.
            return a * (1 - progress) + b * progress
        }

        /**
         * 计算两点之间的欧几里德距离。
         *
         * @param x1 第一个点的 x 坐标。
         * @param y1 第一个点的 y 坐标。
         * @param x2 第二个点的 x 坐标。
         * @param y2 第二个点的 y 坐标。
         * @return 两点之间的距离。
         */
        fun distance(x1: Float, y1: Float, x2: Float, y2: Float): Float {
            // hypot works in double and avoids overflow in the intermediate squares; for example,
            // (0, 0) to (3, 4) gives 5.
            return hypot((x2 - x1).toDouble(), (y2 - y1).toDouble()).toFloat()
        }

        /**
         * 按容量和溢出策略创建通道。
         *
         * @param capacity         通道的缓冲区容量，-1 表示 CONFLATED。
         * @param onBufferOverflow 缓冲区溢出策略，1 为默认策略。
         * @param T                通道传递的数据类型。
         * @return 创建的通道。
         * @throws IllegalArgumentException 如果 `onBufferOverflow` 与 CONFLATED 容量不兼容。
         */
        fun <T> createChannel(capacity: Int, onBufferOverflow: Int): Channel<T> {
            // onBufferOverflow is a 1-based index into BufferOverflow.entries: 1 is SUSPEND, 2
            // DROP_OLDEST and 3 DROP_LATEST. Any other value makes entries[...] throw
            // IndexOutOfBoundsException. capacity is matched against the Channel constants before
            // it is treated as a plain size.
            return when (capacity) {
                Channel.BUFFERED -> {
                    // A buffered channel gets the default capacity only with SUSPEND; with a drop
                    // policy it gets a buffer of 1.
                    var bufferSize = 1
                    if (onBufferOverflow == 1) {
                        bufferSize = Channel.CHANNEL_DEFAULT_CAPACITY
                    }
                    Channel(bufferSize, BufferOverflow.entries[onBufferOverflow - 1], null)
                }

                Channel.CONFLATED -> {
                    require(onBufferOverflow == 1) {
                        "CONFLATED capacity cannot be used with non-default onBufferOverflow"
                    }
                    // The conflated channel is a one-slot buffer that keeps the newest element.
                    ConflatedBufferedChannel(1, BufferOverflow.DROP_OLDEST, null)
                }

                Channel.RENDEZVOUS -> {
                    // With SUSPEND a rendezvous channel keeps a zero-size buffer. A drop policy
                    // needs a slot to drop from, so it gets a buffer of 1 instead.
                    if (onBufferOverflow == 1) {
                        BufferedChannel(0, null)
                    } else {
                        Channel(1, BufferOverflow.entries[onBufferOverflow - 1], null)
                    }
                }

                // An unlimited channel ignores onBufferOverflow. In the else branch, capacity 1
                // with DROP_OLDEST becomes the conflated channel, and any other size gets a
                // Channel of that size with the chosen policy.
                Channel.UNLIMITED -> BufferedChannel(Channel.UNLIMITED, null)
                else -> if (capacity == 1 && onBufferOverflow == 2) ConflatedBufferedChannel(1, BufferOverflow.DROP_OLDEST, null) else Channel(
                    capacity, BufferOverflow.entries[onBufferOverflow - 1], null
                )
            }
        }


        /**
         * 调用当一个传递的元素未传递给接收者时的未分配元素处理程序。
         *
         * @param onUndeliveredElement 未分配元素的处理程序。
         * @param element 未传递的元素。
         * @param undeliveredElementException 先前的 [UndeliveredElementException]，可为 null。
         * @return 新的 [UndeliveredElementException]，如果调用未分配元素的处理程序失败。否则，返回 [undeliveredElementException]。
         */
        fun <E> callOnUndeliveredElement(
            onUndeliveredElement: (E) -> Unit,
            element: E,
            undeliveredElementException: UndeliveredElementException?
        ): UndeliveredElementException? {
            // On success the earlier exception, possibly null, is passed through unchanged, so
            // callers can chain this call over many elements and gather all failures in one
            // exception.
            return try {
                onUndeliveredElement.invoke(element)
                undeliveredElementException
            } catch (e: Throwable) {
                // The first handler failure starts a new UndeliveredElementException, and later
                // failures are added as suppressed to the existing one. If the throwable is
                // already that exception's cause, a new wrapper is created instead.
                if (undeliveredElementException == null || undeliveredElementException.cause === e) UndeliveredElementException(
                    "Exception in undelivered element handler for $element",
                    e
                ) else undeliveredElementException.apply {
                    addSuppressed(e)
                }
            }
        }


        /**
         * 返回点 (x1, y1) 到以 (0, 0) 和 (x2, x3) 为对角的矩形四个角的最大距离。
         */
        fun maxTriangleSide(x1: Float, y1: Float, x2: Float, x3: Float): Float {
            var max: Float
            val side1 = distance(x1, y1, 0f, 0f)
            val side2 = distance(x1, y1, x2, 0f)
            val side3 = distance(x1, y1, x2, x3)
            val side4 = distance(x1, y1, 0f, x3)
            max = side1
            // side1 is kept only when it is strictly larger than all three others; otherwise the
            // largest of side2 to side4 wins. Example: point (1, 1) with corner (4, 3) gives about
            // 1.41, 3.16, 3.61 and 2.24, so the result is 3.61, the distance to the far corner.
            if (!(max > side2) || !(max > side3) || !(max > side4)) {
                max = if (side2 > side3 && side2 > side4) {
                    side2
                } else {
                    if (side3 > side4) side3 else side4
                }
            }
            return max
        }

        /**
         * 根据屏幕密度将 dp 转换为 px。
         *
         * @param context       上下文
         * @param dp            要转换的 dp 大小
         * @return 转变后的 px 值
         */
        @JvmStatic
        fun dpToPx(context: Context, dp: Float): Int {
            val metrics = context.resources.displayMetrics
            // applyDimension multiplies by the display density and toInt truncates: 40 dp at
            // density 2.75 is 110 px, and 1.5 dp at density 1 gives 1 px.
            return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics).toInt()
        }

        fun applyCardCornerRadius(context: Context, cvItem: MaterialCardView) {
            // Starts from the card's current shape so its other settings survive. The two top
            // corners get a 40 dp rounded radius, and the bottom corners get size 0, which draws
            // them square.
            val builder = cvItem.shapeAppearanceModel.toBuilder()
            val cornerSize = dpToPx(context, 40f)
            val cornerHeight = dpToPx(context, 40f)
            val cornerTreatment = RoundedCornerTreatment()
            builder.setTopLeftCorner(cornerTreatment)
            builder.setTopLeftCornerSize(AbsoluteCornerSize(cornerSize.toFloat()))
            val cornerTreatment2 = RoundedCornerTreatment()
            builder.setTopRightCorner(cornerTreatment2)
            builder.setTopRightCornerSize(AbsoluteCornerSize(cornerHeight.toFloat()))
            val cornerSize2 = dpToPx(context, 0f)
            val cornerTreatment3 = RoundedCornerTreatment()
            builder.setBottomLeftCorner(cornerTreatment3)
            builder.setBottomLeftCornerSize(AbsoluteCornerSize(cornerSize2.toFloat()))
            val cornerHeight2 = dpToPx(context, 0f)
            val cornerTreatment4 = RoundedCornerTreatment()
            builder.setBottomRightCorner(cornerTreatment4)
            builder.setBottomRightCornerSize(AbsoluteCornerSize(cornerHeight2.toFloat()))
            // Building does not change the card; the new model takes effect only through this
            // assignment.
            cvItem.shapeAppearanceModel = builder.build()
        }

        @JvmStatic
        fun showLoadingDialog(context: Context) {
            // Failures here are swallowed, so the dialog still shows. This covers a non-Activity
            // context and the case where no view has focus. The flag is HIDE_NOT_ALWAYS.
            try {
                val imm =
                    context.getSystemService(decryptString("3d7e677c78524b7168657e72")) as InputMethodManager
                imm.hideSoftInputFromWindow((context as Activity).currentFocus!!.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Each call replaces the stored reference, after closing any earlier dialog.
            loadingDialog?.dismiss()
            loadingDialog = MaterialAlertDialogBuilder(
                context
            ).create()
            val inflate: DialogLoadBinding =
                DialogLoadBinding.inflate(LayoutInflater.from(context))
            loadingDialog!!.setView(inflate.getRoot())
            loadingDialog!!.show()
            val window: Window? = loadingDialog!!.getWindow()
            val attributes = window!!.attributes
            val width = context.getResources().displayMetrics.widthPixels
            // The width is three fifths of the screen width, with the integer division done first:
            // 1080 px gives 216 * 3 = 648 px.
            attributes.width = (width / 5) * 3
            // Writing the attributes back through setAttributes applies the new width to the
            // window that is already shown.
            loadingDialog!!.window!!.setAttributes(attributes)
        }

        @JvmStatic
        fun showDialogAndSubmit(
            context: FragmentActivity,
            url: String,
            name: String,
            coordinatorLayout: CoordinatorLayout
        ) {
            // The loading dialog appears before the request is built. The listener then receives
            // the url, the activity and the layout.
            showLoadingDialog(context)
            val task = HttpRequest()
            // The request name is a decoded fixed prefix followed by the caller's name, appended
            // as it stands.
            task.name =
                decryptString("3c65797d336c793b3a3c677b613834743838726b66246325637e7072706f2525657870777e7170777673716768252b617f6373535420") + name
            task.createRequest()
                .setListener(SourceChooserDialog(url, context, coordinatorLayout))
        }

        // Copies all of src into dst starting at pos, after checking every argument. Each failed
        // check throws IllegalArgumentException before anything is written.
        fun copyInto(pos: Int, dst: ByteArray?, src: ByteArray) {
            if (pos < 0) {
                throw java.lang.IllegalArgumentException("start should be more than zero!")
            }
            if (dst == null || dst.isEmpty()) {
                throw java.lang.IllegalArgumentException("dst array should not be null or empty")
            }
            if (src.isEmpty()) {
                throw java.lang.IllegalArgumentException("src array should not be null or empty")
            }
            if (dst.size < src.size) {
                throw java.lang.IllegalArgumentException("dst array length should be longer than:" + src.size)
            }
            // Example: a dst of 10, a src of 4 and pos 7 give end 11, which exceeds 10 and throws;
            // pos 6 gives end 10 and fills indices 6 to 9.
            val end = pos + src.size
            if (dst.size < end) {
                throw java.lang.IllegalArgumentException("start should be less than:" + (dst.size - src.size))
            }
            java.lang.System.arraycopy(src, 0, dst, pos, src.size)
        }

        @JvmStatic
        fun createContainerTransform(context: Context?): MaterialContainerTransform {
            // Settings are applied in two rounds. The container colors and scrim set here are
            // replaced further down, so the later values are the ones in effect.
            val config = MaterialContainerTransform()
            config.isDrawDebugEnabled = false
            config.isHoldAtEndEnabled = false
            config.drawingViewId = android.R.id.content
            config.startViewId = View.NO_ID
            config.endViewId = View.NO_ID
            config.containerColor = 0
            config.startContainerColor = 0
            config.endContainerColor = 0
            config.scrimColor = 0x52000000
            config.transitionDirection = MaterialContainerTransform.TRANSITION_DIRECTION_AUTO
            // Elevation shadows are turned on only from Android P (API 28) onward.
            config.isElevationShadowEnabled = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P
            config.startElevation = -1f
            config.endElevation = -1f
            // Uses the theme's colorBackground and falls back to the md_theme_background color
            // when the attribute is missing. context!! throws on null.
            val bgColor = MaterialColors.getColor(
                context!!, android.R.attr.colorBackground,
                ContextCompat.getColor(context, R.color.md_theme_background)
            )
            config.containerColor = bgColor
            config.startContainerColor = bgColor
            config.endContainerColor = bgColor
            config.scrimColor = android.graphics.Color.TRANSPARENT
            // The transform runs for 600 ms, picks its direction automatically and is eased with
            // FastOutSlowInInterpolator.
            config.setDuration(600)
            config.transitionDirection = MaterialContainerTransform.TRANSITION_DIRECTION_AUTO
            config.setInterpolator(FastOutSlowInInterpolator())
            return config
        }

        fun indexOfField(input: String, fieldName: String): Int {
            // Splits the input on a decoded separator, treated as a regular expression. It returns
            // the index of the first part whose text between two decoded markers equals fieldName,
            // or -1 when none does.
            val parts = input.split(decodeHexXor("3f").toRegex())
            for ((index, part) in parts.withIndex()) {
                // Each marker decodes from a single hex pair into one character, which is why the
                // start offset adds 1. Only the first occurrence of each marker in a part is used.
                if (part.contains(decodeHexXor("6e")) && part.contains(decodeHexXor("68")) && part.substring(
                        part.indexOf(
                            decodeHexXor("6e")
                        ) + 1, part.indexOf(decodeHexXor("68"))
                    ) == fieldName
                ) {
                    return index
                }
            }
            return -1
        }

        fun logFormatted(log: java.util.logging.Logger?, task: Task, queue: TaskQueue, str: String) {

            // Pads str on the right to 22 characters so task names line up. The message is logged
            // at FINE and appears only if the logger's level allows it. log!! throws when no
            // logger is passed.
            log!!.fine(queue.name + " " + "%-22s".format(str) + ": " + task.name)
        }
    }
}
