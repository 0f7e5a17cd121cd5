// Stand-in for the Brightcove player SDK's event package: Event, EventType, EventListener and the EventEmitter that
// dispatches events to listeners in order, honours stopPropagation, and runs an event's default action unless
// prevented (respond runs it with the event's updated properties).
package com.brightcove.player.event

class Event(val type: String, @JvmField val properties: MutableMap<String, Any?> = HashMap()) {
    internal var defaultAction: ((Event) -> Unit)? = null
    var isDefaultPrevented = false
        private set
    var isPropagationStopped = false
        private set

    fun preventDefault() { isDefaultPrevented = true }

    fun stopPropagation() { isPropagationStopped = true }

    companion object {
        const val PLAYHEAD_POSITION = "playheadPosition"
        const val DURATION = "duration"
        const val SOURCE = "source"
        const val VIDEO = "video"
        const val VIDEO_STILL = "videoStill"
        const val ERROR_MESSAGE = "errorMessage"
    }
}

object EventType {
    const val SET_VIDEO_STILL = "setVideoStill"
    const val DID_SET_VIDEO = "didSetVideo"
    const val SELECT_SOURCE = "selectSource"
    const val READY_TO_PLAY = "readyToPlay"
    const val PLAY = "play"
    const val PAUSE = "pause"
    const val STOP = "stop"
    const val PROGRESS = "progress"
    const val DID_SEEK_TO = "didSeekTo"
    const val COMPLETED = "completed"
    const val ERROR = "error"
    const val BUFFERING_STARTED = "bufferingStarted"
    const val BUFFERING_COMPLETED = "bufferingCompleted"
    const val ENTER_FULL_SCREEN = "enterFullScreen"
    const val EXIT_FULL_SCREEN = "exitFullScreen"
    const val DID_ENTER_FULL_SCREEN = "didEnterFullScreen"
    const val DID_EXIT_FULL_SCREEN = "didExitFullScreen"
}

fun interface EventListener {
    fun processEvent(event: Event)
}

class EventEmitter {
    private val listeners = LinkedHashMap<Int, Pair<String, EventListener>>()
    private var lastToken = 0

    fun on(type: String, listener: EventListener): Int {
        listeners[++lastToken] = type to listener
        return lastToken
    }

    /**
     * The type argument is ignored and the listener is removed by token alone, while the real
     * emitter looks the token up among the listeners of that type.
     */
    fun off(type: String, token: Int) { listeners.remove(token) }

    fun emit(type: String) = emit(type, emptyMap(), null)

    fun emit(type: String, properties: Map<String, Any?>, defaultAction: ((Event) -> Unit)? = null): Event {
        val event = Event(type, HashMap(properties)).also { it.defaultAction = defaultAction }
        for ((t, listener) in listeners.values.toList()) {
            if (t == type) listener.processEvent(event)
            if (event.isPropagationStopped) break
        }
        if (!event.isDefaultPrevented) defaultAction?.invoke(event)
        return event
    }

    fun respond(event: Event) { event.defaultAction?.invoke(event) }
}
