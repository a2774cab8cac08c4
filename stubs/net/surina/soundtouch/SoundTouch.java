package net.surina.soundtouch;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stand-in for the SoundTouch tempo/pitch library (net.surina.soundtouch.SoundTouch, a JNI library
 * with a native .so that no Maven registry serves). It keeps the tempo and pitch settings, but
 * has no audio engine: a(in, out) passes the sound through unchanged (copies in to out).
 */
public final class SoundTouch {
    private float tempo = 1.0f;
    private int pitchSemiTones;

    public SoundTouch() {
    }

    /** Initialises the processor with neutral settings. */
    public void d() {
        tempo = 1.0f;
        pitchSemiTones = 0;
    }

    /** Tempo factor (1.0 = unchanged). */
    public void c(float tempo) {
        this.tempo = tempo;
    }

    /** Pitch change in semitones (0 = unchanged). */
    public void b(int semiTones) {
        this.pitchSemiTones = semiTones;
    }

    /** Processes the file inPath into outPath; 0 on success, -1 on failure. */
    public int a(String inPath, String outPath) {
        try (InputStream in = new FileInputStream(inPath);
             OutputStream out = new FileOutputStream(outPath)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return 0;
        } catch (IOException e) {
            return -1;
        }
    }
}
