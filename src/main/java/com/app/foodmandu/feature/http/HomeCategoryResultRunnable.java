/*
 * Delivers the task's outcome on the UI thread by calling the caller's listener, which it reaches
 * through the task's insertion listener.
 */
package com.app.foodmandu.feature.http;

class HomeCategoryResultRunnable implements Runnable {
    /**
     * The task's listener must be a HomeCategoryInsertionListener, or run fails on the cast.
     */
    public final HomeCategoriesHttpService.HomeCategoryTask task;
    public final int code;
    public final String message;

    public HomeCategoryResultRunnable(HomeCategoriesHttpService.HomeCategoryTask task, int code, String message) {
        this.task = task;
        this.code = code;
        this.message = message;
    }

    // 200 reports success, any other code reports the message as an error
    @Override
    public final void run() {
        if (this.code == 200) {
            ((HomeCategoryInsertionListener) this.task.listener).owner.callback.onSuccess();
            return;
        }
        ((HomeCategoryInsertionListener) this.task.listener).owner.callback.onError(this.message);
    }
}
