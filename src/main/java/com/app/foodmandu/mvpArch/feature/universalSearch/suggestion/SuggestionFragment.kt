/*
 * Shows the universal-search suggestion screen: a sectioned list of trending searches parsed from
 * JSON cached in Prefs, and a flat list of category suggestions. The host must implement
 * OnFragmentReady and is notified from onCreate. Adapters are built only later, in
 * onActivityCreated, on the view inflated by onCreateView, so calls that arrive earlier only
 * update the backing data. refreshData and showTrending parse cached JSON through populateSections
 * and then run SuggestionVisibilityTask, while setSuggestions maps presenter results into the
 * shared suggestionModels list. Tapping a trending text goes through openUniversalSearch, which
 * launches UniversalSearchActivity and finishes the host.
 */
package com.app.foodmandu.mvpArch.feature.universalSearch.suggestion

import app.search.suggestion.SuggestionVisibilityTask

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.app.foodmandu.R
import com.app.foodmandu.databinding.LayoutVendoritemBinding
import com.app.foodmandu.feature.UniversalSearch.SuggestionModel
import com.app.foodmandu.feature.base.BaseMvpActivity
import com.app.foodmandu.model.SuggestCategoryModel
import com.app.foodmandu.model.TrendingResponse
import com.app.foodmandu.mvpArch.feature.base.MasterFragmentNew
import com.app.foodmandu.mvpArch.feature.shared.adapter.section.NewsSection
import com.app.foodmandu.mvpArch.feature.shared.adapter.suggestionAdapter.SuggestionAdapter
import com.app.foodmandu.feature.UniversalSearch.SuggestionAdapter.SuggestionClickedListener
import com.app.foodmandu.mvpArch.feature.universalSearch.host.HostActivity
import com.app.foodmandu.mvpArch.feature.universalSearch.universalSearch.UniversalSearchActivity
import com.app.foodmandu.util.KeyboardUtils
import com.app.foodmandu.util.customView.HorizontalDividerItemDecoration
import com.app.foodmandu.util.prefs.Prefs
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter

import java.lang.reflect.Type

