/*
 * Runnable that builds and shows an AlertDialog with a transparent background and no dimming,
 * holding a Lottie animation that plays once, and closes the dialog when the animation ends. It
 * takes its Context from the DialogClass it is given, so it has to run on the main thread while
 * that context can still show windows.
 */
package com.app.foodmandu.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.app.foodmandu.R;

public final class DialogShowRunnable implements Runnable {
    public final DialogClass dialog;

    public DialogShowRunnable(DialogClass dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        Context context;
        final AlertDialog statusDialog = new AlertDialog.Builder(context = this.dialog.context).create();
        if (statusDialog.getWindow() != null) statusDialog.getWindow().getAttributes().windowAnimations = R.style.DialogTheme;

        // The layout is inflated with a null parent because the dialog takes it as its content
        // view below.
        final View view = LayoutInflater.from(context).inflate(R.layout.dialog_foodfest_landing, null);

        statusDialog.setView(view);
        statusDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        // A dim amount of 0 leaves the screen behind unchanged, so together with the transparent
        // background only the animation is visible.
        statusDialog.getWindow().setDimAmount(0);
        LottieAnimationView animationView = (LottieAnimationView) view.findViewById(R.id.animation_view);

        // A repeat count of 0 plays the animation once, so onAnimationEnd fires after one pass and
        // the dialog closes itself. A higher count would keep the dialog up for each extra pass.
        animationView.setRepeatCount(0);
        animationView.playAnimation();

        // The listener is given the dialog it belongs to, and closes it when the animation ends.
        AnimatorListenerAdapter listener = new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                statusDialog.dismiss();
            }
        };
        animationView.addAnimatorListener(listener);

        statusDialog.show();
    }
}
