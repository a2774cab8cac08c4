/*
 * Checks the main screen's three colour buttons, each of which starts ActivityColorSelect for a
 * result with the current colour in the SelectedColor extra. The picker's three seek bars set the
 * channels and OK returns the colour. The main screen must then show it on its views and save it
 * to screen.alarm or desk.alarm. Leaving the picker by its back view must keep the old colour.
 */
package com.ixnelor.android.gzdsq.tools.color;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.SeekBar;
import android.widget.TextView;

import alarm.AlarmRegistry;

import app.quickaction.DesktopTextItem;
import app.quickaction.ScreenTextItem;

import com.ixnelor.android.gzdsq.MainActivityShow;
import com.ixnelor.android.gzdsq.R;
import com.ixnelor.android.gzdsq.SettingsFlow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class ActivityColorSelectTest {

    @Test
    public void theMainScreensThreeColourButtonsPickAndKeepAColour() throws Exception {
        MainActivityShow main = SettingsFlow.startMain();
        // Each pick uses its own channel values, so a colour stored in the wrong field fails an
        // assertion.
        int text = pick(main, R.id.textcolorview, AlarmRegistry.volumeListener.textColor, 10, 20, 30);
        int background = pick(main, R.id.bgcolorview, AlarmRegistry.volumeListener.bgColor, 40, 50, 60);
        int desktop = pick(main, R.id.selectzhuocolortext, AlarmRegistry.fastListener.textColor, 70, 80, 90);

        assertEquals(text, main.colorText.getCurrentTextColor());
        assertEquals(background, ((ColorDrawable) main.colorText.getBackground()).getColor());
        assertEquals(desktop, main.zhuoColorText.getCurrentTextColor());
        // Fresh items loaded from the files show the colours were saved, not only held in memory.
        ScreenTextItem screen = new ScreenTextItem(AlarmRegistry.fastDir() + "screen.alarm");
        screen.load();
        DesktopTextItem desk = new DesktopTextItem(AlarmRegistry.fastDir() + "desk.alarm");
        desk.load();
        assertEquals(text, screen.textColor);
        assertEquals(background, screen.bgColor);
        assertEquals(desktop, desk.textColor);

        // Back leaves the colour as it was.
        SettingsFlow.pause();
        main.findViewById(R.id.textcolorview).performClick();
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        ActivityColorSelect picker = org.robolectric.Robolectric.buildActivity(ActivityColorSelect.class, started.intent).setup().get();
        ((SeekBar) picker.findViewById(R.id.redseekbar)).setProgress(255);
        picker.findViewById(R.id.backview).performClick();
        // The picker's own result code and intent are passed on as they are.
        shadowOf(main).receiveResult(started.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals(text, AlarmRegistry.volumeListener.textColor);
    }

    /** Taps the button, checks the picker starts from the current colour, sets r, g, b and confirms. */
    private static int pick(MainActivityShow main, int button, int current, int r, int g, int b) throws Exception {
        SettingsFlow.pause();
        main.findViewById(button).performClick();
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        // With a default of 0, a missing extra fails unless the current colour happens to be 0.
        assertEquals(current, started.intent.getIntExtra("SelectedColor", 0));
        ActivityColorSelect picker = org.robolectric.Robolectric.buildActivity(ActivityColorSelect.class, started.intent).setup().get();
        assertEquals(Color.red(current), ((SeekBar) picker.findViewById(R.id.redseekbar)).getProgress());
        ((SeekBar) picker.findViewById(R.id.redseekbar)).setProgress(r);
        ((SeekBar) picker.findViewById(R.id.greenseekbar)).setProgress(g);
        ((SeekBar) picker.findViewById(R.id.blueseekbar)).setProgress(b);
        // For 10, 20, 30 the text must read #0A141E: two upper-case hex digits per channel, no
        // alpha.
        assertEquals(String.format("#%02X%02X%02X", r, g, b), ((TextView) picker.findViewById(R.id.colorvaluetext)).getText().toString());
        picker.findViewById(R.id.okbutton).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        shadowOf(main).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        // Color.rgb adds full alpha, so 10, 20, 30 gives 0xFF0A141E, the value the main screen
        // must report.
        return Color.rgb(r, g, b);
    }
}
