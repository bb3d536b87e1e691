/*
 * Applies one avatar theme to whichever theme builder the function receives, with mode naming the
 * builder type: 0 for the toolbar area, 1 and 2 for notifications, and any other value for the
 * chat area. Each path calls the matching applyAvatar overload and returns Unit. A builder whose
 * type does not match the mode fails with ClassCastException.
 */
package app.synevik.theme;

import com.synevik.library.core.options.theme.HCAvatarTheme;
import com.synevik.library.core.options.theme.HCChatAreaTheme;
import com.synevik.library.core.options.theme.HCNotificationsTheme;
import com.synevik.library.core.options.theme.HCTheme;
import com.synevik.library.core.options.theme.HCToolbarAreaTheme;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ThemeBuilderAction implements Function1 {
    public final int mode;
    public final HCAvatarTheme theme;

    public ThemeBuilderAction(HCAvatarTheme hcAvatarTheme, int mode) {
        this.mode = mode;
        this.theme = hcAvatarTheme;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (mode) {
            case 0:
                HCTheme.Builder.applyAvatar(theme, (HCToolbarAreaTheme.Builder) obj);
                return Unit.INSTANCE;
            case 1:
            case 2:
                HCTheme.Builder.applyAvatar(theme, (HCNotificationsTheme.Builder) obj);
                return Unit.INSTANCE;
            default:
                HCTheme.Builder.applyAvatar(theme, (HCChatAreaTheme.Builder) obj);
                return Unit.INSTANCE;
        }
    }
}
