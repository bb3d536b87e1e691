/*
 * Wraps a Retrofit service built on OkHttp so callers can send GET, PUT, DELETE and POST requests
 * by relative URL and get results through handler callbacks. Each request method joins the stored
 * token type and access token into one string, asks the service for a Call and enqueues it with a
 * per-verb Callback that holds both this client and the handler. Those callbacks pass success
 * bytes straight to the handler and send error statuses back through handleErrorResponse here, so
 * error-message extraction lives in one place. The two constructors differ in base URL, timeouts
 * and the header-interceptor mode they pass.
 */
package com.app.foodmandu.apiInterface;

import android.util.Log;

import com.app.foodmandu.feature.shared.repository.HostActivityResponseHandler;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.util.HashMap;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class AsyncHttpClient {

    /**
     * Retrofit proxy used by every request method; it is fixed at construction, so the base URL
     * and header mode cannot change for this instance.
     */
    public final FoodmanduApiInterface api;
    /**
     * Keyed by request label; getSuggestions stores its latest Call under "Suggestion", replacing
     * any earlier entry, so the most recent suggestions call stays reachable after it is enqueued.
     */
    public final HashMap calls = new HashMap();

    // Client for the v2 API, using the saved user address for location headers.
    public AsyncHttpClient() {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient().newBuilder();
        // The header interceptor is added before the logging one, so logged requests already carry
        // the Meta-* headers.
        okHttpClientBuilder.addInterceptor(new MetaHeaderInterceptor(0));
        okHttpClientBuilder.addInterceptor(logging);
        okHttpClientBuilder.readTimeout(60, TimeUnit.SECONDS);
        okHttpClientBuilder.writeTimeout(60, TimeUnit.SECONDS);
        okHttpClientBuilder.connectTimeout(60, TimeUnit.SECONDS);
        OkHttpClient client = new OkHttpClient(okHttpClientBuilder);
        // Both the RxJava2 adapter and Gson are registered, so interface methods may return Call
        // or Rx types; the methods used here return Call<ResponseBody>.
        Retrofit rf = new Retrofit.Builder()
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl("https://service.example/webapi/api/v2/")
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        api = rf.create(FoodmanduApiInterface.class);

    }

    // Client for the base web API with shorter timeouts, using the picked location for location headers.
    public AsyncHttpClient(int token) {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient().newBuilder();
        okHttpClientBuilder.addInterceptor(new MetaHeaderInterceptor(1));
        okHttpClientBuilder.addInterceptor(logging);
        okHttpClientBuilder.readTimeout(40, TimeUnit.SECONDS);
        okHttpClientBuilder.writeTimeout(40, TimeUnit.SECONDS);
        okHttpClientBuilder.connectTimeout(40, TimeUnit.SECONDS);
        OkHttpClient client = new OkHttpClient(okHttpClientBuilder);
        Retrofit rf = new Retrofit.Builder()
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl("https://service.example/webapi/")
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        api = rf.create(FoodmanduApiInterface.class);
    }


    public final void delete(String url, RequestParams request, final AsyncHttpResponseHandler handler) {
        // Type and value are joined by one space, e.g. type "Bearer" and token "abc" give "Bearer
        // abc"; the string is rebuilt on every request, so a refreshed token is used from the next
        // call.
        String token = com.app.foodmandu.util.Util.getTokenType() + " " + com.app.foodmandu.util.Util.getAccessToken();
        ConcurrentSkipListMap<String, String> params = request.getUrlParams();
        Call<ResponseBody> call = api.delete(token, url, params);
        // A null Call means nothing is enqueued, and the handler then never gets a result or
        // onFinish.
        if (call != null)
            call.enqueue(new DeleteOrPutCallback(this, handler));
    }

    public final void put(String url, RequestParams request, final AsyncHttpResponseHandler handler) {
        String token = com.app.foodmandu.util.Util.getTokenType() + " " + com.app.foodmandu.util.Util.getAccessToken();
        ConcurrentSkipListMap<String, String> params = request.getUrlParams();
        Call<ResponseBody> call = api.put(token, url, params);
        if (call != null)
            call.enqueue(new DeleteOrPutCallback(this, handler));
    }

    /**
     * Same flow as delete, but results go through GetCallback.
     */
    public final void get(String url, RequestParams request, final AsyncHttpResponseHandler handler) {
        String token = com.app.foodmandu.util.Util.getTokenType() + " " + com.app.foodmandu.util.Util.getAccessToken();
        ConcurrentSkipListMap<String, String> params = request.getUrlParams();
        Call<ResponseBody> call = api.get(token, url, params);
        if (call != null)
            call.enqueue(new GetCallback(this, handler));
    }

    /**
     * Sends no query parameters and reports to a HostActivityResponseHandler; the Call is stored
     * in calls even when it is null.
     */
    public final void getSuggestions(String url, final HostActivityResponseHandler callback) {
        String token = com.app.foodmandu.util.Util.getTokenType() + " " + com.app.foodmandu.util.Util.getAccessToken();
        ConcurrentSkipListMap<String, String> params = new ConcurrentSkipListMap<>();
        Call<ResponseBody> call = api.get(token, url, params);

        if (call != null)
            call.enqueue(new SuggestionsCallback(this, callback));
        calls.put("Suggestion", call);
    }

    /**
     * A non-empty contentType sends the params as a JSON object under that media type, e.g.
     * {"a":"1"} with every value a string; an empty one sends them as a form body such as
     * "a=1&b=2".
     */
    public final void postJsonContent(String url, RequestParams request, String contentType, final AsyncHttpResponseHandler handler) {
        String token = com.app.foodmandu.util.Util.getTokenType() + " " + com.app.foodmandu.util.Util.getAccessToken();
        Call<ResponseBody> call = null;
        if (!contentType.isEmpty()) {

            call = api.postJsonContentJson(token, url, RequestBody.create(MediaType.Companion.parse(contentType), request.convert().toString()));


        } else {
            call = api.postJsonContentForm(token, url, RequestBody.create(MediaType.Companion.parse("application/x-www-form-urlencoded"), request.getUrlParamsFormatted()));
        }
        if (call != null)
            call.enqueue(new PostJsonContentCallback(this, handler));
    }

    /**
     * A default Gson turns the object's fields into JSON keys and leaves out null fields.
     */
    public final void postJson(String url, Object objectToUpload, final AsyncHttpResponseHandler handler) {
        String token = com.app.foodmandu.util.Util.getTokenType() + " " + com.app.foodmandu.util.Util.getAccessToken();
        String json = new GsonBuilder()
                .create()
                .toJson(objectToUpload);

        RequestBody r = RequestBody.create(MediaType.Companion.parse("application/json"), json);
        Call<ResponseBody> call = api.postJsonContentJson(token, url, r);
        if (call != null)
            call.enqueue(new PostJsonCallback(this, handler));
    }

    // Passes the server's error message to the handler; read and parse failures are rethrown.
    public static void handleErrorResponse(AsyncHttpClient client, Response<ResponseBody> response, AsyncHttpResponseHandler handler) throws IOException {
        // Reported when the body yields nothing usable but no rethrow happens, e.g. an unexpected
        // exception on a 404.
        String errorMessage = "Something went wrong";
        if (handler != null) {
            try {
                String errorBodyString = "";
                // string() consumes the error body, so it can be read only once.
                if (response.errorBody() != null) {
                    errorBodyString = response.errorBody().string();
                }
                errorMessage = ErrorResponseBuilder.extractErrorMessage(errorBodyString);

            } catch (IllegalStateException e) {
                // IllegalStateException and IOException leave the method before the handler is
                // called; the callbacks catch this and report their own generic failure.
                throw new IOException("Something went wrong");
            } catch (IOException e) {
                if (e.getMessage() != null)
                    throw new IOException(e.getMessage());
                else
                    throw new IOException("Something went wrong");
            } catch (JsonSyntaxException e) {
                // The rethrow keeps the JsonSyntaxException type, so callers' catch (Exception)
                // still sees it.
                throw new JsonSyntaxException(e);
            } catch (Exception e) {
                // Only 500 and 502 abort here; any other unexpected exception is logged and the
                // fallback message is reported below.
                if (response.code() == 500 || response.code() == 502) {
                    throw new IOException("Internal server error");
                } else {
                    Log.e("AsyncException", "onResponse: e");
                }
            }
            // 503 goes to onServiceUnavailable; every other status, e.g. 401 or 404, goes to
            // onFailure with its code. onFinish is left to the calling callback.
            if (response.code() == 503) {
                handler.onServiceUnavailable(errorMessage);
            } else {
                handler.onFailure(response.code(), errorMessage, new Throwable(errorMessage));
            }
        }
    }
}
