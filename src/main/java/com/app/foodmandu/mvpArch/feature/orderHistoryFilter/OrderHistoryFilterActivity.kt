/*
 * Lets the user choose one restaurant and an optional start and end date, then returns those
 * choices to the launching screen as a result. onCreate sets up the toolbar, refresh layout, list
 * and date fields, then asks the presenter to load filters. The presenter replies through
 * showRestaurants or showError. showRestaurants puts an "All" entry first and passes the list to
 * setupRestaurantList, which keeps or restores the selected position. Picked dates come back
 * through onDateSet, which reads the dialog tag to tell start from end and checks the range before
 * filling the field.
 */
package com.app.foodmandu.mvpArch.feature.orderHistoryFilter

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.activity.enableEdgeToEdge
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.app.foodmandu.R
import com.app.foodmandu.databinding.ActivityOrderHistoryFilterBinding
import com.app.foodmandu.feature.analytics.FirebaseAnalyticsHelper
import com.app.foodmandu.feature.base.BaseMvpActivity
import com.app.foodmandu.model.Restaurant
import com.app.foodmandu.model.listener.OnClickListener
import com.app.foodmandu.model.response.orderHistoryFilter.OrderFilterList
import com.app.foodmandu.mvpArch.feature.orderHistoryFilter.orderHistoryFilterAdapter.OrderHistoryFilterAdapterNew
import com.app.foodmandu.util.DatePickerDialog
import com.app.foodmandu.util.Util
import com.app.foodmandu.util.customView.HorizontalDividerItemDecoration
import com.app.foodmandu.util.extensions.clearWindowInsets
import com.app.foodmandu.util.extensions.setThrottledClickListener
import com.app.foodmandu.util.progresswheel.LoadProgressWheel
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class OrderHistoryFilterActivity : BaseMvpActivity<OrderHistoryFilterView, OrderHistoryFilterPresenter>(), OrderHistoryFilterView, SwipeRefreshLayout.OnRefreshListener, DatePickerDialog.OnDateSetListener {


    var binding: ActivityOrderHistoryFilterBinding? = null
    private var progressWheel: LoadProgressWheel? = null
    private var restaurantAdapter: OrderHistoryFilterAdapterNew? = null
    private var screenAnalyticsHelper: FirebaseAnalyticsHelper? = null
    private var datePickerDialog: DatePickerDialog? = null
    /**
     * Captured once when the activity is created, so both pickers open on that day rather than on
     * the day of the click.
     */
    private val calendar: Calendar = Calendar.getInstance()
    private val currentYear = calendar.get(Calendar.YEAR)


    /**
     * Reloads the list; the new data arrives through showRestaurants, which rebuilds the adapter.
     */
    override fun onRefresh() {
        progressWheel?.show()
        presenter.onLoadFilters()
    }



    override fun setupToolbar() {
        binding?.layoutToolbar?.tvTitle?.text = getString(R.string.title_filter)
        binding?.layoutToolbar?.ivBack?.visibility = View.VISIBLE
        binding?.layoutToolbar?.ivBack?.setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }
    }



    override fun createPresenter(): OrderHistoryFilterPresenter = OrderHistoryFilterPresenter()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        binding = ActivityOrderHistoryFilterBinding.inflate(layoutInflater)
        setContentView(binding?.root)

        binding?.root?.let { it.clearWindowInsets() }

        setupToolbar()

        // The wheel is bound to the refresh layout, so pull-to-refresh and programmatic loads
        // share one indicator.
        progressWheel = LoadProgressWheel(binding?.refreshLayout, this)
        binding?.refreshLayout?.setOnRefreshListener(this)

        val llm = LinearLayoutManager(this)
        binding?.rvRestaurants?.setLayoutManager(llm)
        binding?.rvRestaurants?.addItemDecoration(HorizontalDividerItemDecoration(this))
        binding?.layoutToolbar?.tvApply.setThrottledClickListener(object : OnClickListener {
            override fun onClicked() {
                // A refresh can replace the adapter at any moment, so applying is refused until it
                // ends.
                if (binding?.refreshLayout?.isRefreshing == true) {
                    Util.showWarning(this@OrderHistoryFilterActivity, getString(R.string.message_scroll_list))
                    return
                }
                // The adapter only exists once at least one real restaurant has loaded; before
                // that the tap does nothing.
                if (restaurantAdapter == null) return
                // Takes the entry at selectedPosition, or 0 if unset. It yields null when the list
                // is empty or when that entry has id "0", the prepended "All" row. Example:
                // position 0 sends null; position 2 sends that Restaurant.
                var selectedRestaurant = restaurantAdapter?.restaurants?.size
                    ?.let {
                        if (it == 0) null
                        else restaurantAdapter?.restaurants?.get(restaurantAdapter?.selectedPosition ?: 0)
                    }?.restaurantId.let {
                        if (it != "0" && restaurantAdapter?.restaurants?.size !=0) restaurantAdapter?.restaurants?.get(restaurantAdapter?.selectedPosition ?: 0)
                        else null //pass null if default restaurant is selected
                    }
                // The result reuses the launching intent, so the caller's extras come back with
                // these keys overwritten.
                val data = intent
                data.putExtra("restaurant_data", selectedRestaurant)
                data.putExtra("selected_position", restaurantAdapter?.selectedPosition)
                // Dates go back as the shown MM/dd/yyyy text, or an empty string when none was
                // chosen.
                data.putExtra("start_date", binding?.layoutDate?.etStartDate?.text.toString())
                data.putExtra("end_date", binding?.layoutDate?.etEndDate?.text.toString())
                setResult(RESULT_OK, data)
                finish()
            }
        })
        binding?.layoutDate?.etStartDate.setThrottledClickListener(object : OnClickListener {
            override fun onClicked() {
                // Both fields open the same kind of picker. Only the tag differs, and onDateSet
                // reads that tag to decide which field to fill.
                datePickerDialog = DatePickerDialog.newInstance(this@OrderHistoryFilterActivity, currentYear,
                    calendar[Calendar.MONTH], calendar[Calendar.DAY_OF_MONTH])
                // Only years from five back to one ahead of the creation year can be picked.
                datePickerDialog?.setYearRange(currentYear - 5, currentYear + 1)
                datePickerDialog?.show(supportFragmentManager, "start_date_picker")
            }
        })
        binding?.layoutDate?.etEndDate.setThrottledClickListener(object : OnClickListener {
            override fun onClicked() {
                datePickerDialog = DatePickerDialog.newInstance(this@OrderHistoryFilterActivity, currentYear,
                    calendar[Calendar.MONTH], calendar[Calendar.DAY_OF_MONTH])
                datePickerDialog?.setYearRange(currentYear - 5, currentYear + 1)
                datePickerDialog?.show(supportFragmentManager, "end_date_picker")
            }
        })
        // Starts the first load; nothing is shown in the list until showRestaurants is called.
        presenter.onLoadFilters()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            onBackPressed()
            true
        } else super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        if (screenAnalyticsHelper == null) screenAnalyticsHelper = FirebaseAnalyticsHelper(this)
        screenAnalyticsHelper?.trackScreen("Order Filter")
    }

    /**
     * Index 0 is always the synthetic "All" row, so adapter positions are one higher than indexes
     * in arrayList. The vendor address is passed as the third Restaurant argument.
     */
    override fun showRestaurants(arrayList: List<OrderFilterList>) {

        val restaurants = ArrayList<Restaurant?>()
        restaurants.add(Restaurant("0", "All", ""))
        try {
            if (arrayList.isNotEmpty()) {
                var i = 0
                while (i < arrayList.size) {
                    val id = arrayList[i].vendorId
                    val name = arrayList[i].vendorName
                    val vendorSlug: String? = arrayList[i].address
                    restaurants.add(Restaurant(id, name, vendorSlug))
                    i++
                }
            }
            // Always true because "All" was added; setupRestaurantList decides emptiness by
            // requiring more than one entry.
            if (restaurants.size > 0) {
                setupRestaurantList(restaurants)
            }
        } catch (ex: java.lang.Exception) {
            ex.printStackTrace()
        }
    }

    override fun showError(message: String?) {
        Util.showErrorDialog(this, message)
    }

    private fun setupRestaurantList(restaurants: ArrayList<Restaurant?>) {
        // More than one entry means at least one real restaurant besides "All". Otherwise the
        // empty message shows and Apply is hidden.
        if (restaurants.size > 1) {
            if (restaurantAdapter == null) {
                restaurantAdapter = OrderHistoryFilterAdapterNew(restaurants)
                binding?.rvRestaurants?.setAdapter(restaurantAdapter)
                if (restaurantAdapter != null) {
                    // The first load restores the position the caller sent. getInt gives 0 for a
                    // missing key, which selects "All".
                    val extras = intent.extras
                    val selectedPosition = extras!!.getInt("selected_position")
                    restaurantAdapter?.selectedPosition = selectedPosition
                }
            } else {
                // On a reload the old selection is kept only if it still fits. Example: position 5
                // with a 4-entry list falls back to 0.
                val selectedPosition = restaurantAdapter?.selectedPosition?.takeIf { it < restaurants.size } ?: 0
                restaurantAdapter = OrderHistoryFilterAdapterNew(restaurants)
                restaurantAdapter?.selectedPosition = selectedPosition
                binding?.rvRestaurants?.setAdapter(restaurantAdapter)
            }
            updateEmptyState(false)
        } else {
            updateEmptyState(true)
        }
    }

     /**
      * The list, the empty message and the Apply button are toggled together, so Apply is never
      * visible without a list.
      */
     fun updateEmptyState(isEmpty: Boolean) {
        binding?.tvEmpty?.visibility = if(isEmpty) View.VISIBLE else View.GONE
        binding?.rvRestaurants?.visibility = if(!isEmpty) View.VISIBLE else View.GONE
        binding?.layoutToolbar?.tvApply?.visibility = if(!isEmpty) View.VISIBLE else View.GONE
    }
    override fun onDateSet(datePickerDialog: DatePickerDialog, year: Int, month: Int, dayOfMonth: Int) {

        datePickerDialog.dismiss()
        // The picker's month is zero-based, hence the +1. Month 0, day 5 and year Y give
        // "01/05/Y", the format isValidDateRange parses.
        val date: String = java.lang.String.format(Locale.ENGLISH, "%02d", month + 1).toString() +
                "/" + java.lang.String.format(Locale.ENGLISH, "%02d", dayOfMonth) +
                "/" + year
        // An invalid range clears the field and reopens the same picker
        if (datePickerDialog.getTag()!=null && datePickerDialog.getTag()!!.equals("start_date_picker", ignoreCase = true)) {
            // The new start is checked against the current end text; an empty end always passes.
            if (!isValidDateRange(date,
                    binding?.layoutDate?.etEndDate?.text.toString())) {
                Util.showWarning(this, getString(R.string.message_filter_not_valid))
                binding?.layoutDate?.etStartDate?.setText("")
                // The same dialog is shown again with its original tag, so the next pick is routed
                // back to this branch.
                datePickerDialog.show(supportFragmentManager, "start_date_picker")
            } else {
                binding?.layoutDate?.etStartDate?.setText(date)
            }
        } else if (datePickerDialog.getTag()!=null && datePickerDialog.getTag()!!.equals("end_date_picker", ignoreCase = true)) {
            // The new end is checked against the current start text; an empty start always passes.
            if (isValidDateRange(
                    binding?.layoutDate?.etStartDate?.text.toString(),
                    date
                )
            ) {
                binding?.layoutDate?.etEndDate?.setText(date)
            } else {
                Util.showWarning(this, getString(R.string.message_filter_not_valid))
                binding?.layoutDate?.etEndDate?.setText("")
                datePickerDialog.show(supportFragmentManager, "end_date_picker")
            }
        }
    }

    override fun finish() {
        super.finish()
        // Runs after super.finish so the closing animation replaces the default transition.
        overridePendingTransition(R.anim.close_translate_, R.anim.stay)
    }


    companion object {

        /**
         * Returns true if either date is empty or the start date is not after the end date.
         *
         * @return true if startDate <= endDate
         */
        fun isValidDateRange(startDate: String, endDate: String): Boolean {
            // If either side is empty the range counts as valid, which allows open-ended filters.
            if (startDate.isNotEmpty() && endDate.isNotEmpty()) {
                // The pattern must match the text built in onDateSet, or every check would fall
                // into the ParseException branch.
                val sdf = SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH)
                try {
                    val sd: Date? = sdf.parse(startDate)
                    val ed = sdf.parse(endDate)
                    // An equal or earlier start is valid. A later start falls through to the final
                    // false, for example "01/05/Y" against "01/04/Y".
                    if (sd?.compareTo(ed) == 0) {
                        return true
                    } else if (sd!!.compareTo(ed) < 0) {
                        return true
                    }
                } catch (e: ParseException) {
                    // Unparseable text is treated as an invalid range.
                    e.printStackTrace()
                    return false
                }
            } else {
                return true
            }
            return false
        }
    }
}