class SuggestionFragment : MasterFragmentNew<SuggestionView, SuggestionPresenter>(), SuggestionView,
    SuggestionClickedListener {
    /**
     * Holds one NewsSection per trending heading. It is created in onActivityCreated, so
     * populateSections changes nothing on screen while this is still null.
     */
    private var sectionedAdapter: SectionedRecyclerViewAdapter? = null
    @JvmField
    var binding: LayoutVendoritemBinding?=null
    /**
     * This same list instance is handed to SuggestionAdapter, and setSuggestions refills it in
     * place instead of reassigning it.
     */
    private val suggestionModels: ArrayList<SuggestionModel?> = ArrayList()
    private var suggestionAdapter: SuggestionAdapter? = null
    /**
     * Last raw presenter response, kept alongside the mapped suggestionModels; its null entries
     * are skipped when mapping.
     */
    var suggestCategories: List<SuggestCategoryModel?> = ArrayList()
    private var vendorJson: String = ""
    private var itemJson: String = ""
    /**
     * Replaced on each populateSections call by the list Gson returns.
     */
    private var trendingResponses: MutableList<TrendingResponse> = ArrayList()
    private var parseType: Type? = null
    private lateinit var fragmentReadyListener: OnFragmentReady
    
    companion object {}
    
    override fun createPresenter(): SuggestionPresenter {
        return SuggestionPresenter()
    }

    override fun getActivityContext(): Context? = activity

    /**
     * Does nothing unless the fragment is attached. With refresh true, it rebuilds the trending
     * sections from the cached JSON for the current search mode and then posts
     * SuggestionVisibilityTask with 0. Otherwise it only posts the task with 1. A parsing
     * exception is printed, and the task is still posted afterwards.
     */
    fun refreshData(refresh: Boolean) {
        if (isAdded) {
            if (refresh) {
                try {
                    vendorJson = Prefs.getString("VendorJsonData", "")
                    itemJson = Prefs.getString("ItemJsonData", "")
                    val jsonData = """
                    ${vendorJson}
                    ${itemJson}
                    """.trimIndent()

                    // Search mode 0 shows vendor suggestions, any other mode item suggestions
                    populateSections(if (HostActivity.searchMode == 0) vendorJson else itemJson)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                activity?.runOnUiThread(
                    SuggestionVisibilityTask(
                        this,
                        0
                    )
                )
            } else {
                activity?.runOnUiThread(
                    SuggestionVisibilityTask(
                        this,
                        1
                    )
                )
            }
        }
    }


    /**
     * Runs after onCreateView, so binding is normally set by now. Trending sections and category
     * suggestions each get their own adapter and vertical layout manager.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        suggestionAdapter = SuggestionAdapter(requireContext(), suggestionModels,object : SuggestionItemListener{
            override fun getFragment(): SuggestionFragment = this@SuggestionFragment
        })
        sectionedAdapter = SectionedRecyclerViewAdapter()
        binding?.suggestedSearchList?.adapter = sectionedAdapter
        binding?.categorySuggestionsView?.adapter = suggestionAdapter
        binding?.suggestedSearchList?.layoutManager = LinearLayoutManager(activity)
        val linearLayoutManager = LinearLayoutManager(activity)
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        binding?.categorySuggestionsView?.layoutManager = linearLayoutManager
        binding?.categorySuggestionsView?.addItemDecoration(HorizontalDividerItemDecoration(activity))
        binding?.categorySuggestionsView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Settling follows a fling, so the keyboard is hidden once the list is flung. The
                // universal_search view is looked up in the host activity, which must still be
                // attached.
                if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
                    KeyboardUtils(activity).hideKeyboard(activity!!.findViewById(R.id.universal_search))
                }
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The host context must implement OnFragmentReady, or this cast throws ClassCastException.
        // onReady fires before the view and the adapters exist.
        fragmentReadyListener = requireContext() as OnFragmentReady
        fragmentReadyListener.onReady()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflates with the fragment's own layoutInflater, without attaching the view to the
        // container.
        val fragmentBinding = LayoutVendoritemBinding.inflate(layoutInflater)
        binding = fragmentBinding
        return fragmentBinding.root
    }

    /**
     * mode -1 sends "UserInput" and any other value sends "AutoSuggest", so the 0 passed for
     * trending taps gives "AutoSuggest". open_vendor goes out as intent_vendor_item and
     * refreshVendor as intent_load_item, and the host activity is finished right after the launch.
     */
    fun openUniversalSearch(
        text: String?,
        mode: Int,
        open_vendor: Boolean,
        refreshVendor: Boolean
    ) {
        BaseMvpActivity.skipSplashScreen = true
        val resultsIntent = Intent(activity, UniversalSearchActivity::class.java)
        resultsIntent.putExtra("intent_suggestion_value", text)
        resultsIntent.putExtra(
            "intent_interaction_mode",
            if (mode == -1) "UserInput" else "AutoSuggest"
        )
        resultsIntent.putExtra("intent_vendor_item", open_vendor)
        resultsIntent.putExtra("intent_load_item", refreshVendor)
        resultsIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        showLoader()
        startActivity(resultsIntent)
        activity?.finish()
        // The same animation resource id is used for both the enter and the exit transition.
        activity?.overridePendingTransition(
            2130772032,
            2130772032
        )
    }

    override fun onResume() {
        super.onResume()
        // Logged on every resume, not only the first time the screen is shown.
        logAnalyticsEvent("Auto Suggestions")
    }


    /**
     * Replaces all trending sections with those parsed from jsonData, a JSON array of
     * TrendingResponse. If Gson yields null, the method returns before removing anything, so the
     * old sections stay visible. Malformed JSON throws out of this method, which refreshData
     * catches and showTrending does not. Example: two responses with three and two items give two
     * sections, with two headers and five rows.
     */
    fun populateSections(jsonData: String) {
        try {
            if (trendingResponses.size > 0) {
                trendingResponses.clear()
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        parseType = object : TypeToken<MutableList<TrendingResponse>>() {}.type
        trendingResponses = Gson().fromJson<MutableList<TrendingResponse>>(jsonData, parseType) ?: return
        sectionedAdapter?.removeAllSections()
        if (!trendingResponses.isEmpty()) {
            val i: Int = trendingResponses.size
            for (j in 0 until i) {
                val adapter = sectionedAdapter
                if (adapter != null) {
                    val headingText: String = trendingResponses[j].heading
                    val trendingTexts: List<String> = trendingResponses[j].items
                    val section = NewsSection(
                        SectionParameters.builder()
                            .itemResourceId(R.layout.item_trending_search)
                            .headerResourceId(R.layout.item_trending_header)
                            .build()
                    )
                    section.heading = headingText
                    // A tapped trending text is searched as an auto-suggested dish.
                    section.onItemClick = { openUniversalSearch(it, 0, false, false) }
                    // Each section gets its own copy of its trending texts.
                    val sectionItems = ArrayList<String>()
                    section.items = sectionItems
                    sectionItems.addAll(trendingTexts)
                    adapter.addSection(section)
                }
            }
        }
        // Notifies even when the parsed list is empty, which leaves no sections on screen.
        sectionedAdapter?.notifyDataSetChanged()
    }

    /** Shows the trending searches cached under "ItemJsonData" in place of the suggestions. */
    fun showTrending() {
        // Skipped when the fragment is detached. Unlike refreshData, this runs the visibility task
        // synchronously on the calling thread rather than posting it through runOnUiThread.
        if (!isAdded) return
        populateSections(Prefs.getString("ItemJsonData", ""))
        SuggestionVisibilityTask(this, 0).run()
    }

    /**
     * Null entries are skipped. The title is component5 when that is non-null and component1
     * otherwise, and the subtitle is component3. Example: with component1 "A" and component5 "B"
     * the title is "B"; if component5 is null, it is "A". An exception partway through leaves the
     * list partly filled and skips the notify.
     */
    fun setSuggestions(response: List<SuggestCategoryModel?>) {
        suggestionModels.clear()
        suggestCategories = response
        try {
            val responseSize: Int = response.size
            for (i in 0 until responseSize) {
                val suggestCategoryModel: SuggestCategoryModel = suggestCategories[i] ?: continue
                var fixedCategory: String? = suggestCategoryModel.component1()
                val subText: String? = suggestCategoryModel.component3()
                val fixedItem: String? = suggestCategoryModel.component5()
                fixedCategory = fixedItem ?: fixedCategory
                val suggestionModel = SuggestionModel()
                suggestionModel.title = fixedCategory
                suggestionModel.subtitle = subText
                suggestionModels.add(suggestionModel)
            }
            suggestionAdapter?.notifyDataSetChanged()
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Implemented by the host context; onReady is called from this fragment's onCreate.
     */
    interface OnFragmentReady {
        fun onReady()

    }
}
