/*
 * Single-choice picker whose mode sits in its arguments and whose region list and checked index
 * come back from the saved-instance bundle on recreation. onCreateView chooses the name source by
 * mode, builds the ListView and checks the current index. A tap reports the row to the host
 * activity through the interface that matches the mode, then closes the dialog. In country mode,
 * setRegionList must run before the view is created, because the names are captured there once.
 */
package com.zalmevik.juconnect.app_account.widget

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.fragment.app.DialogFragment
import com.zalmevik.juconnect.app_account.R
import com.zalmevik.juconnect.core.multilingual.LanguageListManager
import com.zalmevik.juconnect.hismart.networks.request.language.model.Region

/**
 * A list to pick from: the app's languages (type 601) or the countries set by setRegionList (type
 * 602). The pick goes to the host activity as LanguageResult or CityResult, then the dialog closes.
 */
class MultiLanguageDialog() : DialogFragment() {

    /** The type is kept in the arguments, and the list in the saved state, for a recreated dialog. */
    constructor(type: Int) : this() {
        arguments = Bundle().apply { putInt(TYPE, type) }
    }

    /**
     * Read on every access, so it throws IllegalStateException if the dialog was built with the
     * no-argument constructor and never given arguments.
     */
    private val type get() = requireArguments().getInt(TYPE)

    interface LanguageResult {
        fun languageResult(languageName: String, languageType: String, currentItem: Int)
    }

    interface CityResult {
        fun cityResult(currentItem: Int, countryCode: String)
    }

    private val regionList = ArrayList<Region>()
    /**
     * Index of the checked row; it is range-checked only when the view is built.
     */
    private var currentItem = 0
    private var listView: ListView? = null

    fun setRegionList(regions: List<Region>) {
        regionList.clear()
        regionList.addAll(regions)
    }

    /**
     * Marks the entry at index as the current one.
     */
    fun setCurrentItem(index: Int) {
        currentItem = index
        // Before onCreateView, listView is null, so only currentItem changes and onCreateView
        // applies it later.
        listView?.setItemChecked(index, true)
    }

    @Suppress("UNCHECKED_CAST")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        savedInstanceState?.let {
            // Restores the list that onSaveInstanceState stored as a Serializable, hence the
            // unchecked cast.
            setRegionList(it.getSerializable(REGIONS) as List<Region>)
            currentItem = it.getInt(CURRENT)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable(REGIONS, regionList)
        outState.putInt(CURRENT, currentItem)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.dialog_multi_language, container, false)
        // Any type other than LANGUAGE, not only COUNTRY, shows the region names.
        val names = if (type == LANGUAGE) LanguageListManager.languageNameList else regionList.map { it.name }
        listView = view.findViewById<ListView>(R.id.lv_items).apply {
            choiceMode = ListView.CHOICE_MODE_SINGLE
            adapter = ArrayAdapter(requireContext(), android.R.layout.simple_list_item_single_choice, names)
            // An out-of-range index is skipped, e.g. 5 with the five languages (indices 0..4).
            if (currentItem in names.indices) setItemChecked(currentItem, true)
            // position indexes names, languageTypeList and regionList alike, so those lists must
            // keep the same order; if the host doesn't implement the matching interface, nothing
            // is reported but the dialog still closes.
            setOnItemClickListener { _, _, position, _ ->
                if (type == LANGUAGE) {
                    (activity as? LanguageResult)?.languageResult(
                        names[position], LanguageListManager.languageTypeList[position], position
                    )
                } else {
                    (activity as? CityResult)?.cityResult(position, regionList[position].code)
                }
                dismiss()
            }
        }
        return view
    }

    companion object {
        const val LANGUAGE = 601
        const val COUNTRY = 602
        private const val TYPE = "type"
        private const val REGIONS = "regions"
        private const val CURRENT = "current"
    }
}
