/*
 * Produces a value on demand as a zero-argument function, chosen by kind. Several kinds return a
 * new empty ArrayList and several a new Handler on the main Looper; one returns a new OkHttpClient
 * and one the system display density. Most others return Unit, and the default returns a map of
 * CharDirectionality constants. Some branches only read a static field before returning, and kind
 * 3 dismisses the Util progress dialog. Kinds 6 and 9 throw instead of returning a value.
 */
package app.dispatch2;

import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;

import androidx.compose.runtime.DynamicProvidableCompositionLocal;
import androidx.compose.runtime.ProvidableCompositionLocal;
import androidx.lifecycle.compose.LocalLifecycleOwnerKt;
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner;

import coil.decode.GifDecoder;

import com.app.foodmandu.mvpArch.feature.cart.cartActivity.CartActivity;
import com.app.foodmandu.mvpArch.feature.storeDetail.StoreDetailRevampActivity;
import com.app.foodmandu.mvpArch.feature.storeSearch.StoreSearchActivity;
import com.app.foodmandu.util.Util;
import com.synevik.library.utils.views.toolbar.simple.HcToolbarSimple;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.text.CharDirectionality;

import okhttp3.OkHttpClient;

public final class FavouriteFragmentSupplier implements Function0 {
    public final int kind;

    public FavouriteFragmentSupplier(int i) {
        this.kind = i;
    }

    /**
     * The GifDecoder argument is not stored; this constructor always yields kind 9.
     */
    public FavouriteFragmentSupplier(GifDecoder gifDecoder) {
        this.kind = 9;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return Unit.INSTANCE;
            case 1:
                // Reading the static field has no effect on the result; this kind returns Unit
                // like kinds 0, 4 and 5.
                int i = StoreSearchActivity.INITIAL_INDEX;
                return Unit.INSTANCE;
            case 2:
                int i2 = CartActivity.DEFAULT_INT;
                // Each call creates a fresh list, so separate invocations never share contents.
                return new ArrayList();
            case 3:
                Util.dismissProgress();
                return Unit.INSTANCE;
            case 4:
                return Unit.INSTANCE;
            case 5:
                return Unit.INSTANCE;
            case 6:
                ProvidableCompositionLocal providableCompositionLocal = LocalLifecycleOwnerKt.getLocalLifecycleOwner();
                // The local is looked up, but this branch always throws IllegalStateException with
                // this message.
                throw new IllegalStateException("CompositionLocal LocalLifecycleOwner not present");
            case 7:
                LocalViewModelStoreOwner localViewModelStoreOwner = LocalViewModelStoreOwner.INSTANCE;
                // Returns null, not the INSTANCE read just above.
                return null;
            case 8:
                // Each call builds a new OkHttpClient with default settings, carrying its own
                // connection pool and dispatcher.
                return new OkHttpClient();
            case 9:
                // Throwing null raises a NullPointerException.
                throw null;
            case 10:
                int i5 = StoreDetailRevampActivity.DEFAULT_INT;
                return new ArrayList();
            case 11:
                int i6 = StoreDetailRevampActivity.DEFAULT_INT;
                return new ArrayList();
            case 12:
                int i7 = StoreDetailRevampActivity.DEFAULT_INT;
                return new ArrayList();
            case 13:
                int i8 = StoreDetailRevampActivity.DEFAULT_INT;
                // Tasks posted to a main-Looper Handler run on the UI thread, whichever thread
                // called invoke.
                return new Handler(Looper.getMainLooper());
            case 14:
                int i9 = StoreDetailRevampActivity.DEFAULT_INT;
                return new Handler(Looper.getMainLooper());
            case 15:
                int i10 = StoreDetailRevampActivity.DEFAULT_INT;
                return new Handler(Looper.getMainLooper());
            case 16:
                int i11 = StoreDetailRevampActivity.DEFAULT_INT;
                return new Handler(Looper.getMainLooper());
            case 17:
                return new ArrayList();
            case 18:
                return new Handler(Looper.getMainLooper());
            case 19:
                return new ArrayList();
            case 20:
                return new ArrayList();
            case 21:
                return new ArrayList();
            case 22:
                return new Handler(Looper.getMainLooper());
            case 23:
                return new Handler(Looper.getMainLooper());
            case 24:
                return new Handler(Looper.getMainLooper());
            case 25:
                return new Handler(Looper.getMainLooper());
            case 26:
                return Unit.INSTANCE;
            case 27:
                // Density is taken from the system resources and boxed as a Float; for example a
                // 320 dpi screen gives 2.0, that is 320 divided by 160.
                return Float.valueOf(Resources.getSystem().getDisplayMetrics().density);
            default:
                // Any kind above 27, or a negative kind, lands here: each directionality by its
                // value.
                java.util.LinkedHashMap byValue = new java.util.LinkedHashMap();
                for (CharDirectionality directionality : CharDirectionality.values()) {
                    byValue.put(directionality.getValue(), directionality);
                }
                return byValue;
        }
    }
}
