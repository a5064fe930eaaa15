/*
 * Keeps a process-wide history of wireframe frames in append order and hands it out as Wireframe
 * objects. extract and extractEmpty build a frame, skip it if it matches the last stored one,
 * otherwise trim the history by historyLimit, append it and notify each listener synchronously.
 * The peak methods only read the history, while popWireframe also discards frames up to a
 * timestamp.
 */
package com.cyvazo.sdk.wireframe

import android.content.Context
import com.cyvazo.sdk.wireframe.extension.create
import com.cyvazo.sdk.wireframe.extension.createEmpty
import com.cyvazo.sdk.wireframe.extension.isSame
import com.cyvazo.sdk.wireframe.model.FrameData
import com.cyvazo.sdk.wireframe.model.Wireframe
import com.cyvazo.sdk.wireframe.model.WireframeHistoryLimit
import java.util.LinkedList

object WireframeManager {

    /**
     * The oldest frame is at the head; trimFrames only inspects the head, so frames must be
     * appended oldest first.
     */
    private val frames = LinkedList<FrameData>()
    val listeners: MutableSet<Listener> = HashSet()
    /**
     * The default is 1000 * 60 * 3 = 180000 ms; assigning a new limit trims the history at once.
     */
    var historyLimit: WireframeHistoryLimit = WireframeHistoryLimit.Duration(1000L * 60 * 3)
        set(value) {
            field = value

            trimFrames()
        }

    /**
     * Returns the backing list itself, so callers see later appends and trims.
     */
    fun peakFrames(): List<FrameData> = frames

    /**
     * lastIndex - 2 is the third frame from the end; with fewer than three frames the result is
     * null.
     */
    fun peakPreviousFrame(): FrameData? = frames.getOrNull(frames.lastIndex - 2)

    fun peakWireframe(timestamp: Long): Wireframe = Wireframe.create(frames.map { it.frame }, timestamp)

    /**
     * The Wireframe is built before removal; then frames whose first scene time is at or before
     * timestamp are dropped, e.g. timestamp 5000 removes 4000 and 5000 but keeps 6000.
     */
    fun popWireframe(timestamp: Long): Wireframe = peakWireframe(timestamp).also { frames.removeAll { data -> data.frame.scenes.first().time - timestamp <= 0 } }

    /**
     * Rebases the history to from, keeping only each frame's first scene: frames strictly after
     * from shift back by from, a start frame sits at 0, and the newest frame repeats at to - from.
     * Example: from 1000, to 5000, frames 800, 2000, 4000 give 0 (the 800 frame), 1000, 3000,
     * 4000.
     */
    fun peakWireframe(from: Long, to: Long): Wireframe {
        // take current state of the wireframe
        val frames = this.frames.toList()
        val cuttedFrames = mutableListOf<Wireframe.Frame?>()

        // cut all frames and shift them back by from offset
        for (frame in frames.map { it.frame }) {
            val scene = frame.scenes.first()
            val offsettedScene = (scene.time - from).takeIf { it > 0L }?.let { scene.copy(time = it) }
            val cuttedFrame = offsettedScene?.let {
                Wireframe.Frame(
                        listOf(it)
                )
            }
            cuttedFrames += cuttedFrame
        }

        val filteredFrames = cuttedFrames.toMutableList()

        val sortedFrames = frames
                .sortedWith(u5())

        // find the first frame that begins before interval
        val firstFrame = sortedFrames
                .firstOrNull { it.frame.scenes.first().time <= from }
                ?.let {
                    Wireframe.Frame(
                            listOf(
                                    it.frame.scenes.first().copy(time = 0)
                            )
                    )
                }
                ?: sortedFrames
                        .firstOrNull()
                        ?.frame
                        ?.let {
                            Wireframe.Frame(
                                    listOf(
                                            it.scenes.first().copy(time = 0)
                                    )
                            )
                        }

        filteredFrames += firstFrame

        // take the latest frame and add it as the last frame
        val latestFrame = frames.lastOrNull()?.frame?.scenes?.first()?.copy(time = to - from)?.let {
            Wireframe.Frame(
                    scenes = listOf(it)
            )
        }

        filteredFrames += latestFrame

        return Wireframe(
                frames = filteredFrames
                        .filterNotNull()
                        .sortedBy { it.scenes.first().time }
        )
    }

    fun extractEmpty(deviceWidth: Int, deviceHeight: Int) {
        val time = System.currentTimeMillis()
        val frameData = FrameData(
                frame = Wireframe.createEmpty(
                        deviceWidth,
                        deviceHeight,
                        time
                ).frames.first(),
                parents = emptyList()
        )

        frames.lastOrNull()?.frame?.let {
            if (it.isSame(frameData.frame)) {
                return
            }
        }

        trimFrames()

        frames += frameData

        listeners.forEach { it.onNewFrame(frameData) }
    }

    /**
     * A frame matching the last stored one is returned but not stored or passed to listeners.
     */
    fun extract(context: Context): FrameData {
        val frameData = WireframeExtractor.extract(context)

        frames.lastOrNull()?.frame?.let {
            if (it.isSame(frameData.frame)) {
                return@extract frameData
            }
        }

        trimFrames()
        frames += frameData

        listeners.forEach { it.onNewFrame(frameData) }

        return frameData
    }

    private fun trimFrames() {
        when (val historyLimit = this.historyLimit) {
            is WireframeHistoryLimit.Count -> {
                // Example: 12 frames with count 10 removes the two oldest.
                val overLimitCount = frames.size - historyLimit.count

                if (overLimitCount > 0) {
                    repeat(overLimitCount) {
                        frames.removeFirst()
                    }
                }
            }
            is WireframeHistoryLimit.Duration -> {
                val currentTime = System.currentTimeMillis()

                // Drops head frames older than duration, e.g. now 1000000 and a head at 810000 is
                // 190000 ms old against 180000; it stops at the first frame within the limit or on
                // an empty list.
                while (true) {
                    val scene = frames.firstOrNull()
                        ?.frame
                        ?.scenes
                        ?.first()
                        ?.run { currentTime - this.time } ?: break

                    if (scene > historyLimit.duration) {
                        frames.removeFirst()
                    } else {
                        break
                    }
                }
            }
        }
    }

    interface Listener {
        fun onNewFrame(frame: FrameData)
    }
}
