/*
 * Holds several unrelated behaviours in one class, chosen by the `mode` field: scheduling
 * WorkManager jobs, Data Matrix character encoding, empty-collection construction, settings JSON
 * parsing, value mapping and barcode writer dispatch. `schedule` calls `buildWorkRequest` and then
 * enqueues the result as unique work, wrapping any failure. `encode(EncoderContext)` works on the
 * context's shared state (`pos`, `codewords`, `newEncoding`, `symbolInfo`). It compares `d_2.T`
 * results against `getGroupSize()` and, outside mode 8, packs groups of four values through
 * `getPackBytes`. The barcode `encode` overloads pick a writer by format ordinal and hand the call
 * on unchanged.
 */
package app.dispatch

import android.content.Context
import android.os.Build
import android.support.v4.media.b_2
import app.callbacks.DispatchHandler
import app.push.PushHolder
import androidx.work.BackoffPolicy
import appcontext.AppContextHolder
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.Writer
import channel.ChannelState
import channel.ChannelTags
import clock.TimeSource
import com.bumptech.glide.d_2
import com.google.gson.internal.ObjectConstructor
import com.vallera.branovan.android.client.whitelabel.lib.WhiteLabelApplication
import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.StringHelpers
import com.vallera.branovan.android.client.whitelabel.lib.utils.ThemeResolver
import com.vallera.branovan.android.sdk.model.Beacon
import com.urbanairship.job.AirshipWorker
import datamatrix.Encoder
import datamatrix.EncoderContext
import features.FeatureFlags
import job.JobRequest
import job.SchedulingException
import app.json.JsonValue
import com.google.zxing.aztec.AztecWriter
import com.google.zxing.datamatrix.DataMatrixWriter
import com.google.zxing.oned.CodaBarWriter
import com.google.zxing.oned.Code128Writer
import com.google.zxing.oned.Code39Writer
import com.google.zxing.oned.Code93Writer
import com.google.zxing.oned.EAN13Writer
import com.google.zxing.oned.EAN8Writer
import com.google.zxing.oned.ITFWriter
import com.google.zxing.oned.UPCEWriter
import com.google.zxing.pdf417.PDF417Writer
import com.google.zxing.qrcode.QRCodeWriter
import mapping.Mapper
import com.google.zxing.common.BitMatrix
import org.json.JSONException
import org.json.JSONObject
import settings.SessionSettings
import viewholder.FullSizeViewHolder
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.Logger
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.impl.WorkManagerImpl
import java.util.Collections
import java.util.EnumMap
import java.util.TreeMap
import java.util.TreeSet
import java.util.concurrent.TimeUnit

/**
 * `mode` is public and mutable, and it is read on every call to `encode`, `construct`, `apply` and
 * `getGroupSize`. Changing it between calls switches behaviour mid-use, so an `EncoderContext`
 * should be encoded under one mode throughout.
 */
class PayloadDispatcher(@JvmField var mode: Int) : PushType, ObjectConstructor<Any>, Writer, Encoder, AppContextHolder, FullSizeViewHolder, Mapper {

    // Modes outside this list fall back to 12
    constructor(from: Int, to: Int) : this(if (from in setOf(13, 14, 15, 16, 17, 18, 20, 25, 26, 27, 28, 29)) from else 12)

