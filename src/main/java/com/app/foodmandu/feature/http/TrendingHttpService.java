/*
 * Requests the initial auto-suggest items for universal search and passes the reply to
 * TrendingSuggestionsHandler, which calls back the given HostActivity.
 */
package com.app.foodmandu.feature.http;

import com.app.foodmandu.mvpArch.feature.universalSearch.host.HostActivity;
import com.app.foodmandu.network.FoodManduRestClient;

public class TrendingHttpService {

    public static void fetchTrendingSuggestions(HostActivity context, HostActivity listener) {
        FoodManduRestClient.get(context, "product/InitialAutoSuggestItems", new TrendingSuggestionsHandler(listener));
    }
}
