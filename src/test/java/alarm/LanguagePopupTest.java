/*
 * Walks the voice menu on the settings screen through every row and checks what each choice
 * changes. Before choosing, it saves one user holiday into each language's holiday table
 * directory, so the holiday summary shows which table is in use. Each round opens the popup from
 * languagebutton, checks that the previous choice is marked, and clicks the row. It then checks
 * that the popup closed, and that the registry language, the stored language file, the label, its
 * content description and the holiday text all follow.
 */
package alarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.common.FileUtils;

import com.ixnelor.android.gzdsq.R;
import com.ixnelor.android.gzdsq.SetActivity;
import com.ixnelor.android.gzdsq.SettingsFlow;
import com.ixnelor.android.gzdsq.rili.CustomJieriModel;
import com.ixnelor.android.gzdsq.rili.MyLanguageModel;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LanguagePopupTest {

    /** Each row of the voice menu and the voice it chooses. */
    private static final Object[][] ROWS = {
            {"cngirl", MyLanguageModel.CNGIR}, {"cngirl1", MyLanguageModel.CNGIR1}, {"cnyy1", MyLanguageModel.CNYY1},
            {"cntw", MyLanguageModel.CNTW}, {"cnts", MyLanguageModel.CNTS}, {"cnboy", MyLanguageModel.CNBOY},
            {"cnyy", MyLanguageModel.CNYY}, {"cnsc", MyLanguageModel.CNSC}, {"malai", MyLanguageModel.MS},
            {"yn", MyLanguageModel.VI}, {"yinni", MyLanguageModel.IN}, {"yindi", MyLanguageModel.HI},
            {"taiyu", MyLanguageModel.TH}, {"jp", MyLanguageModel.JA}, {"hg", MyLanguageModel.KO},
            {"deyu", MyLanguageModel.DE}, {"fayu", MyLanguageModel.FR}, {"alaboyu", MyLanguageModel.AR},
            {"zhuawa", MyLanguageModel.JV}, {"xibanya", MyLanguageModel.ES}, {"pty", MyLanguageModel.PT},
            {"eyu", MyLanguageModel.RU}, {"mejiala", MyLanguageModel.BN}, {"en", MyLanguageModel.EN},
            {"ydl", MyLanguageModel.IT}};

    @Test
    public void everyRowChoosesItsVoiceAndTheLabelAndHolidaysFollow() throws Exception {
        // Opening settings through SettingsFlow also starts the app, so AlarmRegistry.jieriDir()
        // has a data dir behind it.
        SetActivity set = SettingsFlow.openSettings();
        // One user holiday per holiday table, named after the table.
        for (MyLanguageModel language : MyLanguageModel.values()) {
            String key = language.getCountryAdmin().key;
            new File(AlarmRegistry.jieriDir() + key).mkdirs();
            // The name "user-" plus the table key lets the last assertion tell which table the
            // summary came from.
            new CustomJieriModel("", "user-" + key, "u").save(AlarmRegistry.jieriDir() + key + "/user.jr");
        }
        TextView label = set.findViewById(R.id.languagetext);
        TextView holidays = set.findViewById(R.id.jieritext);
        // Null in the first round, so the check for the marked row is skipped until this test has
        // made a choice itself.
        String previous = null;
        for (Object[] row : ROWS) {
            MyLanguageModel language = (MyLanguageModel) row[1];
            set.findViewById(R.id.languagebutton).performClick();
            // getLatestPopupWindow returns the popup that this click just opened, so each round
            // checks a fresh menu.
            PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            View menu = popup.getContentView();
            if (previous != null) {
                // The menu marks the voice in use.
                assertEquals(Color.RED, ((TextView) menu.findViewById(id(previous + "button0"))).getCurrentTextColor());
            }
            // Resolved ids are the row prefix plus "button1" for the name label, "button0" for the
            // mark and "button" for the clickable row.
            assertEquals(language.mLocalLGName, ((TextView) menu.findViewById(id(row[0] + "button1"))).getText().toString());
            menu.findViewById(id(row[0] + "button")).performClick();

            // Choosing a row must also dismiss the popup.
            assertFalse(popup.isShowing());
            assertEquals(language, AlarmRegistry.language);
            // The choice is stored by enum name as the first line of the language file.
            assertEquals(language.name(), FileUtils.readFirstLine(AlarmRegistry.languageFile()));
            assertEquals(language.getValueName(set), label.getText().toString());
            // The button's content description must contain the visible label, so a screen reader
            // announces the current voice.
            assertTrue(set.findViewById(R.id.languagebutton).getContentDescription().toString().contains(label.getText()));
            // The summary must list the chosen table's user holiday followed by ";".
            assertTrue(holidays.getText().toString().contains("user-" + language.getCountryAdmin().key + ";"));
            previous = (String) row[0];
        }
    }

    /**
     * Ids are looked up at run time because their names are built from the row prefix.
     * getIdentifier returns 0 for an unknown name, so the following findViewById yields nothing
     * and the cast line fails.
     */
    private static int id(String name) {
        return RuntimeEnvironment.getApplication().getResources().getIdentifier(name, "id", "com.ixnelor.android.gzdsq");
    }
}
