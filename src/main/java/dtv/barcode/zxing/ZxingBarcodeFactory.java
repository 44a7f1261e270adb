/*
 * Turns a BarcodeInfo into PNG bytes. ZXing encodes the data into a bit matrix, which is painted
 * black on white into an RGB image, with an optional 16-pixel text band above or below. The image
 * is then turned by the rotation's degrees and written by ImageIO. Symbologies that format cannot
 * map, and data ZXing rejects, reach the caller as UnsupportedImageTypeException.
 */
package dtv.barcode.zxing;

import dtv.barcode.BarcodeInfo;
import dtv.barcode.BarcodeTextType;
import dtv.util.image.UnsupportedImageTypeException;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

/**
 * Draws barcode images with the ZXing library.
 */
public class ZxingBarcodeFactory {

    /**
     * @param argInfo the barcode
     * @return the barcode as a PNG image
     * @throws IOException when the image cannot be written
     * @throws UnsupportedImageTypeException when ZXing cannot draw the symbology
     */
    public byte[] asPng(BarcodeInfo argInfo) throws IOException, UnsupportedImageTypeException {
        BitMatrix matrix;
        try {
            // From here on, the image size comes from the matrix's own width and height, not from
            // the requested ones.
            matrix = new MultiFormatWriter().encode(argInfo.getData(), format(argInfo), argInfo.getWidth(),
                    argInfo.getHeight());
        }
        catch (WriterException | IllegalArgumentException ex) {
            // ZXing's rejections, such as data the symbology cannot hold, become the one checked
            // exception callers already handle.
            throw new UnsupportedImageTypeException("cannot draw " + argInfo.getType() + ": " + ex.getMessage());
        }
        int textHeight = (argInfo.getTextType() == BarcodeTextType.NONE) ? 0 : 16;
        BufferedImage image = new BufferedImage(matrix.getWidth(), matrix.getHeight() + textHeight,
                BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        // A new TYPE_INT_RGB image starts black, so this fill provides the white background and
        // the unset modules.
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        // Bars shift down by the band only when text goes above. For example, a 200x80 matrix with
        // ABOVE gives a 200x96 image whose bars fill rows 16 to 95.
        int top = (argInfo.getTextType() == BarcodeTextType.ABOVE) ? textHeight : 0;
        for (int y = 0; y < matrix.getHeight(); y++) {
            for (int x = 0; x < matrix.getWidth(); x++) {
                if (matrix.get(x, y)) {
                    image.setRGB(x, y + top, Color.BLACK.getRGB());
                }
            }
        }
        if (textHeight > 0) {
            g.setColor(Color.BLACK);
            g.setFont(new Font(Font.MONOSPACED, Font.PLAIN, 12));
            FontMetrics fm = g.getFontMetrics();
            // Centres the text and clamps it to the left edge when the text is wider than the
            // image.
            int x = Math.max(0, (image.getWidth() - fm.stringWidth(argInfo.getData())) / 2);
            // Baseline: one ascent down inside the top band, or one ascent below the last matrix
            // row for BELOW.
            int y = (top > 0) ? fm.getAscent() : matrix.getHeight() + fm.getAscent();
            g.drawString(argInfo.getData(), x, y);
        }
        g.dispose();
        BufferedImage result = rotate(image, argInfo.getRotation().getDegrees());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(result, "png", out);
        return out.toByteArray();
    }

    /**
     * Quarter turns swap width and height. For example, 200x96 turned 90 degrees gives 96x200, and
     * 180 degrees keeps 200x96.
     */
    private static BufferedImage rotate(BufferedImage argImage, int argDegrees) {
        if (argDegrees == 0) {
            return argImage;
        }
        boolean swap = (argDegrees == 90 || argDegrees == 270);
        int w = swap ? argImage.getHeight() : argImage.getWidth();
        int h = swap ? argImage.getWidth() : argImage.getHeight();
        BufferedImage out = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = out.createGraphics();
        AffineTransform t = new AffineTransform();
        t.translate(w / 2.0, h / 2.0);
        t.rotate(Math.toRadians(argDegrees));
        // Applied to points in reverse order: move the source centre to the origin, rotate, then
        // move to the output centre, so nothing is clipped.
        t.translate(-argImage.getWidth() / 2.0, -argImage.getHeight() / 2.0);
        g.drawImage(argImage, t, null);
        g.dispose();
        return out;
    }

    /**
     * GS1 DataBar types and UNKNOWN have no case here, so they fall to default and throw.
     */
    private static BarcodeFormat format(BarcodeInfo argInfo) throws UnsupportedImageTypeException {
        switch (argInfo.getType()) {
            case QR_CODE:
                return BarcodeFormat.QR_CODE;
            case CODE128:
                return BarcodeFormat.CODE_128;
            case CODE39:
                return BarcodeFormat.CODE_39;
            case CODE93:
                return BarcodeFormat.CODE_93;
            case EAN13:
                return BarcodeFormat.EAN_13;
            case EAN8:
                return BarcodeFormat.EAN_8;
            case UPCA:
                return BarcodeFormat.UPC_A;
            case UPCE:
                return BarcodeFormat.UPC_E;
            case ITF:
                return BarcodeFormat.ITF;
            case PDF417:
                return BarcodeFormat.PDF_417;
            case DATAMATRIX:
                return BarcodeFormat.DATA_MATRIX;
            default:
                throw new UnsupportedImageTypeException("no image for " + argInfo.getType());
        }
    }
}
