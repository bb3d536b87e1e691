/*
 * A screen that loads the user's vendor order history and lets them choose a start and end date
 * for filtering. OrderHistoryHttpService is asked to load the history on create and on every
 * swipe-to-refresh, and it answers through the setVendorHistoryList and onServiceUnavailable
 * callbacks of this activity. The two date TextViews hold the chosen dates as MM/dd/yyyy text.
 * onDateSet writes to them and isValidDateRange reads them back, so each new pick is checked
 * against the other field's current text.
 */
package com.app.foodmandu.feature.orderHistory.orderHistoryList.filter;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.foodmandu.GodFatherActivity;
import com.app.foodmandu.R;
import com.app.foodmandu.feature.analytics.FirebaseAnalyticsHelper;
import com.app.foodmandu.feature.http.OrderHistoryHttpService;
import com.app.foodmandu.model.listener.VendorNameHistoryListener;
import com.app.foodmandu.util.DatePickerDialog;
import com.app.foodmandu.util.Util;
import com.app.foodmandu.util.customView.HorizontalDividerItemDecoration;
import com.app.foodmandu.util.progresswheel.LoadProgressWheel;
import com.app.foodmandu.util.routes.Routes;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The activity is itself the listener for the HTTP service, the swipe layout and both date
 * pickers, so every result arrives back on one of its own methods.
 */
