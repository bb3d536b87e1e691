// Stand-in for the video-preview library's BottomVideoController: a bottom sheet with a video link's title and link.
package com.gapps.library.ui.bottom_menu;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gapps.library.ui.bottom_dialog.BottomSheetDialogFixed;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class BottomVideoController {
    /** True while a controller's sheet is shown. */
    public static boolean isShowing = false;

    public final Function1<String, Unit> linkCallback;
    private final Builder builder;

    public BottomVideoController(Builder builder) {
        this.builder = builder;
        this.linkCallback = builder.linkCallback;
    }

    /**
     * In this stub the sheet shows only a title and a tappable link, and tapping passes url, not
     * linkToPlay, to linkCallback; the builder's size, videoHosting and button colours are never
     * read, and progressView stays hidden.
     */
    public void show() {
        Context context = builder.context;
        BottomSheetDialogFixed dialog = new BottomSheetDialogFixed(context);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(builder.backgroundColor);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        content.setPadding(padding, padding, padding, padding);
        TextView title = new TextView(context);
        title.setText(builder.title);
        title.setTextColor(builder.textColor);
        content.addView(title);
        TextView link = new TextView(context);
        link.setText(builder.linkToPlay != null ? builder.linkToPlay : builder.url);
        link.setTextColor(builder.summaryTextColor);
        link.setOnClickListener(v -> {
            if (linkCallback != null) {
                linkCallback.invoke(builder.url);
            }
            dialog.dismiss();
        });
        content.addView(link);
        if (builder.progressView != null) {
            builder.progressView.setVisibility(View.GONE);
            content.addView(builder.progressView);
        }
        dialog.setContentView(content);
        dialog.setOnDismissListener(d -> isShowing = false);
        isShowing = true;
        dialog.show();
    }

    public static class Builder {
        final Context context;
        public Function1<String, Unit> linkCallback;
        public int textColor;
        public int summaryTextColor;
        public int backgroundColor;
        public String url;
        public String title;
        public String videoHosting;
        public String linkToPlay;
        public Pair<Float, Float> size;
        public View progressView;
        public int copyButtonColor;
        public int openButtonColor;
        public int closeButtonColor;

        public Builder(Context context) {
            this.context = context;
        }
    }
}
