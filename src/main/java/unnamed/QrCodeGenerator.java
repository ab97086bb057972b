/*
 * Renders text as a QR code bitmap of the requested size with the ZXing writer, drawing black
 * modules on a white background.
 */
package unnamed;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.Hashtable;

public class QrCodeGenerator {
    public static Bitmap createQrCode(String text, int width, int height) {
        QRCodeWriter writer = new QRCodeWriter();
        Hashtable<EncodeHintType,Object> hints = new Hashtable<>();
        // The hints set UTF-8 text, no quiet-zone margin, and level H, the highest error
        // correction.
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        hints.put(EncodeHintType.MARGIN, 0);
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);

        Bitmap bitmap = null;
        try {
            BitMatrix bitMatrix = writer.encode(text, BarcodeFormat.QR_CODE, width, height, hints);
            // Pixels are row-major, so module (x, y) goes to y * width + x: in a 100-wide image,
            // (3, 2) lands at 203.
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (bitMatrix.get(x, y)) {
                        pixels[y * width + x] = 0xff000000;
                    } else {
                        pixels[y * width + x] = 0xffffffff;
                    }
                }
            }
            bitmap = Bitmap.createBitmap(pixels, 0, width, width, height, Bitmap.Config.ARGB_8888);
        } catch (WriterException e) {
            // An encoding failure is only printed, and the method then returns null.
            e.printStackTrace();
        }

        return bitmap;
    }
}
