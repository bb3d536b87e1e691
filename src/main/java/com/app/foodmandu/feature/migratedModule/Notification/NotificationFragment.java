/*
 * Shows a paged inbox of user notifications with pull-to-refresh and load-more on scroll.
 * onViewCreated builds the list and callbacks and loads page 1. loadNotifications clears state as
 * needed and calls UserNotificationHttpService.fetchInbox, whose result arrives in
 * UserNotificationCallback and is applied by updateNotifications. The items list is shared by
 * reference with the adapter, and the page and isRefreshing fields carry the current request
 * between these steps. Scrolling near the end appends a null loading row, advances page and
 * fetches again; the response replaces that row with the new items.
 */
package com.app.foodmandu.feature.migratedModule.Notification;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.foodmandu.R;
import com.app.foodmandu.feature.base.BaseMvpFragment;
import com.app.foodmandu.feature.http.UserNotificationHttpService;
import com.app.foodmandu.feature.shared.base.BasePresenter;
import com.app.foodmandu.model.listener.EmptyListener;
import com.app.foodmandu.util.Util;
import com.app.foodmandu.util.customView.EndlessRecyclerViewScrollListener;
import com.app.foodmandu.util.customView.HorizontalDividerItemDecoration;
import com.app.foodmandu.util.progresswheel.LoadProgressWheel;
import com.app.foodmandu.util.routes.Routes;
import com.hannesdorfmann.mosby3.mvp.MvpPresenter;

import java.util.ArrayList;
import java.util.List;

