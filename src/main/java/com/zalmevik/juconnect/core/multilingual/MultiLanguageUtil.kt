package com.zalmevik.juconnect.core.multilingual

import android.content.Context
import android.content.res.Configuration
import com.zalmevik.juconnect.core.global.languageType
import java.util.Locale

/**
 * Applies the chosen languageType to a context's resources.
 */
object MultiLanguageUtil {

    private fun locale(): Locale = Locale.forLanguageTag(languageType)

    fun attachBaseContext(context: Context): Context {
        val config = Configuration(context.resources.configuration)
        config.setLocale(locale())
        return context.createConfigurationContext(config)
    }
}
