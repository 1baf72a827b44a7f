/*
 * Static helpers for null checks, header validation, string trimming, a binary search over a
 * segment directory, system property parsing and compact number formatting. The null and state
 * checks throw exceptions whose stack traces are cut by trimStackTrace, so the top frame is the
 * caller rather than this class. Many helpers guard their own arguments with
 * checkNotNullParameter, whose message comes from buildNullParamMessage walking the live thread
 * stack. getIntProperty delegates to getLongProperty for parsing and range checks.
 * formatIntCompact gets its limits and suffixes at run time from decodeHexString.
 */
package com.bumptech.glide;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.IOException;
import java.math.BigDecimal;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import okio.SegmentedByteString;
import kotlin.coroutines.Continuation;
import kotlin.KotlinNothingValueException;
import kotlin.jvm.functions.Function1;
import okhttp3.Headers;
import kotlin.collections.CollectionsKt;
import kotlinx.coroutines.CancellableContinuationImpl;
import app.obtevel.ViewUtils;
import kotlin.text.StringsKt;
import okhttp3.internal.Util;
import kotlin.text.CharsKt;

import kotlinx.coroutines.internal.DispatchedContinuation;
import kotlinx.coroutines.internal.SystemPropsKt;
import kotlin.UninitializedPropertyAccessException;

public abstract class RuntimeChecks {
   /**
    * A non-null transform wins and its result must be a CharSequence. Otherwise a Character is
    * appended as a char, other non-text objects go through String.valueOf, and text or null is
    * appended as is.
    */
   public static void appendElement(StringBuilder buffer, Object element, Function1 transform) throws IOException {
      Object value;
      if (transform != null) {
         value = (CharSequence)transform.invoke(element);
         buffer.append((CharSequence)value);
         return;
      }

      if (element != null && !(element instanceof CharSequence)) {
         if (element instanceof Character) {
            buffer.append(((Character)element).charValue());
            return;
         }
         value = String.valueOf(element);
         buffer.append((CharSequence)value);
         return;
      }

      // A null element reaches this line, and StringBuilder appends it as the four letters "null".
      value = (CharSequence)element;
      buffer.append((CharSequence)value);
   }

   /**
    * Throws IllegalStateException, unlike the argument checks, which throw
    * IllegalArgumentException or NullPointerException.
    */
   public static void checkStateNotNull(Object value, String name) {
      if (value == null) {
         IllegalStateException exception = new IllegalStateException(name.concat(" must not be null"));
         trimStackTrace(RuntimeChecks.class.getName(), exception);
         throw exception;
      }
   }

   public static void throwUnsupportedReified() {
      throw new UnsupportedOperationException(
         "This function has a reified type parameter and thus can only be inlined at compilation time, not called directly."
      );
   }

   public static void throwUnreachable() {
      KotlinNothingValueException exception = new KotlinNothingValueException();
      trimStackTrace(RuntimeChecks.class.getName(), exception);
      throw exception;
   }

   /**
    * Permits tab and the printable range 0x20 through 0x7e. For example, a newline at index 3
    * gives "Unexpected char 0x0a at 3 in <name> value", followed by the value unless
    * Util.isSensitiveHeader says the name is sensitive.
    */
   public static final void checkHeaderValue(String value, String name) {
      checkNotNullParameter(value, "value");
      checkNotNullParameter(name, "name");
      int length = value.length();

      for (int i = 0; i < length; i++) {
         char c = value.charAt(i);
         if (c != '\t' && (' ' > c || c >= '\u007f')) {
            StringBuilder sb = new StringBuilder("Unexpected char 0x");
            CharsKt.checkRadix(16);
            String hex = Integer.toString(c, 16);
            checkNotNullExpressionValue(hex, "toString(this, checkRadix(radix))");
            // Single-digit hex is left-padded so every code prints as two digits, for example 9
            // becomes "09".
            String message = sb.append(hex.length() < 2 ? "0".concat(hex) : hex)
               .append(" at ")
               .append(i)
               .append(" in ")
               .append(name)
               .append(" value")
               .append(Util.isSensitiveHeader(name) ? "" : ": ".concat(value))
               .toString();
            throw new IllegalArgumentException(message.toString());
         }
      }
   }

   /**
    * The message names the calling method, found through buildNullParamMessage.
    */
   public static void checkNotNullArgument(Object value, String paramName) {
      if (value == null) {
         IllegalArgumentException exception = new IllegalArgumentException(buildNullParamMessage(paramName));
         trimStackTrace(RuntimeChecks.class.getName(), exception);
         throw exception;
      }
   }