    companion object {
        // Copies the request's fields into `Data` under fixed keys. `min_delay` only travels as
        // input data; the actual initial delay comes solely from `delayMs`.
        @JvmStatic
        fun buildWorkRequest(actionPayload: JobRequest, delayMs: Long): OneTimeWorkRequest {
            val inputData = HashMap<String, Any?>()
            inputData["action"] = actionPayload.action
            inputData["extras"] = actionPayload.extras.toString()
            inputData["component"] = actionPayload.component
            val networkRequired = actionPayload.networkRequired
            inputData["network_required"] = networkRequired
            inputData["min_delay"] = actionPayload.minDelay
            val initialBackoff = actionPayload.initialBackoff
            inputData["initial_backoff"] = initialBackoff
            inputData["conflict_strategy"] = actionPayload.conflictStrategy
            // `rate_limit_ids` and `extras` are stored as strings, not native values, so whatever
            // reads this input data must parse them back.
            inputData["rate_limit_ids"] = JsonValue.wrap(actionPayload.rateLimitIds).toString()

            val airshipWorkInputInputData = Data(inputData)
            Data.toByteArrayInternal(airshipWorkInputInputData)
            val taskBuilder = OneTimeWorkRequest.Builder(AirshipWorker::class.java)
            taskBuilder.addTag("airship")
            taskBuilder.setInputData(airshipWorkInputInputData)
            val unit = TimeUnit.MILLISECONDS

            // Exponential backoff (the shrunk build's 1 is BackoffPolicy ordinal 0 plus one), delay
            // clamped to the allowed range
            val backoffPolicy = BackoffPolicy.EXPONENTIAL
            // `unit` is MILLISECONDS, so `toMillis` returns `initialBackoff` unchanged, which
            // means it is already treated as milliseconds.
            var backoffDelay = unit.toMillis(initialBackoff)
            val tag = Logger.tagWithPrefix("WorkSpec")
            if (backoffDelay > 18000000L) {
                Logger.get().warning(tag, "Backoff delay duration exceeds maximum value")
            }
            if (backoffDelay < 10000L) {
                Logger.get().warning(tag, "Backoff delay duration less than minimum value")
            }
            // Clamps to 10000..18000000 ms after logging. For example, an `initialBackoff` of 5000
            // logs the minimum warning and becomes 10000, and 20000000 logs the maximum warning
            // and becomes 18000000.
            if (backoffDelay < 10000L) {
                backoffDelay = 10000L
            } else if (backoffDelay > 18000000L) {
                backoffDelay = 18000000L
            }
            taskBuilder.setBackoffCriteria(backoffPolicy, backoffDelay, unit)

            val contentUriTriggers = LinkedHashSet<Nothing>()
            // Only connectivity can be required. Every other constraint flag is false, and the
            // trigger set is empty on every SDK level.
            val networkType = if (networkRequired) NetworkType.CONNECTED else NetworkType.NOT_REQUIRED
            val triggers = if (Build.VERSION.SDK_INT >= 24) contentUriTriggers.toSet() else emptySet()
            val builder = Constraints(networkType, false, false, false, false, -1L, -1L, triggers)
            taskBuilder.setConstraints(builder)

            // A zero or negative `delayMs` adds no initial delay.
            if (delayMs > 0L) {
                taskBuilder.setInitialDelay(delayMs, unit)
                // The check runs after `setInitialDelay`, so an oversized delay still ends in
                // `IllegalArgumentException` before `build`. It fails once `delayMs` is no longer
                // strictly below `Long.MAX_VALUE` minus the current time.
                if (!(Long.MAX_VALUE - System.currentTimeMillis() > unit.toMillis(delayMs))) {
                    throw IllegalArgumentException("The given initial delay is too large and will cause an overflow!")
                }
            }

            return taskBuilder.build()
        }

        // Packs up to four 6-bit values into up to three characters
        @JvmStatic
        fun getPackBytes(builder: StringBuilder): String {
            // Only the first four characters are read, and each should fit in 6 bits so the shifts
            // don't overlap. Output length is 1, 2 or 3 for inputs of 1, 2 or 3+ characters. For
            // example, values 1,2,3,4 merge to 270532, giving characters 4, 32 and 196.
            val length = builder.length
            if (length == 0) {
                throw IllegalStateException("StringBuilder must not be empty")
            } else {
                val b1 = builder[0].toInt()
                val b2 = if (length >= 2) builder[1].toInt() else 0
                val b3 = if (length >= 3) builder[2].toInt() else 0
                val b4 = if (length >= 4) builder[3].toInt() else 0
                val merged = (b1 shl 18) + (b2 shl 12) + (b3 shl 6) + b4
                val b11 = (merged shr 16 and 255).toChar()
                val b22 = (merged shr 8 and 255).toChar()
                val b33 = (merged and 255).toChar()
                val result = StringBuilder(3)
                result.append(b11)
                if (length >= 2) {
                    result.append(b22)
                }
                if (length >= 3) {
                    result.append(b33)
                }
                return result.toString()
            }
        }

        @JvmStatic
        fun toBeaconEvent(beacon: Beacon): PushHolder {
            // Every beacon event has originator 3 (BEACON); mask 0 keeps isPost and the
            // originator as given.
            return PushHolder(
                beacon.screen,
                beacon.action,
                beacon.title,
                beacon.screenTitle,
                beacon.resource,
                beacon.message,
                beacon.siteKey,
                beacon.isPost,
                3,
                0
            )
        }

        // Throws `ClassCastException` if the application context isn't a `WhiteLabelApplication`,
        // and `NullPointerException` if its `dataStore` is null.
        @JvmStatic
        fun getThemeHolder(context: Context): ThemeResolver {
            return (context.applicationContext as WhiteLabelApplication)
                .dataStore!!
                .configurationOrDefault.storage
        }

        @JvmStatic
        fun copyHolder(holder: PushHolder): PushHolder {
            // Mask 7167 keeps every field except requireDialog, which is cleared (false).
            return PushHolder.copy(holder, null, null, false, 7167)
        }

        // Any exception from building or enqueueing, including the initial-delay overflow check,
        // surfaces only as `SchedulingException`.
        @JvmStatic
        @Throws(SchedulingException::class)
        fun schedule(context: Context, actionPayload: JobRequest, delayMs: Long) {
            try {
                val request = buildWorkRequest(actionPayload, delayMs)
                val conflictStrategy = actionPayload.conflictStrategy
                // Strategy 0 maps to REPLACE and 1 to APPEND_OR_REPLACE. Every other value,
                // including negatives, keeps the existing work.
                val policy = when (conflictStrategy) {
                    0 -> ExistingWorkPolicy.REPLACE
                    1 -> ExistingWorkPolicy.APPEND_OR_REPLACE
                    else -> ExistingWorkPolicy.KEEP
                }
                // The unique name is `component:action`, so two requests with the same component
                // and action collide under the chosen policy even if their extras differ.
                val uniqueName = actionPayload.component + ":" + actionPayload.action
                WorkManagerImpl.getInstance(context).enqueueUniqueWork(uniqueName, policy, Collections.singletonList(request))
            } catch (e: Exception) {
                throw SchedulingException(e)
            }
        }
    }

