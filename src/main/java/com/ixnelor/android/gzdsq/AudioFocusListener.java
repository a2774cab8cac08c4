/*
 * Ignores every audio focus change; serves as the handle for requesting and abandoning focus.
 */
package com.ixnelor.android.gzdsq;

import android.media.AudioManager;

public final class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
    @Override
    public void onAudioFocusChange(int focusChange) {

    }

}
