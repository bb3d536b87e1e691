/*
 * Renders a list where each non-null entry is a UserNotificationDTO row and each null entry is a
 * loading row. getItemViewType picks the row type from nullness, onCreateViewHolder inflates the
 * matching layout, and onBindViewHolder fills only notification rows: message, title, a relative
 * time parsed from the sent timestamp, an optional full-width image and an optional tinted
 * category badge. The list is held by reference, so the owner changes it and then calls the
 * adapter's notify methods itself.
 */
package com.app.foodmandu.feature.migratedModule.Notification;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.RecyclerView;

import com.app.foodmandu.R;
import com.app.foodmandu.model.UserNotificationDTO;
import com.app.foodmandu.util.DensityUtils;
import com.app.foodmandu.util.ImageLoadUtils;
import com.app.foodmandu.util.TimeAgo;
import com.app.foodmandu.util.libs.roundedCorner.RoundKornerFrameLayout;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.NotificationViewHolder> {
    private static final int ITEM_NOTIFICATION = 0;
    private static final int ITEM_PROGRESS = 1;
    public final NotificationClickListener listener;
    /**
     * Raw list shared with the caller; non-null entries are cast to UserNotificationDTO on bind,
     * so any other type would throw ClassCastException.
     */
    public final ArrayList items;
    public final Context context;

    public NotificationAdapter(Context context, ArrayList items, NotificationClickListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry marks the loading row; everything else is a notification.
        if (items.get(position) == null) {
            return ITEM_PROGRESS;
        } else {
            return ITEM_NOTIFICATION;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull NotificationViewHolder holder, int position) {
        NotificationViewHolder viewHolder = (NotificationViewHolder) holder;
        // Progress rows get no binding, since their holder was built from the progress layout.
        if (getItemViewType(position) == ITEM_NOTIFICATION) {
            UserNotificationDTO item = (UserNotificationDTO) items.get(position);
            if (item == null) {
                return;
            }

            viewHolder.messageView.setText(item.getMessage());

            try {
                String str_date = item.getSentOn();
                // The pattern carries no time zone, so the string is read in the device's default
                // zone before TimeAgo turns the epoch millis into relative text. A null or
                // mismatched string throws, is only logged, and timeView is not set for this bind.
                DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS");
                Date date = formatter.parse(str_date);

                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);

                viewHolder.timeView.setText(TimeAgo.getTimeAgo(calendar.getTimeInMillis()));
            } catch (Exception ex) {
                ex.printStackTrace();

            }
            viewHolder.titleView.setText(item.getMessageTitle());

            // Actions
            viewHolder.itemView.setOnClickListener(new NotificationItemClickListener(this, item));

            // With an image, the rounded frame is shown and its height is set from the screen
            // width rather than from the image. Without one, the frame is hidden so a recycled row
            // does not keep a previous image.
            if (item.getImage() != null && !item.getImage().isEmpty()) {
                viewHolder.imageContainer.setVisibility(View.VISIBLE);
                ImageLoadUtils.loadImageWithPlaceholder(item.getImage(), viewHolder.imageView, R.drawable.img_product_placeholder);

                // Keeps a fixed aspect: on a screen 1080 pixels wide, 1080 * 0.436 = 470.88, which
                // the int cast truncates to 470 pixels.
                float height = DensityUtils.getScreenWidth(viewHolder.itemView.getContext()) * 0.436f;
                ViewGroup.LayoutParams params = viewHolder.imageView.getLayoutParams();
                params.height = (int) height;
                viewHolder.imageView.setLayoutParams(params);
            } else {
                viewHolder.imageContainer.setVisibility(View.GONE);
            }

            if (item.getCategory() != null && !item.getCategory().isEmpty()) {
                viewHolder.categoryView.setVisibility(View.VISIBLE);
                viewHolder.categoryView.setText(item.getCategory());

                // Gets a drawable for the rounded shape resource on each bind.
                Drawable mShapeDrawable = AppCompatResources.getDrawable(context, R.drawable.button_primary_rounded);

                if (mShapeDrawable != null) {
                    // mutate() gives this drawable its own state, so the tint does not recolor
                    // other views that use the same resource.
                    mShapeDrawable = mShapeDrawable.mutate();
                    try {
                        // The badge color arrives as a color string. If the value is malformed or
                        // null, the exception is caught and logged, and the untinted shape is
                        // still set as the background.
                        mShapeDrawable.setTint(Color.parseColor(item.getCategoryBadgeColor()));
                    } catch (IllegalArgumentException | IndexOutOfBoundsException | NullPointerException ex) {
                        ex.printStackTrace();
                    }
                    viewHolder.categoryView.setBackground(mShapeDrawable);
                }
            } else {
                viewHolder.categoryView.setVisibility(View.GONE);
            }
        }
    }

    @NonNull
    @Override
    public NotificationViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Both view types use NotificationViewHolder, which looks up its fields by id in either
        // layout. Only notification rows read those fields during bind.
        if (viewType == ITEM_NOTIFICATION) {
            return new NotificationViewHolder(LayoutInflater.from(context).inflate(R.layout.item_notification, parent, false));
        } else {
            return new NotificationViewHolder(LayoutInflater.from(context).inflate(R.layout.item_progress, parent, false));
        }
    }

    public interface NotificationClickListener {
    }

    /**
     * Looks up the child views once per inflated row, so bind avoids repeated findViewById calls.
     */
    public class NotificationViewHolder extends RecyclerView.ViewHolder {
        public final TextView messageView, timeView, titleView, categoryView;
        public final ImageView imageView;
        public final RoundKornerFrameLayout imageContainer;

        public NotificationViewHolder(View view) {
            super(view);
            messageView = (TextView) view.findViewById(R.id.messageTextView);
            timeView = (TextView) view.findViewById(R.id.timeTextView);
            titleView = (TextView) view.findViewById(R.id.detailsTextView);
            categoryView = (TextView) view.findViewById(R.id.categoryTextView);
            imageView = (ImageView) view.findViewById(R.id.productImageView);
            imageContainer = (RoundKornerFrameLayout) view.findViewById(R.id.imageFrame);
        }
    }
}
