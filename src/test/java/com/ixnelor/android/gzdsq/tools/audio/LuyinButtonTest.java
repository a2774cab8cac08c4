/*
 * Holds the record button of the play list's recording dialog for 300 ms, twice. The first try has
 * no microphone permission and shows the permission message. The second has permission and only
 * shows the too-short toast. Neither attempt may leave a file in the temp folder or add to the
 * play list, and the recording dialog stays open for another try.
 */
package com.ixnelor.android.gzdsq.tools.audio;

import static com.ixnelor.android.gzdsq.alarm.PlayListSupport.click;
import static com.ixnelor.android.gzdsq.alarm.PlayListSupport.hold;
import static com.ixnelor.android.gzdsq.alarm.PlayListSupport.openList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.ixnelor.android.gzdsq.R;
import com.ixnelor.android.gzdsq.alarm.ActivitySetMusic;
import com.ixnelor.android.gzdsq.alarm.PlayListSupport;

import alarm.AlarmRegistry;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LuyinButtonTest {

    @Test
    public void withoutPermissionAsksAndUnderOneSecondIsDropped() throws Exception {
        PlayListSupport.consent();
        ActivitySetMusic list = openList();
        click(list.findViewById(R.id.addrecordbutton));
        Dialog recordDialog = ShadowDialog.getLatestDialog();
        LuyinButton button = recordDialog.findViewById(R.id.luyinbutton);

        hold(button, 300);
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals(list.getString(R.string.headqingdakairadioquanxian), ((TextView) ask.findViewById(R.id.messagetext)).getText().toString());
        // Listing the temp folder catches a recording file left behind by the refused attempt.
        assertEquals(0, new File(AlarmRegistry.tempDir()).list().length);

        PlayListSupport.microphone();
        hold(button, 300);
        assertEquals(list.getString(R.string.shijiantaiduan), ShadowToast.getTextOfLatestToast());
        assertEquals(0, new File(AlarmRegistry.tempDir()).list().length);
        assertEquals(0, list.playlistAdapter.getCount());
        assertTrue(recordDialog.isShowing());
    }
}