   public static void checkNotNullExpressionValue(Object value, String msgSuffix) {
      if (value == null) {
         NullPointerException exception = new NullPointerException(msgSuffix.concat(" must not be null"));
         trimStackTrace(RuntimeChecks.class.getName(), exception);
         throw exception;
      }
   }

   /**
    * Returns only -1, 0 or 1, for example compareInts(3, 7) is -1.
    */
   public static int compareInts(int a, int b) {
      return a < b ? -1 : (a == b ? 0 : 1);
   }

   /**
    * Searches the first getSegments length entries of the directory for target + 1, returning the
    * match index or else the insertion point. For example, directory [3, 7, 10] with target 5
    * searches for 6, ends with start 1 and returns 1.
    */
   public static final int indexOfBound(SegmentedByteString sortedIndex, int target) {
      checkNotNullParameter(sortedIndex, "<this>");
      int value = target + 1;
      int endIndex = sortedIndex.getSegments$okio().length;
      int[] array = sortedIndex.getDirectory$okio();
      checkNotNullParameter(array, "<this>");
      int end = endIndex - 1;
      int start = 0;

      // binary search; a miss yields the insertion point
      while (true) {
         int resultIndex;
         if (start <= end) {
            resultIndex = start + end >>> 1;
            int cmp = array[resultIndex];
            if (cmp < value) {
               start = resultIndex + 1;
               continue;
            }

            if (cmp > value) {
               end = resultIndex - 1;
               continue;
            }
         } else {
            // Encodes the miss as -(start)-1, and the complement below turns it back into start.
            resultIndex = -start - 1;
         }

         int result;
         if (resultIndex >= 0) {
            result = resultIndex;
         } else {
            result = ~resultIndex;
         }

         return result;
      }
   }

   /**
    * Drops the first and last lines when blank, strips everything up to and including a leading
    * '|' after indentation, and keeps other lines unchanged. For example, "\n  |a\n  b\n" becomes
    * "a\n  b".
    */
   public static String trimMargin(String trimMargin) {
      checkNotNullParameter(trimMargin, "<this>");
      if (StringsKt.isBlank("|")) {
         throw new IllegalArgumentException("marginPrefix must be non-blank string.".toString());
      }

      List lines = StringsKt.lines(trimMargin);
      int length = trimMargin.length();
      lines.size();
      int lastIndex = CollectionsKt.getLastIndex(lines);
      ArrayList result = new ArrayList<>();
      Iterator iterator = lines.iterator();
      int index = 0;

      while (iterator.hasNext()) {
         Object item = iterator.next();
         int nextIndex = index + 1;
         String element = null;
         if (index < 0) {
            CollectionsKt.throwIndexOverflow();
            throw null;
         }

         String line = (String)item;
         // Middle lines are always kept, even when blank. Only a blank first or last line is
         // skipped, because element stays null.
         if (index != 0 && index != lastIndex || !StringsKt.isBlank(line)) {
            int len = line.length();
            int firstNonBlank = 0;

            while (true) {
               if (firstNonBlank >= len) {
                  firstNonBlank = -1;
                  break;
               }

               if (!CharsKt.isWhitespace(line.charAt(firstNonBlank))) {
                  break;
               }

               firstNonBlank++;
            }

            // A line of only whitespace has firstNonBlank -1 and falls through to be kept whole.
            if (firstNonBlank != -1 && StringsKt.startsWith(line, "|", firstNonBlank, false)) {
               element = line.substring(firstNonBlank + 1);
               checkNotNullExpressionValue(element, "this as java.lang.String).substring(startIndex)");
            }

            if (element == null) {
               element = line;
            }
         }

         if (element != null) {
            result.add(element);
         }

         index = nextIndex;
      }

      // Sized to the input length, which the joined result cannot exceed, since lines only lose
      // characters.
      StringBuilder builder = new StringBuilder(length);
      CollectionsKt.joinTo(result, builder, "\n", "", "", -1, "...", null);
      String joined = builder.toString();
      checkNotNullExpressionValue(joined, "mapIndexedNotNull { inde\u2026\"\\n\")\n        .toString()");
      return joined;
   }

   public static void checkNotNull(Object value) {
      if (value == null) {
         NullPointerException exception = new NullPointerException();
         trimStackTrace(RuntimeChecks.class.getName(), exception);
         throw exception;
      }
   }