    /**
     * Mode 8 writes at most one step per call and then returns. Every other mode loops over the
     * message in groups of four, and in that path `newEncoding` always ends as 0.
     */
    override fun encode(context: EncoderContext) {
        when (mode) {
            8 -> {
                val string = context.msg
                val d = context.pos
                val len = string.length
                var idx = d
                // Counts how many characters from `pos` onward pass `d_2.H`. Only whether the
                // count reaches two matters.
                while (idx < len && d_2.H(string[idx])) {
                    idx++
                }
                val num = idx - d
                if (num >= 2) {
                    // Two digits go into a single codeword
                    var front = string[context.pos].toInt()
                    val back = string[context.pos + 1].toInt()
                    if (!d_2.H(front.toChar()) || !d_2.H(back.toChar())) {
                        throw IllegalArgumentException("not digits: " + front.toChar() + back.toChar())
                    }

                    // Subtracting 48 turns the character code into its digit value before it is
                    // combined with `back` into one codeword. `pos` then advances by two.
                    front = front - 48
                    context.writeCodeword(b_2.g(back, -48, front * 10, 130).toChar())
                    context.pos += 2
                } else {
                    val currentAsciiChar = context.getCurrentChar().toInt()
                    // For mode 8, `getGroupSize()` is 0, so any other result from `d_2.T` means a
                    // switch.
                    val mode = d_2.T(context.pos, getGroupSize(), string)
                    // On a switch, only a latch codeword is written and `newEncoding` is set.
                    // `pos` stays put so the next encoder starts at the same character.
                    if (mode != getGroupSize()) {
                        when (mode) {
                            1 -> {
                                context.writeCodeword('æ')
                                context.newEncoding = 1
                            }
                            2 -> {
                                context.writeCodeword('ï')
                                context.newEncoding = 2
                            }
                            3 -> {
                                context.writeCodeword('î')
                                context.newEncoding = 3
                            }
                            4 -> {
                                context.writeCodeword('ð')
                                context.newEncoding = 4
                            }
                            5 -> {
                                context.writeCodeword('ç')
                                context.newEncoding = 5
                            }
                            else -> throw IllegalStateException(StringHelpers.concatWithInt("Illegal mode: ", mode))
                        }
                    } else if (d_2.J(currentAsciiChar.toChar())) {
                        // For example, code 200 is written as `ë` followed by 73.
                        context.writeCodeword('ë')
                        context.writeCodeword((currentAsciiChar - 128 + 1).toChar())
                        context.pos++
                    } else {
                        // Each remaining character costs one codeword equal to its code plus one,
                        // so 'A' (65) becomes 66.
                        context.writeCodeword((currentAsciiChar + 1).toChar())
                        context.pos++
                    }
                }
            }
            else -> {
                val string = context.msg
                val workingSB = StringBuilder()
                val resultSB = context.codewords
                while (context.hasMoreCharacters()) {
                    val last = context.getCurrentChar().toInt()
                    // Codes 32..63 are kept as-is and 64..94 are shifted down by 64, so every
                    // stored value is 0..63 and fits `getPackBytes`. For example, '@' becomes 0
                    // and '^' becomes 30.
                    if (last in 32..63) {
                        workingSB.append(last.toChar())
                    } else {
                        // Any code below 32 or above 94 ends the whole encode with an exception.
                        if (last < 64 || last > 94) {
                            d_2.E(last.toChar())
                            throw NullPointerException()
                        }
                        workingSB.append((last - 64).toChar())
                    }
                    context.pos++
                    if (workingSB.length < 4) {
                    } else {
                        // Every full group of four becomes three codewords. For example, "ABCD"
                        // (values 1,2,3,4) appends 4, 32 and 196, and the buffer is emptied again.
                        val dataPart = getPackBytes(workingSB)
                        resultSB.append(dataPart)
                        workingSB.delete(0, 4)
                        // The check runs only after a full group, so a switch never splits a group
                        // of four.
                        if (d_2.T(context.pos, getGroupSize(), string) != getGroupSize()) {
                            context.newEncoding = 0
                            break
                        }
                    }
                }

                // Unlatch marker before the remaining characters
                workingSB.append('\u001f')
                try {
                    val length = workingSB.length
                    if (length == 0) {
                        return
                    }

                    // A length of 1 means no characters were left over, only the marker.
                    if (length == 1) {
                        context.updateSymbolInfo(context.getCodewordCount())
                        val lengthCheck = context.symbolInfo.dataCapacity - context.getCodewordCount()
                        // `rem` is the number of message characters still to encode once
                        // `skipAtEnd` is excluded.
                        val rem = string.length - context.skipAtEnd - context.pos
                        if (rem > lengthCheck) {
                            context.updateSymbolInfo(context.getCodewordCount() + 1)
                        }

                        val remFinal = context.symbolInfo.dataCapacity - context.getCodewordCount()
                        // When the rest fits in at most two free codewords, the marker is dropped
                        // entirely.
                        if (rem <= remFinal && remFinal <= 2) {
                            return
                        }
                    }

                    if (length > 4) {
                        throw IllegalStateException("Count must not exceed 4")
                    }

                    // `processedBits` is the number of leftover message characters (0..3) before
                    // the marker. For example, leftover "AB" gives a buffer of 1,2,31, a value of
                    // 2, and packed characters 4, 39 and 192.
                    val processedBits = length - 1
                    val lastPackBytes = getPackBytes(workingSB)
                    var finished = !context.hasMoreCharacters() && processedBits <= 2
                    // Reserves one codeword per leftover character. If three or more codewords are
                    // still free, the packed bytes are written instead of rewinding.
                    if (processedBits <= 2) {
                        context.updateSymbolInfo(context.getCodewordCount() + processedBits)
                        if (context.symbolInfo.dataCapacity - context.getCodewordCount() >= 3) {
                            context.updateSymbolInfo(context.getCodewordCount() + lastPackBytes.length)
                            finished = false
                        }
                    }

                    // Here the leftover characters are not written. `pos` rewinds by their count
                    // so a later step re-encodes them, and `symbolInfo` is cleared.
                    if (finished) {
                        context.symbolInfo = null
                        context.pos -= processedBits
                    } else {
                        resultSB.append(lastPackBytes)
                    }

                } finally {
                    // Runs on every exit path, including the early returns and exceptions above.
                    context.newEncoding = 0
                }
            }
        }

    }

