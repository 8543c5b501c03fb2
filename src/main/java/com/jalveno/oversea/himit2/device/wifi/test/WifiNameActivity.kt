package com.jalveno.oversea.himit2.device.wifi.test

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/**
 * Shows an empty activity that runs only the base onCreate and sets no layout.
 */
class WifiNameActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

}