   /**
    * Appends the name and then the trimmed value, keeping each pair adjacent in the builder's flat
    * list. The name and value are not validated here.
    */
   public static final void addHeader(Headers.Builder builder, String name, String value) {
      checkNotNullParameter(builder, "<this>");
      checkNotNullParameter(name, "name");
      checkNotNullParameter(value, "value");
      ArrayList headers = (ArrayList) builder.getNamesAndValues$okhttp();
      headers.add(name);
      headers.add(StringsKt.trim((CharSequence) value).toString());
   }

   // hex pairs, each byte then chained with XOR
   public static String decodeHexString(String encoded) {
      // Looks digits up in a lowercase-only table, and an odd trailing character is ignored. Empty
      // input fails at bytes[0], which the catch turns into "".
      try {
         int length = encoded.length() / 2;
         char[] chars = encoded.toCharArray();
         byte[] bytes = new byte[length];

         for (int i = 0; i < length; i++) {
            int pos = i * 2;
            int high = "0123456789abcdef".indexOf(chars[pos]) << 4;
            bytes[i] = (byte)("0123456789abcdef".indexOf(chars[pos + 1]) | high);
         }

         byte mask = (byte)88;
         // The first byte is XORed with 0x33. Each later byte is XORed with the previous output
         // byte and 0x58, so output[i] = output[i-1] ^ input[i] ^ 0x58.
         byte current = (byte)(bytes[0] ^ 0x33);
         bytes[0] = current;

         for (int i = 1; i < length; i++) {
            current = (byte)(current ^ bytes[i] ^ mask);
            bytes[i] = current;
         }

         return new String(bytes, "UTF-8");
      } catch (Exception e) {
         e.printStackTrace();
         return "";
      }
   }

   public static String prependString(Object value, String prefix) {
      return prefix + value;
   }

   /**
    * Finds the first frame of this class, skips every consecutive frame of it, and reports the
    * next frame as the method that passed the null.
    */
   public static String buildNullParamMessage(String paramName) {
      StackTraceElement[] stacktrace = Thread.currentThread().getStackTrace();
      String className = RuntimeChecks.class.getName();
      int i;

      // skip to this class, then past its frames, to reach the caller
      for (i = 0; !stacktrace[i].getClassName().equals(className); i++) {
      }

      for (; stacktrace[i].getClassName().equals(className); i++) {
      }

      StackTraceElement caller = stacktrace[i];
      return "Parameter specified as non-null is null: method " + caller.getClassName() + "."
         + caller.getMethodName() + ", parameter " + paramName;
   }

   /**
    * A nonzero int flag means an object follows in the parcel, and zero means null.
    */
   public static Object readNullableParcelable(Parcel parcel, Parcelable.Creator creator) {
      return parcel.readInt() != 0 ? creator.createFromParcel(parcel) : null;
   }

   /**
    * Throws through throwCountOverflow as soon as the list has any element. An empty list returns
    * normally.
    */
   public static void throwIfHasElement(List list) {
      Iterator iterator = list.iterator();
      if (iterator.hasNext()) {
         CollectionsKt.throwCountOverflow();
         // Never reached, because throwCountOverflow always throws; this line satisfies Java's
         // flow analysis.
         throw null;
      }
   }

   public static void throwUninitializedProperty(String propertyName) {
      String msg = "lateinit property " + propertyName + " has not been initialized";
      UninitializedPropertyAccessException exception = new UninitializedPropertyAccessException(msg);
      trimStackTrace(RuntimeChecks.class.getName(), exception);
      throw exception;
   }

   /**
    * Null-safe equality: two nulls are equal, a null and a non-null are not, and otherwise
    * first.equals(second) decides.
    */
   public static boolean areEqual(Object first, Object second) {
      label17: {
         if (first == null) {
            if (second == null) {
               break label17;
            }
         } else if (first.equals(second)) {
            break label17;
         }

         return false;
      }

      return true;
   }

   /**
    * Mask bit 4 raises the minimum to 1 and bit 8 lifts the maximum to Integer.MAX_VALUE, so mask
    * 12 allows 1..Integer.MAX_VALUE. The cast is exact because getLongProperty enforces these int
    * bounds.
    */
   public static int getIntProperty(String name, int defaultVal, int minVal, int maxVal, int mask) {
      long result = getLongProperty(name, defaultVal, (mask & 4) != 0 ? 1 : minVal, (mask & 8) != 0 ? Integer.MAX_VALUE : maxVal);
      return (int)result;
   }

