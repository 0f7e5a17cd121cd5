// Stand-in for the Dailymotion player SDK's events: the player events the stand-in PlayerWebView sends.
package com.dailymotion.android.player.sdk.events

open class PlayerEvent(val name: String)
class VideoStartEvent : PlayerEvent("video_start")
class PlayEvent : PlayerEvent("play")
class PauseEvent : PlayerEvent("pause")
class AdPlayEvent : PlayerEvent("ad_play")
class FullScreenToggleRequestedEvent : PlayerEvent("fullscreen_toggle_requested")
