/*
 * Renders text as a mono 16-bit 44.1 kHz PCM WAV file of Morse code. writeToFile first writes a
 * 44-byte blank header, then streams tone and silence samples for each character's code from
 * MorseLogic. After that stream is closed, updateHeader reopens the file and writes the real RIFF
 * header, using sizes taken from the final file length. The header has to be written last because
 * the sizes are only known once every sample is out.
 */
package com.zenviria.hzsound.ui.laboratory.morse;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class MorseAudioWriter {

    private static final int SAMPLE_RATE = 44100;
    private static final int CHANNELS = 1;
    private static final int BITS_PER_SAMPLE = 16;

    public static void writeToFile(File file, String text, int freqHz, int wpm) throws IOException {
        try (FileOutputStream fos = new FileOutputStream(file)) {
            // Escribir un header WAV vacío temporal (se actualizará al final)
            byte[] header = new byte[44];
            fos.write(header);

            String upperText = text.toUpperCase();
            // Uses 1200 ms divided by words per minute as the length of one dot unit; for example,
            // 20 wpm gives 60 ms. Integer division means a wpm of 0 throws ArithmeticException,
            // and wpm above 1200 gives 0 ms units with no samples.
            int dotDurationMs = 1200 / wpm;

            for (int i = 0; i < upperText.length(); i++) {
                char c = upperText.charAt(i);
                String code = MorseLogic.convertToMorse(String.valueOf(c));

                // A word gap adds 4 silent units to the 3-unit letter gap already written, making 7,
                // and skips the 3-unit letter gap below.
                if (code.equals("/")) {
                    // Silencio de palabra (7 unidades: 3 de la letra anterior + 4)
                    writeSilence(fos, dotDurationMs * 4);
                    continue;
                }

                for (int j = 0; j < code.length(); j++) {
                    char symbol = code.charAt(j);
                    // Symbols other than '.' and '-' emit no tone but still receive the following
                    // gaps.
                    if (symbol == '.') {
                        writeTone(fos, freqHz, dotDurationMs);
                    } else if (symbol == '-') {
                        writeTone(fos, freqHz, dotDurationMs * 3);
                    }

                    // Silencio entre símbolos (1 unidad)
                    if (j < code.length() - 1) {
                        writeSilence(fos, dotDurationMs);
                    }
                }

                // Silencio entre letras (3 unidades)
                writeSilence(fos, dotDurationMs * 3);
            }
        }

        // Actualizar el header con el tamaño real del archivo
        updateHeader(file);
    }

    private static void writeTone(FileOutputStream fos, int freqHz, int durationMs) throws IOException {
        // For example, 60 ms gives 2646 samples, which is 5292 bytes.
        int numSamples = (int) (durationMs * SAMPLE_RATE / 1000.0);
        byte[] data = new byte[numSamples * 2]; // 16 bits = 2 bytes por sample
        for (int i = 0; i < numSamples; i++) {
            double seconds = (double) i / SAMPLE_RATE;
            double envelope = 1.0;
            // Fades in over the first 500 samples and out over the last 500, about 11 ms each; in
            // tones shorter than 1000 samples the fade-out check runs second and wins.
            if (i < 500) envelope = (double) i / 500;
            if (i > numSamples - 500) envelope = (double) (numSamples - i) / 500;
            
            short sample = (short) (Math.sin(2 * Math.PI * freqHz * seconds) * 32767 * envelope);
            // Stores the sample as little-endian, low byte first, as WAV PCM requires.
            data[i * 2] = (byte) (sample & 0x00ff);
            data[i * 2 + 1] = (byte) ((sample & 0xff00) >> 8);
        }
        fos.write(data);
    }

    private static void writeSilence(FileOutputStream fos, int durationMs) throws IOException {
        int numSamples = (int) (durationMs * SAMPLE_RATE / 1000.0);
        byte[] data = new byte[numSamples * 2];
        // Silencio son todo ceros por defecto
        fos.write(data);
    }

    private static void updateHeader(File file) throws IOException {
        long totalSize = file.length();
        long totalAudioLen = totalSize - 44;
        // The RIFF chunk size is the file length minus 8, which is the 36 header bytes after that
        // field plus the audio data.
        long totalDataLen = totalAudioLen + 36;

        // PCM Header
        try (RandomAccessFile raf = new RandomAccessFile(file, "rw")) {
            raf.seek(0);
            raf.writeBytes("RIFF");
            raf.write(intToByteArray((int) totalDataLen), 0, 4);
            raf.writeBytes("WAVE");
            raf.writeBytes("fmt ");
            raf.write(intToByteArray(16), 0, 4);
            raf.write(shortToByteArray((short) 1), 0, 2); // PCM format
            raf.write(shortToByteArray((short) CHANNELS), 0, 2);
            raf.write(intToByteArray(SAMPLE_RATE), 0, 4);
            // 44100 × 1 × 16 / 8 gives 88200 bytes per second; block align is 2 bytes per sample
            // frame.
            raf.write(intToByteArray(SAMPLE_RATE * CHANNELS * BITS_PER_SAMPLE / 8), 0, 4); // Byte rate
            raf.write(shortToByteArray((short) (CHANNELS * BITS_PER_SAMPLE / 8)), 0, 2); // Block align
            raf.write(shortToByteArray((short) BITS_PER_SAMPLE), 0, 2);
            raf.writeBytes("data");
            raf.write(intToByteArray((int) totalAudioLen), 0, 4);
        }
    }

    private static byte[] intToByteArray(int value) {
        return ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(value).array();
    }

    private static byte[] shortToByteArray(short value) {
        return ByteBuffer.allocate(2).order(ByteOrder.LITTLE_ENDIAN).putShort(value).array();
    }
}
