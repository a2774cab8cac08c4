/*
 * Keeps a map from date keys such as "2024-3-5" to a holiday text, read from an app asset and then
 * from a copy in the app data directory. updateHolidays sets the rest and work labels and loads
 * the map on the first call. It then uses a sync file and the latest listed date to decide whether
 * to fetch a fresh list on a background thread. That thread saves the download, reloads both
 * sources into the same map and writes today's key to the sync file.
 */
package app.almanac;

import android.content.Context;

import com.ixnelor.android.gzdsq.CustomApplication;
import com.ixnelor.android.gzdsq.R;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;

import lombok.SneakyThrows;

public final class HolidayManager {
    /**
     * Maps normalized "year-month-day" strings to the fourth field of each line. It must exist
     * before loadHolidays runs, and updateHolidays creates it on its first call.
     */
    public static HashMap holidays;
    // largest day key (year * 12 * 31 + month * 31 + day) found in the holiday lists
    public static int maxDayKey;
    public static String restLabel = "休";
    public static String workLabel = "班";

    /**
     * SneakyThrows lets checked IO and URL exceptions leave this method undeclared, so callers
     * catch Exception.
     */
    @SneakyThrows
    public static String fetchHolidayText() {
        HttpURLConnection connection;
        InputStream inputStream;
        connection = (HttpURLConnection) (new URL("http://data.example/tianqi/weather/jieri.txt"))
                .openConnection();
        connection.setConnectTimeout(0);
        connection.setDoInput(true);
        connection.connect();
        inputStream = connection.getInputStream();
        byte buffer[];
        int read;
        // The body is read into one 512 KiB buffer, and the loop stops once the buffer is full, so
        // a longer body is cut to that size.
        buffer = new byte[0x80000];
        read = inputStream.read(buffer);
        // a single read may return only part of the response
        while (read >= 0 && read < buffer.length) {
            int more = inputStream.read(buffer, read, buffer.length - read);
            if (more < 0) {
                break;
            }
            read += more;
        }
        inputStream.close();
        connection.disconnect();
        return new String(Arrays.copyOfRange(buffer, 0, read), "UTF-8");
    }

    public static void loadHolidays() {
        String sources[] = new String[2];
        sources[0] = "jieri.txt";
        sources[1] = CustomApplication.getAppDataDir() + "jieri.txt";
        int i = 0;

        while (i < sources.length) {
            String source = sources[i];
            // A missing source or a bad number ends only the current source. Lines stored before
            // the failure stay in the map.
            try {
                BufferedReader reader;
                // A source containing a slash is read as a file path; otherwise the asset is
                // opened. The asset is read first, and later entries replace equal keys.
                if (source.contains("/")) {
                    reader = new BufferedReader(new InputStreamReader(new FileInputStream(source), "UTF-8"));
                } else {
                    reader = new BufferedReader(new InputStreamReader(CustomApplication.instance.getAssets().open("jieri.txt"), "UTF-8"));
                }
                do {
                    String line = reader.readLine();
                    if (line == null) {
                        reader.close();
                        break;
                    }
                    line = line.trim();
                    if (line.length() != 0) {
                        String parts[] = line.split("-");
                        // Lines need exactly four dash-separated fields, so the holiday text
                        // cannot contain a dash. Other lines are skipped.
                        if (parts.length == 4) {
                            // For 2024-03-05 the key is 2024 * 372 + 3 * 31 + 5 = 753026. Only the
                            // assignment below ever writes maxDayKey, and it only raises it.
                            int dayKey = Integer.parseInt(parts[0]) * 12 * 31
                                    + Integer.parseInt(parts[1]) * 31 + Integer.parseInt(parts[2]);
                            if (dayKey > maxDayKey) {
                                maxDayKey = dayKey;
                            }
                            // Integer.valueOf drops leading zeros, so "2024-03-05" and "2024-3-5"
                            // give the same key.
                            String key = Integer.valueOf(parts[0]) + "-" + Integer.valueOf(parts[1]) + "-"
                                    + Integer.valueOf(parts[2]);
                            holidays.put(key, parts[3]);
                        }
                    }
                } while (true);
            } catch (Exception e) {
            }
            i++;
        }
    }

