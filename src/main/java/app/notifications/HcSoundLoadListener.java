/*
 * As well as playing the loaded sample once (full volume on both channels, priority 1, no loop,
 * normal rate), the listener sets the helper's soundLoadPending flag and records lastSoundTime as
 * wall-clock milliseconds.
 */
package app.notifications;

import android.media.SoundPool;

import com.synevik.library.utils.notifications.HcNotificationsHelper;

// SoundPool load-complete listener that immediately plays the sound once it's loaded.
public final class HcSoundLoadListener implements SoundPool.OnLoadCompleteListener {
    public final HcNotificationsHelper helper;

    public HcSoundLoadListener(HcNotificationsHelper helper) {
        this.helper = helper;
    }

    @Override
    public final void onLoadComplete(SoundPool sp, int sampleId, int status) {
        helper.soundLoadPending = true;
        sp.play(sampleId, 1.0f, 1.0f, 1, 0, 1.0f);
        helper.lastSoundTime = System.currentTimeMillis();
    }
}
