package ocr;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the phone's OCR engine: hands the image file to Debian's tesseract (packages
 * tesseract-ocr, tesseract-ocr-eng) and returns the text that it reads.
 */
public class OcrEngine {
    public static String read(File image) throws IOException {
        Process tesseract = new ProcessBuilder("tesseract", image.getPath(), "stdout").start();
        String text = new String(tesseract.getInputStream().readAllBytes(), StandardCharsets.UTF_8).trim();
        try {
            if (tesseract.waitFor() != 0) {
                throw new IOException(new String(tesseract.getErrorStream().readAllBytes(), StandardCharsets.UTF_8).trim());
            }
        } catch (InterruptedException e) {
            throw new IOException(e);
        }
        return text;
    }
}
