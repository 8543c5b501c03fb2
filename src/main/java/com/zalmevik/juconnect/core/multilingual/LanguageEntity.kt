/*
 * Holds one language's name, type and code, plus its selection flag.
 */
package com.zalmevik.juconnect.core.multilingual

/**
 * Equality and hashCode include the mutable isSelected, so toggling it changes both.
 */
data class LanguageEntity(val languageName: String, val languageType: String, val languageCode:String, var isSelected: Boolean=false)
