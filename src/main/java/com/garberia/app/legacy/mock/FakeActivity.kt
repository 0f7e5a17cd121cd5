package com.garberia.app.legacy.mock

import android.os.Bundle
import android.util.Log

import androidx.appcompat.app.AppCompatActivity

import com.garberia.R

/**
 * Empty activity that only logs its lifecycle and shows an empty layout.
 */
class FakeActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        // Logged before super.onCreate so the entry appears even if the framework call throws.
        Log.i(FakeActivity::class.java.simpleName, "onCreate()")
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fake)
    }

    override fun onResume() {
        Log.i(FakeActivity::class.java.simpleName, "onResume()")
        super.onResume()

    }
}
