/*
 * Replaces Robolectric's AudioTrack playback and write behaviour so playback takes device time.
 * written counts the frames accepted, played counts frames consumed, and tickMs is the clock
 * reading when played was last updated. Every write first asks room how much fits, and room relies
 * on head to advance played. getPlaybackHeadPosition reports the same head value.
 */
package com.garberia

import android.media.AudioFormat
import android.media.AudioTrack
import android.os.SystemClock
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowAudioTrack
import java.nio.ByteBuffer

/**
 * The device's audio output for the app's player (part of the host, with AppHost; registered in
 * robolectric.properties). Robolectric's AudioTrack takes every write at once and counts it as
 * played, so a sound would end as soon as it is loaded. Here the playback head moves with the
 * device clock while the track plays, and a write takes only what the track's buffer has room for,
 * as a non-blocking write on a device does.
 */
@Implements(AudioTrack::class)
class DeviceAudioTrack : ShadowAudioTrack() {

    @RealObject
    private lateinit var track: AudioTrack
    private var written = 0L
    private var played = 0.0
    private var tickMs = 0L

    /**
     * Bytes per frame are channels times bytes per sample: stereo 16-bit PCM gives 4, and any
     * encoding not listed counts as 2 bytes.
     */
    private val frameBytes get() = track.channelCount * when (track.audioFormat) {
        AudioFormat.ENCODING_PCM_8BIT -> 1
        AudioFormat.ENCODING_PCM_FLOAT -> 4
        else -> 2
    }

    /** Frames played so far: the device clock's time spent playing, never past what was written. */
    @Synchronized
    private fun head(): Long {
        val now = SystemClock.uptimeMillis()
        // At 44100 Hz, 50 ms of playing adds 2205 frames, capped at written. tickMs moves even
        // while paused, so paused time never counts later.
        if (track.playState == AudioTrack.PLAYSTATE_PLAYING) played = minOf(written.toDouble(), played + (now - tickMs) * track.sampleRate / 1000.0)
        tickMs = now
        return played.toLong()
    }

    /** Bytes of [size] that the buffer has room for. */
    private fun room(size: Int): Int = minOf(size.toLong(), (track.bufferSizeInFrames - (written - head())) * frameBytes).coerceAtLeast(0).toInt()

    @Implementation
    override fun getPlaybackHeadPosition(): Int = head().toInt()

    /**
     * Only what room allows is passed on, and written grows by the frames actually accepted, so
     * the caller sees a short write.
     */
    @Implementation
    @Synchronized
    override fun native_write_native_bytes(audioData: ByteBuffer, positionInBytes: Int, sizeInBytes: Int, format: Int, isBlocking: Boolean): Int =
        super.native_write_native_bytes(audioData, positionInBytes, room(sizeInBytes), format, isBlocking).also { if (it > 0) written += it / frameBytes }

    /**
     * Same limit and frame counting for writes made from a byte array.
     */
    @Implementation
    @Synchronized
    override fun native_write_byte(audioData: ByteArray, offsetInBytes: Int, sizeInBytes: Int, format: Int, isBlocking: Boolean): Int =
        super.native_write_byte(audioData, offsetInBytes, room(sizeInBytes), format, isBlocking).also { if (it > 0) written += it / frameBytes }

    @Implementation
    @Synchronized
    override fun flush() {
        // Both counters restart from zero, so the head counts only data written after the flush.
        super.flush()
        written = 0
        played = 0.0
    }
}