public class OrderHistoryFilterActivity extends GodFatherActivity implements VendorNameHistoryListener, SwipeRefreshLayout.OnRefreshListener, DatePickerDialog.OnDateSetListener {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipeToRefresh)
    SwipeRefreshLayout swipeToRefresh;
    @BindView(R.id.txt_Empty)
    TextView txtEmpty;
    @BindView(R.id.txt_done)
    TextView txtDone;
    @BindView(R.id.startDate)
    TextView startDate;
    @BindView(R.id.endDate)
    TextView endDate;
    /**
     * Wraps swipeToRefresh; onRefresh calls show() on it before reloading.
     */
    public LoadProgressWheel progressWheel;
    public OrderHistoryHttpService httpService;
    /**
     * Created lazily in onResume, so it is null until the screen first resumes.
     */
    public FirebaseAnalyticsHelper analyticsHelper;

    /**
     * An empty side counts as valid, so either date can be set while the other is still blank.
     */
    public static boolean isValidDateRange(String startDate, String endDate) {
        if (startDate.isEmpty() || endDate.isEmpty()) {
            return true;
        } else {
            DateFormat df = new SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH);
            try {
                Date startDateF = df.parse(startDate);
                Date endDateF = df.parse(endDate);
                // Both equal and earlier dates pass; only a start strictly after the end returns
                // false.
                if (startDateF.compareTo(endDateF) == 0) {
                    return true;
                } else if (startDateF.compareTo(endDateF) < 0) {
                    return true;
                } else {
                    return false;
                }
            } catch (ParseException e) {
                e.printStackTrace();
                return false;
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_history_filter);
        // Must run after setContentView, or the bound view fields would find nothing to bind to.
        ButterKnife.bind(this);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);

            // The icon can be absent, hence the null check before tinting the back arrow.
            if (toolbar.getNavigationIcon() != null) {
                toolbar.getNavigationIcon()
                        .setColorFilter(getResources().getColor(R.color.order_filter_back_tint),
                                PorterDuff.Mode.SRC_ATOP);
            }
        }

        progressWheel = new LoadProgressWheel(swipeToRefresh, this);
        // A swipe now calls onRefresh, which reloads the same history.
        swipeToRefresh.setOnRefreshListener(this);

        progressWheel = new LoadProgressWheel(swipeToRefresh, this);
        httpService = new OrderHistoryHttpService(this);

        RecyclerView.LayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        HorizontalDividerItemDecoration dividerItemDecoration = new HorizontalDividerItemDecoration(OrderHistoryFilterActivity.this);
        recyclerView.addItemDecoration(dividerItemDecoration);
        // First load; the result comes back later through setVendorHistoryList or
        // onServiceUnavailable.
        httpService.loadVendorHistory(this, this);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The toolbar up arrow acts like Back, so it also ends in finish() and its slide
                // animation.
                this.onBackPressed();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (analyticsHelper == null) {
            analyticsHelper = new FirebaseAnalyticsHelper(this);
        }
        // Runs on every resume, so returning to this screen logs the screen view again.
        analyticsHelper.trackScreen("Order Filter");
    }

    @Override
    public final void onRefresh() {
        progressWheel.show();
        httpService.loadVendorHistory(this, this);
    }

    @Override
    public final void finish() {
        super.finish();
        // Called right after super.finish() so the exit uses the left/right slide animations
        // instead of the default.
        overridePendingTransition(R.anim.left_slide_in, R.anim.right_slide_out);
    }

    @Override
    public final void setVendorHistoryList(List vendorList, int responseCode, String response) {
        // Any code other than 200 shows the response text in an error dialog and leaves the list
        // as it is.
        if (responseCode == 200) {
            if (vendorList != null && vendorList.size() > 1) {
                throw null;
            } else {
                // A null list or one with at most one entry shows the empty message and hides both
                // the list and the Done button.
                txtEmpty.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                txtDone.setVisibility(View.GONE);
            }
        } else {
            Util.showErrorDialog(this, response);
        }
    }

    @Override
    public final void onServiceUnavailable(String message) {
        Routes.showServiceUnavailable(this, message);
    }

    @Override
    public final void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        view.dismiss();
        String date;
        // monthOfYear is zero-based, hence the +1. Both parts are zero-padded to match the
        // MM/dd/yyyy pattern used by isValidDateRange, e.g. monthOfYear 0 and day 7 give "01/07/"
        // followed by the year.
        date = String.format(Locale.ENGLISH, "%02d", (monthOfYear + 1)) + "/" + String.format(Locale.ENGLISH, "%02d", dayOfMonth) + "/" + year;
        // The tag passed to show when the picker was shown tells which field the chosen date is for.
        if (view.getTag().equalsIgnoreCase("start_date_picker")) {
            // The new start is checked against whatever the end field currently shows; a blank end
            // always passes.
            if (isValidDateRange(date, endDate.getText().toString())) {
                startDate.setText(date);
            } else {
                Util.showWarning(this, "Start date cannot come after end date");
                startDate.setText("");
                // The dialog is shown again with the same tag, so the next pick goes back into
                // this branch.
                view.show(getSupportFragmentManager(), "start_date_picker");
            }
        } else if (view.getTag().equalsIgnoreCase("end_date_picker")) {
            // The mirror check: the current start text against the newly picked end.
            if (isValidDateRange(startDate.getText().toString(), date)) {
                endDate.setText(date);
            } else {
                Util.showWarning(this, "Start date cannot come after end date");
                endDate.setText("");
                view.show(getSupportFragmentManager(), "end_date_picker");
            }
        }
    }

    @OnClick({R.id.startDate, R.id.endDate})
    public void onClick(View view) {
        // Both pickers open on today's date and only offer this year and next.
        Calendar mcurrentDate = Calendar.getInstance();
        int mYear = mcurrentDate.get(Calendar.YEAR);
        switch (view.getId()) {
            case R.id.startDate:
                DatePickerDialog dpd = DatePickerDialog.newInstance(OrderHistoryFilterActivity.this, mYear, mcurrentDate.get(Calendar.MONTH), mcurrentDate.get(Calendar.DAY_OF_MONTH));
                dpd.setYearRange(mYear, mYear + 1);
                dpd.show(getSupportFragmentManager(), "start_date_picker");
                break;
            case R.id.endDate:
                DatePickerDialog dpdEnd = DatePickerDialog.newInstance(OrderHistoryFilterActivity.this, mYear, mcurrentDate.get(Calendar.MONTH), mcurrentDate.get(Calendar.DAY_OF_MONTH));
                dpdEnd.setYearRange(mYear, mYear + 1);
                dpdEnd.show(getSupportFragmentManager(), "end_date_picker");
                break;
        }
    }

    @OnClick(R.id.txt_done)
    public void onDoneClicked(View view) {
        // Done is ignored while a history load is still running, with a warning instead.
        if (!swipeToRefresh.isRefreshing()) {
            getIntent();
            throw null;
        } else {
            Util.showWarning(this, "Please wait while fetching!!");
        }
    }
}