    /**
     * Returns a new empty collection on every call: mode 4 gives a sorted set, mode 5 a list, and
     * any other mode a sorted map.
     */
    override fun construct(): Any {
        return when (mode) {
            4 -> TreeSet<String>()
            5 -> ArrayList<String>()
            else -> TreeMap<String, String>()
        }
    }

    /**
     * Depends only on the character, never on `mode`.
     */
    override fun matches(ch: Char): Boolean {
        return Character.isWhitespace(ch)
    }

    @Throws(JSONException::class)
    override fun parseSettings(r: TimeSource, jsonObject: JSONObject): SettingsData {
        jsonObject.optInt("settings_version", 0)
        // `cache_duration` is in seconds, with a default of 3600. It is only used when
        // `expires_at` is absent.
        val expiresAtSeconds = jsonObject.optInt("cache_duration", 3600)
        val uploadRatePerMinute = jsonObject.optDouble("on_demand_upload_rate_per_minute", 10.0)
        val backoffBase = jsonObject.optDouble("on_demand_backoff_base", 1.2)
        val backoffStepDuration = jsonObject.optInt("on_demand_backoff_step_duration_seconds", 60)
        val sessionObject: JSONObject
        val maxCustomExceptionEvents: Int
        // A missing `session` yields a limit of 8. A `session` that exists but isn't an object
        // makes `getJSONObject` throw `JSONException`.
        if (jsonObject.has("session")) {
            sessionObject = jsonObject.getJSONObject("session")
            maxCustomExceptionEvents = sessionObject.optInt("max_custom_exception_events", 8)
        } else {
            sessionObject = JSONObject()
            maxCustomExceptionEvents = sessionObject.optInt("max_custom_exception_events", 8)
        }


        val sessionSettingsData = SessionSettings(
            maxCustomExceptionEvents,
            4
        )

        // `features` is mandatory, and its absence throws `JSONException`. Inside it,
        // `collect_reports` defaults to true and the other two flags to false.
        val featuresObject = jsonObject.getJSONObject("features")
        val collectReports = featuresObject.optBoolean("collect_reports", true)
        val collectAnrs = featuresObject.optBoolean("collect_anrs", false)
        val collectBuildIds = featuresObject.optBoolean("collect_build_ids", false)
        val featuresSettingsData = FeatureFlags(
            collectReports,
            collectAnrs,
            collectBuildIds
        )


        val expiresAt: Long
        // A present `expires_at` is taken as-is, with no unit conversion.
        if (jsonObject.has("expires_at")) {
            expiresAt = jsonObject.optLong("expires_at")
        } else {
            // The duration is widened to Long before multiplying, so a default 3600 gives the
            // current time in milliseconds plus 3,600,000.
            expiresAt = expiresAtSeconds.toLong() * 1000L + System.currentTimeMillis()
        }

        return SettingsData(
            expiresAt,
            sessionSettingsData,
            featuresSettingsData,
            uploadRatePerMinute,
            backoffBase,
            backoffStepDuration,
        )
    }

