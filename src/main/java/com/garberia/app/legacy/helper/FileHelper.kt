/*
 * Deletes a file by path and reads a bundled asset fully into a string.
 */
package com.garberia.app.legacy.helper

import android.content.Context
import android.util.Log
import com.garberia.app.legacy.utils.Loggable
import java.io.BufferedReader
import java.io.File
import java.io.InputStreamReader

object FileHelper : Loggable {

    /**
     * Delete file at the given path
     */
    fun deleteFile(filePath: String): Boolean {
        val file = File(filePath)
        try {
            // Returns true only when the file existed and was removed. An exception such as
            // SecurityException is logged and gives false.
            return file.exists() && file.delete()
        } catch (e: Exception) {
            Log.e(logTag(), "Could not delete file : $filePath", e)
        }
        return false
    }

    /**
     * Return the asset file content
     */
    fun getAssetFileContent(context: Context, filename: String): String {
        val sb = StringBuilder()
        try {
            // Reads one char at a time in the platform default charset, and use closes the asset
            // stream. On any exception, whatever was read so far is returned, or an empty string
            // if opening failed.
            context.assets.open(filename).use { ins ->
                val reader = BufferedReader(InputStreamReader(ins))
                var c = reader.read()
                while (c != -1) {
                    sb.append(c.toChar())
                    c = reader.read()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return sb.toString()
    }
}
