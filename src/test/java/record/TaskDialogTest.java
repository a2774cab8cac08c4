/*
 * Records a 1.5 s holiday sound, sets the speed bar of the following TaskDialog to 20 and
 * confirms. It then checks that the rewritten recording has about two thirds of its samples.
 * Samples are counted as (length − 44) / 2: a 44-byte WAV header and two bytes per sample.
 */
package record;

import static com.ixnelor.android.gzdsq.alarm.PlayListSupport.await;
import static com.ixnelor.android.gzdsq.alarm.PlayListSupport.click;
import static com.ixnelor.android.gzdsq.alarm.PlayListSupport.hold;
import static com.ixnelor.android.gzdsq.alarm.PlayListSupport.started;
import static org.junit.Assert.assertEquals;

import com.ixnelor.android.gzdsq.R;
import com.ixnelor.android.gzdsq.alarm.PlayListSupport;
import com.ixnelor.android.gzdsq.rili.ActivityJieri;
import com.ixnelor.android.gzdsq.rili.AddJieriActivity;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class TaskDialogTest {

    @Test
    public void fasterSpeedShortensTheRecordedHolidaySound() throws Exception {
        PlayListSupport.consent();
        ActivityJieri holidays = Robolectric.buildActivity(ActivityJieri.class).setup().get();
        click(holidays.findViewById(R.id.addbutton));
        AddJieriActivity editor = Robolectric.buildActivity(AddJieriActivity.class, started(holidays)).setup().get();
        PlayListSupport.microphone();
        click(editor.findViewById(R.id.luyinbutton));
        hold(ShadowDialog.getLatestDialog().findViewById(R.id.luyinbutton), 1500);
        File recording = new File(editor.tempFilePath);
        // For example, 48044 bytes give 24000 samples, so about 16000 are expected after the
        // change.
        long samples = (recording.length() - 44) / 2;

        TaskDialog step = (TaskDialog) ShadowDialog.getLatestDialog();
        step.speedBar.setProgress(20);
        click(step.findViewById(R.id.okbutton));
        // Waiting for recordPath lets the processing finish before the file is measured; the delta
        // of 2 samples absorbs rounding.
        await(() -> editor.recordPath != null);
        // speed 2.0 asks for tempo 1.5: two thirds of the samples, same header
        assertEquals(samples * 2 / 3, (recording.length() - 44) / 2, 2);
    }
}
