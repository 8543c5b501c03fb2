package com.zalmevik.juconnect.core.multilingual

import android.content.Context
import android.content.res.Configuration
import com.blankj.utilcode.util.Utils
import com.zalmevik.juconnect.core.global.languageType
import java.util.Locale

/**
 * Applies the chosen languageType to a context's resources.
 */
object MultiLanguageUtil {

    private fun locale(): Locale = Locale.forLanguageTag(languageType)

    fun attachBaseContext(context: Context): Context {
        if (languageType.isEmpty()) return context
        val config = Configuration(context.resources.configuration)
        config.setLocale(locale())
        return context.createConfigurationContext(config)
    }

    /**
     * Applies the chosen language to the default locale and the application's resources, for
     * screens created after a language change. Does nothing while no language is chosen.
     */
    @Suppress("DEPRECATION")
    fun setConfiguration() {
        if (languageType.isEmpty()) return
        val locale = locale()
        Locale.setDefault(locale)
        val resources = Utils.getApp().resources
        val config = Configuration(resources.configuration)
        config.setLocale(locale)
        resources.updateConfiguration(config, resources.displayMetrics)
    }
}
