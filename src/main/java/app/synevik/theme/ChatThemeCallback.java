/*
 * A single Kotlin function type shared by unrelated callers, where mode decides both what target
 * is and what type obj must be. A mismatch between mode and target or obj fails with
 * ClassCastException. Mode 1 expects target to be a CartCheckoutItemAdapter and any other non-zero
 * mode a CartItemAdapter; both then call Util.dismissProgress and return Unit.
 */
package app.synevik.theme;

import com.app.foodmandu.mvpArch.feature.shared.adapter.cartItem.CartCheckoutItemAdapter;
import com.app.foodmandu.mvpArch.feature.shared.adapter.cartItem.CartItemAdapter;
import com.app.foodmandu.util.Util;
import com.synevik.library.core.options.theme.HCAvatarTheme;
import com.synevik.library.core.options.theme.HCChatAreaTheme;
import com.synevik.library.core.options.theme.HCTheme;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * mode 0 gives target, an HCAvatarTheme, to the chat-area builder obj. Any other mode treats
 * obj as a Throwable and resets the row at index in a cart adapter.
 */
public final class ChatThemeCallback implements Function1 {
    public final int mode;
    public final Object target;
    public final int index;

    /**
     * The argument order is index, mode, target; index is read only by the cart modes.
     */
    public ChatThemeCallback(int index, int mode, Object target) {
        this.mode = mode;
        this.target = target;
        this.index = index;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (mode) {
            case 0:
                HCTheme.Builder.applyAvatar((HCAvatarTheme) target, (HCChatAreaTheme.Builder) obj);
                return Unit.INSTANCE;
            case 1:
                ((Throwable) obj).getLocalizedMessage();
                ((CartCheckoutItemAdapter) target).resetItemView(index);
                // Runs after the row reset in both cart modes.
                Util.dismissProgress();
                Unit unit = Unit.INSTANCE;
                return unit;
            default:
                ((Throwable) obj).getLocalizedMessage();
                ((CartItemAdapter) target).resetItemView(index);
                Util.dismissProgress();
                unit = Unit.INSTANCE;
                return unit;
        }
    }
}
