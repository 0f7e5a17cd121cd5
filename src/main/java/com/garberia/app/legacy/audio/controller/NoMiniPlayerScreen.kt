package com.garberia.app.legacy.audio.controller

/** Marks a screen where the audio mini player should not be displayed */
interface NoMiniPlayerScreen
