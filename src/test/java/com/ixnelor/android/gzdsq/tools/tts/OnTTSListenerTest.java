/*
 * Checks the play list's text-to-speech path when the speech engine fails to start. The text
 * dialog refuses an empty text, and hello passes through a second confirmation. When the
 * TextToSpeech shadow reports ERROR to its init listener, the list must show the failure toast,
 * clear ttsProgress and add nothing.
 */
package com.ixnelor.android.gzdsq.tools.tts;

import static com.ixnelor.android.gzdsq.alarm.PlayListSupport.await;
import static com.ixnelor.android.gzdsq.alarm.PlayListSupport.click;
import static com.ixnelor.android.gzdsq.alarm.PlayListSupport.openList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.speech.tts.TextToSpeech;
import android.widget.EditText;

import com.ixnelor.android.gzdsq.R;
import com.ixnelor.android.gzdsq.alarm.ActivitySetMusic;
import com.ixnelor.android.gzdsq.alarm.PlayListSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OnTTSListenerTest {

    @Test
    public void failedSpeechEngineEndsWithItsToast() throws Exception {
        PlayListSupport.consent();
        ActivitySetMusic list = openList();
        click(list.findViewById(R.id.ttsbutton));
        Dialog textDialog = ShadowDialog.getLatestDialog();
        // OK with the text box still empty keeps the dialog open.
        click(textDialog.findViewById(R.id.okbutton));
        assertTrue(textDialog.isShowing());
        ((EditText) textDialog.findViewById(R.id.ttsedittext)).setText("hello");
        click(textDialog.findViewById(R.id.okbutton));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.okbutton));
        // The engine and ttsProgress appear after the clicks return, so the test waits for both
        // before reporting the init result.
        await(() -> ShadowTextToSpeech.getLastTextToSpeechInstance() != null && list.ttsProgress != null);

        // The init result is delivered by hand through the shadow, which runs the failure path
        // without a real engine.
        shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getOnInitListener().onInit(TextToSpeech.ERROR);
        await(() -> list.getString(R.string.yuyinhechengshibai).equals(ShadowToast.getTextOfLatestToast()));
        assertNull(list.ttsProgress);
        assertEquals(0, list.playlistAdapter.getCount());
    }
}
