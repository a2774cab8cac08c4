/*
 * Static file helpers for recursive deletion, a shareable Uri for a file, byte copying, reading a
 * file's first line and overwriting a file with text. Copy failures are rethrown unchecked through
 * sneakyThrow. The read and write helpers swallow errors and fall back to empty or default values,
 * so callers see I/O errors only from the copy methods.
 */
package app.common;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;

public final class FileUtils {
    /**
     * Deletes every file below path, depth first. Subdirectories are always removed once emptied,
     * but path itself only when deleteSelf is true, so false leaves an empty directory. A missing
     * path does nothing.
     */
    public static void deleteDirectory(String path, boolean deleteSelf) {
        File file = new File(path);
        if (file.exists()) {
            File[] listFiles = file.listFiles();
            // listFiles returns null when path is a plain file or cannot be listed, so such a path
            // is removed only through deleteSelf.
            if (listFiles != null) {
                for (File child : listFiles) {
                    if (child.isFile()) {
                        child.delete();
                    } else {
                        deleteDirectory(child.getAbsolutePath(), true);
                    }
                }
            }
            if (deleteSelf) {
                file.delete();
            }
        }
    }

    public static Uri getFileUri(Context context, File file) {
        // From API 24 a FileProvider content Uri is built under the authority packageName plus the
        // fixed suffix. If that provider is not declared, or the file lies outside its paths,
        // getUriForFile throws and the plain file Uri below is returned.
        if (Build.VERSION.SDK_INT > 23) {
            try {
                return FileProvider.getUriForFile(context, context.getPackageName() + ".sampledevfileprovider", file);
            } catch (Exception e) {
            }
        }
        return Uri.fromFile(file);
    }

    public static void copyFile(File source, File target) {
        try {
            // Both streams are opened here and closed by copyStream. A failure to open is rethrown
            // as a new Exception that carries only the message.
            copyStream(new FileInputStream(source), new FileOutputStream(target));
        } catch (Throwable th) {
            throw sneakyThrow(new Exception(th.getMessage()));
        }
    }

    // Copies all bytes and closes both streams; failures are rethrown as an Exception with the same message.
    public static void copyStream(InputStream inputStream, OutputStream outputStream) {
        try {
            // Uses a 512 KiB buffer. Each pass writes exactly the count that read returned, so the
            // last partial chunk is copied without trailing garbage.
            byte[] buffer = new byte[524288];
            while (true) {
                int read = inputStream.read(buffer);
                if (read == -1) {
                    break;
                }
                outputStream.write(buffer, 0, read);
            }
        } catch (Throwable th) {
            try {
                inputStream.close();
            } catch (IOException e) {
            }
            try {
                outputStream.close();
            } catch (IOException e) {
            }
            throw sneakyThrow(new Exception(th.getMessage()));
        }
        try {
            inputStream.close();
        } catch (IOException e) {
        }
        try {
            outputStream.close();
        } catch (IOException e) {
        }
    }

    /**
     * Returns the first line without its terminator, or "" when the file cannot be opened or read,
     * or is empty.
     */
    public static String readFirstLine(File file) {
        BufferedReader bufferedReader;
        String readLine;
        try {
            bufferedReader = new BufferedReader(new InputStreamReader(new FileInputStream(file)));
            readLine = bufferedReader.readLine();
        } catch (Exception e) {
            return "";
        }
        try {
            // If close throws, the empty-file check below is skipped and readLine is returned as
            // it is.
            bufferedReader.close();
            if (readLine == null) {
                return "";
            }
        } catch (Exception e) {
        }
        return readLine;
    }

    /**
     * Works like readFirstLine but with a fallback the caller chooses. The finally block closes
     * the underlying stream on every path, including when reading fails.
     */
    public static String readFirstLineOrDefault(File file, String defaultValue) {
        InputStream inputStream;
        try {
            inputStream = new FileInputStream(file);
        } catch (Exception e) {
            return defaultValue;
        }
        try {
            BufferedReader bufferedReader;
            String readLine;
            try {
                bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
                readLine = bufferedReader.readLine();
            } catch (Exception e) {
                return defaultValue;
            }
            try {
                bufferedReader.close();
            } catch (Exception e) {
                // the line was read even though closing failed
                return readLine;
            }
            return readLine != null ? readLine : defaultValue;
        } finally {
            try {
                inputStream.close();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Creates the file if needed and replaces its whole content with text, encoded in the platform
     * default charset. IOExceptions are dropped without notice.
     */
    public static void writeText(File file, String text) {
        try {
            file.createNewFile();
            BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file)));
            bufferedWriter.write(text);
            bufferedWriter.close();
        } catch (IOException e) {
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable th) throws T {
        throw (T) th;
    }
}