   /**
    * Plain continuations get a fresh instance in mode 1. Dispatched ones first try to reuse the
    * claimed instance.
    */
   public static final CancellableContinuationImpl interceptContinuation(Continuation continuation) {
      if (!(continuation instanceof DispatchedContinuation)) {
         return new CancellableContinuationImpl(continuation, 1);
      }

      CancellableContinuationImpl holder = ((DispatchedContinuation)continuation).claimReusableCancellableContinuation$kotlinx_coroutines_core();
      if (holder != null) {
         // A claimed instance whose state cannot be reset is discarded, and a new one is built
         // below.
         if (!holder.resetStateReusable()) {
            holder = null;
         }

         if (holder != null) {
            return holder;
         }
      }

      // Also reached when nothing could be claimed. This path uses mode 2 instead of 1.
      return new CancellableContinuationImpl(continuation, 2);
   }

   // drops every frame up to and including the last one of the given class
   public static void trimStackTrace(String className, RuntimeException exception) {
      StackTraceElement[] array = exception.getStackTrace();
      int length = array.length;
      int index = -1;

      for (int i = 0; i < length; i++) {
         if (className.equals(array[i].getClassName())) {
            index = i;
         }
      }

      // When no frame matches, index stays -1 and the whole trace is kept.
      exception.setStackTrace(Arrays.copyOfRange(array, index + 1, length));
   }

   /**
    * Rejects empty names and any char outside '!' through '~', so spaces, tabs and non-ASCII fail.
    * For example, "a b" fails with "Unexpected char 0x20 at 1 in header name: a b".
    */
   public static final void checkHeaderName(String name) {
      checkNotNullParameter(name, "name");
      if (name.length() <= 0) {
         throw new IllegalArgumentException("name is empty".toString());
      }

      int length = name.length();
      int i = 0;

      while (i < length) {
         char c = name.charAt(i);
         if ('!' <= c && c < '\u007f') {
            i++;
            continue;
         }

         StringBuilder sb = new StringBuilder("Unexpected char 0x");
         CharsKt.checkRadix(16);
         String hex = Integer.toString(c, 16);
         checkNotNullExpressionValue(hex, "toString(this, checkRadix(radix))");
         String message = sb.append(hex.length() < 2 ? "0".concat(hex) : hex)
            .append(" at ")
            .append(i)
            .append(" in header name: ")
            .append(name)
            .toString();
         throw new IllegalArgumentException(message.toString());
      }
   }

   /**
    * Returns defaultVal unchanged when the property is missing or unreadable. A present value must
    * parse as a decimal long within minVal..maxVal or an IllegalStateException is thrown.
    */
   public static final long getLongProperty(String name, long defaultVal, long minVal, long maxVal) {
      // reading the field runs the holder's static initializer
      int processors = SystemPropsKt.getAVAILABLE_PROCESSORS();
      String property = null;
      try {
         // A SecurityException leaves property null, which is treated like an absent property.
         property = System.getProperty(name);
      } catch (SecurityException e) {
      }

      if (property != null) {
         CharsKt.checkRadix(10);
         int length = property.length();
         Long parsed;
         parsedBlock: {
            invalid: {
               // An empty string, or a lone '+' or '-', is invalid.
               if (length != 0) {
                  int pos = 0;
                  char first = property.charAt(0);
                  int cmp = compareInts(first, 48);
                  long limit = -9223372036854775807L;
                  int negative;
                  // Only characters below '0' can be a sign. '-' switches the limit to
                  // Long.MIN_VALUE, and anything else below '0' other than '+' is invalid.
                  if (cmp < 0) {
                     negative = 1;
                     if (length == 1) {
                        break invalid;
                     }

                     if (first == '-') {
                        limit = Long.MIN_VALUE;
                        pos = 1;
                     } else {
                        if (first != '+') {
                           break invalid;
                        }

                        negative = 0;
                        pos = 1;
                     }
                  } else {
                     negative = 0;
                  }

                  // digits are accumulated as a negative value so that Long.MIN_VALUE fits
                  long result = 0L;
                  // A loose first bound. The first time result drops below it, the exact bound
                  // limit / 10 is computed once, and falling below that stops parsing.
                  long limitBeforeMul = -256204778801521550L;

                  while (true) {
                     if (pos >= length) {
                        if (negative != 0) {
                           parsed = result;
                           break parsedBlock;
                        }

                        parsed = -result;
                        break parsedBlock;
                     }

                     int digit = Character.digit((int)property.charAt(pos), 10);
                     if (digit < 0) {
                        // A non-digit anywhere makes the whole value unrecognized.
                        break;
                     }

                     if (result < limitBeforeMul) {
                        if (limitBeforeMul != -256204778801521550L) {
                           break;
                        }

                        limitBeforeMul = limit / 10;
                        if (result < limitBeforeMul) {
                           break;
                        }
                     }

                     long times10 = result * 10;
                     long digitValue = digit;
                     // Overflow guard: for "12", result goes 0, -1, -12 and is negated to 12,
                     // while a value past the limit breaks out here.
                     if (times10 < limit + digitValue) {
                        break;
                     }

                     result = times10 - digitValue;
                     pos++;
                  }
               }
            }

            parsed = null;
         }

         if (parsed == null) {
            throw new IllegalStateException(("System property '" + name + "' has unrecognized value '" + property + "'")
               .toString());
         }

         defaultVal = parsed;
         // The range check applies only to a value read from the property, never to the default.
         if (minVal > defaultVal || defaultVal > maxVal) {
            throw new IllegalStateException(("System property '" + name + "' should be in range " + minVal + ".." + maxVal
               + ", but is '" + defaultVal + "'").toString());
         }
      }

      return defaultVal;
   }