    public static void updateHolidays(Context context, boolean force) {
        // The labels are refreshed from resources on every call, even when the update below is
        // skipped.
        restLabel = context.getString(R.string.xiuxilabel);
        workLabel = context.getString(R.string.jiabanlabel);
        if (CustomApplication.instance.isForeign) {
            return;
        }

        try {
            if (holidays == null) {
                HashMap hashmap = new HashMap();
                holidays = hashmap;
                loadHolidays();
            }
            // the sync file keeps the day key of the last update
            String syncPath = CustomApplication.getAppDataDir() + "jierisyn";
            // A missing sync file is created holding 0, so a first run counts as never synced.
            if (!(new File(syncPath)).exists()) {
                File file = new File(syncPath);
                file.createNewFile();
                OutputStreamWriter outputStreamWriter = new OutputStreamWriter(new FileOutputStream(file), "UTF-8");
                BufferedWriter bufferedWriter = new BufferedWriter(outputStreamWriter);
                bufferedWriter.write("0");
                bufferedWriter.close();
            }

            File syncFile = new File(syncPath);
            InputStreamReader inputStreamReader = new InputStreamReader(new FileInputStream(syncFile), "UTF-8");
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
            String line = bufferedReader.readLine();
            String lastSync;
            int lastSyncKey;
            int todayKey;
            if (line == null) {
                lastSync = "0";
            } else {
                lastSync = line;
            }
            lastSyncKey = Integer.parseInt(lastSync);

            Calendar calendar = new GregorianCalendar();
            calendar.setTime(new Date());
            todayKey = calendar.get(Calendar.YEAR) * 12 * 31 + (calendar.get(Calendar.MONTH) + 1) * 31 + calendar.get(Calendar.DATE);
            // Because && binds tighter than ||, the call returns whenever today is at most 30 keys
            // past the newest listed date, even with force. Otherwise it returns when the last
            // sync was at most 2 keys ago and force is false. At 31 keys per month, 30 keys is
            // about one month.
            if (todayKey - maxDayKey <= 30 || todayKey - lastSyncKey <= 2 && !force) {
                return;
            }
            (new Thread() {
                @Override
                public final void run() {
                    try {
                        String text = fetchHolidayText();
                        String path = CustomApplication.getAppDataDir() + "jieri.txt";
                        File file = new File(path);
                        OutputStreamWriter outputStreamWriter = new OutputStreamWriter(new FileOutputStream(file), "UTF-8");
                        BufferedWriter bufferedWriter = new BufferedWriter(outputStreamWriter);
                        bufferedWriter.write(text);
                        bufferedWriter.close();
                        // loadHolidays reads the asset and the new file again into the same map,
                        // so keys missing from the download stay.
                        loadHolidays();
                    } catch (Exception exception) {
                    }
                    // The sync key is written in its own try, so it is updated even when the
                    // download fails, and a later call waits until more than 2 keys pass unless
                    // forced.
                    try {
                        Calendar now = new GregorianCalendar();
                        now.setTime(new Date());
                        int yearPart = now.get(Calendar.YEAR) * 12 * 31;
                        int monthIndex = now.get(Calendar.MONTH);
                        int dayOfMonth = now.get(Calendar.DATE);
                        String dayKey = String.valueOf(yearPart + (monthIndex + 1) * 31 + dayOfMonth);
                        String path = CustomApplication.getAppDataDir() + "jierisyn";
                        File file = new File(path);
                        OutputStreamWriter outputStreamWriter = new OutputStreamWriter(new FileOutputStream(file), "UTF-8");
                        BufferedWriter bufferedWriter = new BufferedWriter(outputStreamWriter);
                        bufferedWriter.write(dayKey);
                        bufferedWriter.close();
                    } catch (Exception exception) {
                    }
                }
            }).start();
        } catch (Exception exception) {
        }
    }
}