    override fun apply(p0: Any?): Any? {
        return when (mode) {
            // Mode 22 converts a JsonValue's map. Every other mode casts, which passes null
            // through and throws ClassCastException for any other type.
            22 -> ChannelTags.fromMap((p0 as JsonValue).getMap())
            else -> p0 as ChannelState?
        }
    }

    /**
     * Mode 8 returns 0 and every other mode returns 4. `encode` compares `d_2.T` results with this
     * value to decide whether to leave the current encoding.
     */
    fun getGroupSize(): Int {
        return when (mode) {
            8 -> 0
            else -> 4
        }
    }


    /**
     * Delegates with null hints, so both overloads take the same dispatch.
     */
    override fun encode(contents: String?, format: BarcodeFormat, width: Int, height: Int): BitMatrix {
        return encode(contents, format, width, height, null)
    }

    /**
     * Chooses the writer by the `BarcodeFormat` ordinal. Ordinals 9, 12, 13 and anything above 15
     * have no writer and throw.
     */
    override fun encode(contents: String?, format: BarcodeFormat, width: Int, height: Int, hints: Map<EncodeHintType, *>?): BitMatrix {
        val writer: Writer = when (format.ordinal) {
            0 -> AztecWriter()
            1 -> CodaBarWriter()
            2 -> Code39Writer()
            3 -> Code93Writer()
            4 -> Code128Writer()
            5 -> DataMatrixWriter()
            6 -> EAN8Writer()
            7 -> EAN13Writer()
            8 -> ITFWriter()
            10 -> PDF417Writer()
            11 -> QRCodeWriter()
            // Ordinal 14, `UPC_A` in the zxing enum, goes to `DispatchHandler(7)` rather than a
            // zxing writer.
            14 -> DispatchHandler(7)
            15 -> UPCEWriter()
            else -> throw IllegalArgumentException("No encoder available for format $format")
        }
        return writer.encode(contents, format, width, height, hints)
    }
}