   /**
    * Any failure, including a missing algorithm, returns "" instead of throwing.
    */
   public static String md5Hex(byte[] data) {
      try {
         MessageDigest digest = MessageDigest.getInstance("md5");
         digest.update(data);
         return ViewUtils.bytesToHex(digest.digest());
      } catch (Exception e) {
         return "";
      }
   }

   /**
    * Uses msg as given, unlike checkNotNullExpressionValue, which appends " must not be null".
    */
   public static void checkNotNullMessage(Object value, String msg) {
      if (value == null) {
         NullPointerException exception = new NullPointerException(msg);
         trimStackTrace(RuntimeChecks.class.getName(), exception);
         throw exception;
      }
   }

   /**
    * The three limits and all suffixes are decoded at run time. shortForm is unboxed, so a null
    * Boolean throws.
    */
   public static StringBuffer formatIntCompact(int number, Boolean shortForm) {
      StringBuffer numFormat = new StringBuffer();
      BigDecimal firstLimit = new BigDecimal(decodeHexString("025958"));
      BigDecimal secondLimit = new BigDecimal(decodeHexString("0259585858"));
      BigDecimal thirdLimit = new BigDecimal(decodeHexString("025958585858585858"));
      BigDecimal bignumber = new BigDecimal(number);
      String tail;
      if (shortForm) {
         // Only numbers strictly below firstLimit are printed as digits. At or above it, the
         // result is just the decoded tail, with no digits.
         if (bignumber.compareTo(firstLimit) != 0 && bignumber.compareTo(firstLimit) <= 0) {
            return numFormat.append(number);
         }

         tail = decodeHexString("0a584a");
      } else {
         String res;
         String sre;
         // Below secondLimit the plain digits are used. Otherwise the number is divided by
         // secondLimit or thirdLimit, and the matching suffix is appended.
         if (bignumber.compareTo(secondLimit) < 0) {
            res = bignumber.toString();
            sre = "";
         } else {
            BigDecimal temp;
            if (bignumber.compareTo(secondLimit) == 0 && bignumber.compareTo(secondLimit) > 0
                  || bignumber.compareTo(thirdLimit) < 0) {
               sre = decodeHexString("d70467");
               temp = bignumber.divide(secondLimit);
               res = temp.toString();
            } else if (bignumber.compareTo(thirdLimit) != 0 && bignumber.compareTo(thirdLimit) <= 0) {
               res = "";
               sre = "";
            } else {
               sre = decodeHexString("d7065d");
               temp = bignumber.divide(thirdLimit);
               res = temp.toString();
            }
         }

         // Keeps at most one character after the decoded separator, and drops the fraction
         // entirely when that character equals the decoded comparison string.
         if (!"".equals(res)) {
            int point = res.indexOf(decodeHexString("1d"));
            if (point != -1) {
               int end = point + 2;
               if (!res.substring(point + 1, end).equals(decodeHexString("03"))) {
                  res = res.substring(0, end);
               } else {
                  res = res.substring(0, point);
               }
            }

            numFormat.append(res);
            numFormat.append(sre);
         }

         // When nothing was appended, a decoded fallback string is returned instead.
         if (numFormat.length() != 0) {
            return numFormat;
         }

         tail = decodeHexString("03");
      }

      return numFormat.append(tail);
   }

   /**
    * Throws NullPointerException, whereas checkNotNullArgument throws IllegalArgumentException
    * with the same caller-naming message.
    */
   public static void checkNotNullParameter(Object value, String paramName) {
      if (value == null) {
         NullPointerException exception = new NullPointerException(buildNullParamMessage(paramName));
         trimStackTrace(RuntimeChecks.class.getName(), exception);
         throw exception;
      }
   }

   public abstract List getListOrDefault(String name, List defaultValue);
}