public class NotificationFragment extends BaseMvpFragment implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Backing list for the adapter; a null entry is the loading row appended by onLoadMore.
     */
    public final ArrayList items = new ArrayList();
    @BindView(R.id.txvTitleBar)
    TextView txvTitleBar;
    @BindView(R.id.imgHome)
    ImageView imgHome;
    public RecyclerView recyclerView;
    public NotificationAdapter adapter;
    public TextView emptyTextView;
    public LinearLayoutManager layoutManager;
    public NotificationAdapter.NotificationClickListener clickListener;

    public EndlessRecyclerViewCallback endlessScrollCallback;
    public UserNotificationCallback userNotificationCallback;
    public EmptyCallback emptyCallback;

    public LoadProgressWheel progressWheel;

    /**
     * True only for a pull-to-refresh request, so the swipe wheel is used and hidden instead of
     * the blocking progress dialog.
     */
    public boolean isRefreshing;
    /**
     * One-based page that fetchInbox requests next.
     */
    public int page = 1;

    public View rootView;

    /**
     * The first response creates the adapter over items, and later ones update it in place.
     * Example: with 20 items plus the loading row (21 entries), a page-2 response of 20 removes
     * index 20 and calls notifyItemRemoved(20). It then grows items to 40 and calls
     * notifyItemRangeInserted(20, 20).
     */
    public static void updateNotifications(NotificationFragment fragment, List response) {
        if (fragment.adapter == null) {
            fragment.items.addAll(response);

            fragment.adapter = new NotificationAdapter(fragment.getContext(), fragment.items, fragment.clickListener);
            fragment.recyclerView.setAdapter(fragment.adapter);
        } else {
            // Removes the last entry, relying on onLoadMore having appended the loading row at the
            // end.
            if (fragment.items.contains(null)) {
                fragment.items.remove(fragment.items.size() - 1);
                fragment.adapter.notifyItemRemoved(fragment.items.size());
            }

            fragment.items.addAll(response);

            // On page 1 the items were cleared before the fetch, so the whole list is rebound
            // instead of a range.
            if (fragment.page == 1) {
                fragment.adapter.notifyDataSetChanged();
            } else {
                fragment.adapter.notifyItemRangeInserted(fragment.items.size() - response.size(), response.size());
            }
        }


        // Switches between the empty text and the list; a failed page-1 load also arrives here
        // with an empty response.
        if (fragment.items.size() == 0) {
            fragment.emptyCallback.onEmpty();
        } else {
            fragment.emptyCallback.onNotEmpty();
        }

        // Load-more is attached only after data has arrived, since onLoadMore notifies the adapter
        // that the first call of this method creates.
        fragment.recyclerView.addOnScrollListener(fragment.endlessScrollCallback);
    }

    @Override
    public void onRefresh() {
        // Restarting from page 1 with isRefreshing set makes loadNotifications clear the list and
        // use the swipe wheel.
        page = 1;
        isRefreshing = true;
        loadNotifications();
    }

    public void loadNotifications() {
        // A refresh clears a list the adapter is already showing, so the adapter is notified at
        // once to avoid stale positions.
        if (page == 1 && isRefreshing) {
            progressWheel.show();
            items.clear();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        } else if (page == 1) {
            Util.showProgress(getContext(), "");
            items.clear();
        }
        // Runs asynchronously; the result or error for this page reaches userNotificationCallback.
        UserNotificationHttpService.fetchInbox(page, getContext(), userNotificationCallback);
    }

    @Override
    public MvpPresenter createPresenter() {
        return new BasePresenter();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable ViewGroup container, @Nullable final Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_notification, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        txvTitleBar.setText("Inbox");
        imgHome.setVisibility(View.GONE);
        SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeRefreshLayout);

        Context context = getContext();
        progressWheel = new LoadProgressWheel(refreshLayout, context);
        refreshLayout.setOnRefreshListener(this);

        emptyTextView = (TextView) rootView.findViewById(R.id.emptyTextView);

        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration(getContext()));
        // Reattaches an adapter kept from an earlier view; on first creation it is null until the
        // first response arrives.
        recyclerView.setAdapter(adapter);

        // The callbacks must exist before loadNotifications runs, since the fetch and the later
        // updateNotifications use them.
        userNotificationCallback = new UserNotificationCallback();
        emptyCallback = new EmptyCallback();
        clickListener = new UserNotificationClickCallback();
        endlessScrollCallback = new EndlessRecyclerViewCallback(layoutManager);

        // A recreated view reloads from the first page, so kept items are replaced rather than
        // appended to.
        page = 1;
        loadNotifications();
    }

    public class UserNotificationClickCallback implements NotificationAdapter.NotificationClickListener {
        public final NotificationFragment fragment = NotificationFragment.this;
    }

    public class UserNotificationCallback implements UserNotificationHttpService.UserNotificationListener {

        @Override
        public void onServiceUnavailable(String message) {
            Routes.showServiceUnavailable(getContext(), message);
        }

        @Override
        public void onNotificationsLoaded(int page, List hottest) {
            endlessScrollCallback.setLoading(false);

            if (isRefreshing) {
                progressWheel.hide();
            }
            isRefreshing = false;
            // The progress dialog is shown only for page-1 loads, so it is dismissed only then.
            if (page == 1) {
                Util.dismissProgress();
            }
            updateNotifications(NotificationFragment.this, hottest);
        }

        @Override
        public void onNotificationsFailed(int page, String message) {
            // Sets the field to the page that the failed response reports.
            NotificationFragment.this.page = page;
            endlessScrollCallback.setLoading(false);

            if (isRefreshing) {
                progressWheel.hide();
            }
            isRefreshing = false;
            Util.dismissProgress();

            // With a network available, the service's message is shown; without one, a fixed retry
            // message is shown.
            if (Util.isNetworkAvailable(getContext())) {
                Util.showErrorDialog(getContext(), message);
            } else {
                Util.showErrorDialog(getContext(), "Error fetching notifications. Please try again.");
            }

            // An empty response still goes through updateNotifications, so the loading row is
            // removed and the empty check runs.
            updateNotifications(NotificationFragment.this, new ArrayList<>());
        }
    }

    /**
     * Toggles between the empty message and the list, so only one of them is visible at a time.
     */
    public class EmptyCallback implements EmptyListener {

        @Override
        public void onEmpty() {
            emptyTextView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }

        @Override
        public void onNotEmpty() {
            emptyTextView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    public class EndlessRecyclerViewCallback extends EndlessRecyclerViewScrollListener {

        public EndlessRecyclerViewCallback(LinearLayoutManager layoutManager) {
            super(layoutManager);
        }

        @Override
        public void onLoadMore() {
            // Advances the page and appends the loading row before fetching. Both result paths of
            // UserNotificationCallback call setLoading(false), which lets this listener fire
            // again.
            page++;
            items.add(null);
            adapter.notifyItemInserted(items.size() - 1);
            loadNotifications();
        }
    }

}
