/*
 * Records with AudioRecord on a background thread that appends raw PCM blocks to the file and
 * updates amplitude, while the calling thread only starts and stops it. start writes a placeholder
 * header with zero length. The writer patches that header with the real length after running turns
 * false, so stop must be called for the file to hold a correct WAV header. running and amplitude
 * are volatile because they are read and written across the two threads.
 */
package audio;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Records the microphone to a 16 kHz mono 16-bit WAV file (the format SoundTouch processes).
 * While recording, amplitude holds 10 * log10 of the latest block's peak sample (0 for silence,
 * about 45 at full scale).
 */
public class AudioRecorder {
    public static final int SAMPLE_RATE = 16000;

    public volatile double amplitude = 0;
    public volatile boolean running = false;
    public AudioRecord audioRecord;
    public Thread writerThread;

    public void start(String path) throws IOException {
        // getMinBufferSize returns a negative error code when this rate and format are
        // unsupported, hence the check. The recorder gets twice the minimum so that a slow writer
        // does not lose samples as quickly.
        int bufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        if (bufferSize <= 0) {
            throw new IOException("AudioRecord unavailable");
        }
        final AudioRecord record = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize * 2);
        // A failed construction does not throw; it leaves the recorder uninitialised and still
        // holding native resources, so it is released before throwing.
        if (record.getState() != AudioRecord.STATE_INITIALIZED) {
            record.release();
            throw new IOException("AudioRecord not initialised");
        }
        final RandomAccessFile out = new RandomAccessFile(path, "rw");
        // Truncating removes any longer recording left at the same path before the placeholder
        // header goes in.
        out.setLength(0);
        out.write(wavHeader(0));
        try {
            record.startRecording();
        } catch (RuntimeException e) {
            record.release();
            out.close();
            throw new IOException(e);
        }
        // The fields are set only after startRecording succeeds, so a failed start leaves nothing
        // for stop to release.
        audioRecord = record;
        running = true;
        final byte[] buffer = new byte[bufferSize];
        writerThread = new Thread("audiorecorder") {
            @Override
            public void run() {
                int dataLength = 0;
                try {
                    while (running) {
                        int read = record.read(buffer, 0, buffer.length);
                        // A zero or negative read (an error code) writes nothing, and the loop
                        // tries again until running turns false.
                        if (read <= 0) {
                            continue;
                        }
                        out.write(buffer, 0, read);
                        dataLength += read;
                        int peak = 0;
                        for (int i = 0; i + 1 < read; i += 2) {
                            // Samples are little-endian: the low byte is masked to stay unsigned
                            // and the high byte keeps its sign. Example: bytes 0x18, 0xFC give
                            // 0xFC18 = -1000, a magnitude of 1000, so a block peaking there sets
                            // amplitude to 30.
                            int sample = Math.abs((short) ((buffer[i] & 0xff) | (buffer[i + 1] << 8)));
                            if (sample > peak) {
                                peak = sample;
                            }
                        }
                        amplitude = peak > 0 ? 10 * Math.log10(peak) : 0;
                    }
                    // The header is rewritten only after the loop ends, with the number of PCM
                    // bytes actually written.
                    out.seek(0);
                    out.write(wavHeader(dataLength));
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    try {
                        out.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        writerThread.start();
    }

    /**
     * Setting running first lets the writer leave its loop; join then waits at most one second
     * before the recorder is stopped and released.
     */
    public void stop() {
        running = false;
        if (writerThread != null) {
            try {
                writerThread.join(1000);
            } catch (InterruptedException e) {
                // the file header is then written when the thread ends
            }
            writerThread = null;
        }
        if (audioRecord != null) {
            try {
                audioRecord.stop();
            } catch (RuntimeException e) {
                // never started
            }
            // The field is cleared after release, so a second stop skips this block and only
            // resets amplitude.
            audioRecord.release();
            audioRecord = null;
        }
        amplitude = 0;
    }

    /**
     * The 44-byte RIFF header of a PCM WAV file holding dataLength bytes of samples.
     */
    public static byte[] wavHeader(int dataLength) {
        int byteRate = SAMPLE_RATE * 2;
        byte[] h = new byte[44];
        putAscii(h, 0, "RIFF");
        // The chunk size counts everything after this field, which is the 36 remaining header
        // bytes plus the data. One second of audio is 32000 bytes, giving 32036.
        putInt(h, 4, 36 + dataLength);
        putAscii(h, 8, "WAVE");
        putAscii(h, 12, "fmt ");
        putInt(h, 16, 16);
        // Format 1 is uncompressed PCM and the next field is the channel count. Block align 2 and
        // 16 bits follow from mono 16-bit samples.
        putShort(h, 20, 1);
        putShort(h, 22, 1);
        putInt(h, 24, SAMPLE_RATE);
        // The byte rate is 16000 samples of 2 bytes each per second, 32000.
        putInt(h, 28, byteRate);
        putShort(h, 32, 2);
        putShort(h, 34, 16);
        putAscii(h, 36, "data");
        putInt(h, 40, dataLength);
        return h;
    }

    private static void putAscii(byte[] b, int offset, String s) {
        for (int i = 0; i < s.length(); i++) {
            b[offset + i] = (byte) s.charAt(i);
        }
    }

    /**
     * Writes v little-endian, lowest byte first, as RIFF requires.
     */
    private static void putInt(byte[] b, int offset, int v) {
        b[offset] = (byte) v;
        b[offset + 1] = (byte) (v >> 8);
        b[offset + 2] = (byte) (v >> 16);
        b[offset + 3] = (byte) (v >> 24);
    }

    private static void putShort(byte[] b, int offset, int v) {
        b[offset] = (byte) v;
        b[offset + 1] = (byte) (v >> 8);
    }
}
