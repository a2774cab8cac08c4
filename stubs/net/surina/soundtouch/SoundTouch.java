package net.surina.soundtouch;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Stand-in for the SoundTouch tempo/pitch library (net.surina.soundtouch.SoundTouch, a JNI library
 * with a native .so that no Maven registry serves). a(in, out) processes a 16-bit PCM WAV file:
 * the pitch is moved by resampling, then the length is set by overlap-add of windowed frames, so
 * the result plays 1/tempo as long at the new pitch.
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

    /** Processes the WAV file inPath into outPath; 0 on success, -1 on failure. */
    public int a(String inPath, String outPath) {
        // The whole file is read into memory and processed in one pass, whereas SoundTouch takes
        // and gives samples as a stream.
        try (InputStream in = new FileInputStream(inPath)) {
            ByteBuffer wav = ByteBuffer.wrap(in.readAllBytes()).order(ByteOrder.LITTLE_ENDIAN);
            if (wav.getInt(0) != 0x46464952 || wav.getInt(8) != 0x45564157) { // "RIFF", "WAVE"
                return -1;
            }
            byte[] fmt = null;
            int channels = 1, dataStart = -1, dataLength = 0;
            for (int pos = 12; pos + 8 <= wav.limit(); ) {
                int id = wav.getInt(pos), size = wav.getInt(pos + 4);
                if (id == 0x20746d66) { // "fmt "
                    fmt = new byte[size];
                    wav.position(pos + 8);
                    wav.get(fmt);
                    channels = wav.getShort(pos + 10);
                    if (wav.getShort(pos + 8) != 1 || wav.getShort(pos + 22) != 16) {
                        return -1;
                    }
                } else if (id == 0x61746164) { // "data"
                    dataStart = pos + 8;
                    dataLength = Math.min(size, wav.limit() - dataStart);
                    break;
                }
                pos += 8 + size + (size & 1);
            }
            if (fmt == null || dataStart < 0) {
                return -1;
            }
            int frames = dataLength / 2 / channels;
            float[][] x = new float[channels][frames];
            for (int i = 0; i < frames; i++) {
                for (int c = 0; c < channels; c++) {
                    x[c][i] = wav.getShort(dataStart + (i * channels + c) * 2);
                }
            }
            float pitch = (float) Math.pow(2, pitchSemiTones / 12.0);
            float[][] y = new float[channels][];
            for (int c = 0; c < channels; c++) {
                y[c] = stretch(resample(x[c], pitch), pitch / tempo);
            }
            int outFrames = y[0].length;
            ByteBuffer out = ByteBuffer.allocate(20 + fmt.length + 8 + outFrames * channels * 2).order(ByteOrder.LITTLE_ENDIAN);
            out.putInt(0x46464952).putInt(out.capacity() - 8).putInt(0x45564157);
            out.putInt(0x20746d66).putInt(fmt.length).put(fmt);
            out.putInt(0x61746164).putInt(outFrames * channels * 2);
            for (int i = 0; i < outFrames; i++) {
                for (int c = 0; c < channels; c++) {
                    out.putShort((short) Math.max(-32768, Math.min(32767, Math.round(y[c][i]))));
                }
            }
            try (OutputStream os = new FileOutputStream(outPath)) {
                os.write(out.array());
            }
            return 0;
        } catch (IOException | RuntimeException e) {
            return -1;
        }
    }

    /** Reads x at steps of factor (linear interpolation): factor 2 is an octave up, half as long. */
    private static float[] resample(float[] x, float factor) {
        float[] y = new float[(int) (x.length / factor)];
        for (int i = 0; i < y.length; i++) {
            float p = i * factor;
            int k = (int) p;
            float next = k + 1 < x.length ? x[k + 1] : x[k];
            y[i] = x[k] + (next - x[k]) * (p - k);
        }
        return y;
    }

    /** Overlap-adds Hann-windowed frames, read at hop / factor and written at hop: length times factor. */
    private static float[] stretch(float[] x, float factor) {
        // Frames are overlap-added at fixed offsets, with no search for a best-matching position.
        // SoundTouch chooses each overlap position by cross-correlation.
        final int n = 1024, hop = n / 4;
        float[] y = new float[(int) (x.length * factor)];
        float[] weight = new float[y.length];
        for (int out = 0; out < y.length; out += hop) {
            int in = (int) (out / factor);
            for (int j = 0; j < n && out + j < y.length; j++) {
                float w = (float) (0.5 - 0.5 * Math.cos(2 * Math.PI * j / n));
                y[out + j] += w * (in + j < x.length ? x[in + j] : 0);
                weight[out + j] += w;
            }
        }
        for (int i = 0; i < y.length; i++) {
            if (weight[i] > 1e-3f) {
                y[i] /= weight[i];
            }
        }
        return y;
    }
}
