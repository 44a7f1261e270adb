package dtv.pos.framework.pdf;

import dtv.docbuilding.BarcodeElement;
import dtv.docbuilding.IDocElement;
import dtv.docbuilding.IPageBreakElement;
import dtv.docbuilding.ITextElement;
import dtv.docbuilding.IWidthAwareString;
import dtv.hardware.rcptbuilding.EmailRcpt;
import dtv.util.pdf.PdfException;

import java.awt.Color;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.font.PDFont;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.util.Matrix;

/**
 * Writes a receipt as a PDF document (for e-mail): the text lines of the receipt in a fixed width
 * font, a bar code as its data, a new page at each page break, with an optional watermark across each
 * page and optional shading of every other line (line style "GREENBAR").
 */
public class PdfReceiptBuilder {

    private static final PDFont FONT = PDType1Font.COURIER;
    private static final float MARGIN = 36f;

    /**
     * @param argRcpt the receipt
     * @param argWatermark a text written across each page, or empty for none
     * @param argLineStyle the line style ("GREENBAR" shades every other line), may be null
     * @param argLineChars the characters of a receipt line
     * @return the PDF document
     * @throws PdfException if it cannot be written
     */
    public ByteArrayOutputStream buildPdf(EmailRcpt argRcpt, String argWatermark, String argLineStyle, int argLineChars)
            throws PdfException {
        int width = (argLineChars > 0) ? argLineChars : 40;
        List<List<String>> pages = new ArrayList<>();
        List<String> page = new ArrayList<>();
        pages.add(page);
        for (IDocElement e : argRcpt.getElements()) {
            if (e instanceof IPageBreakElement) {
                page = new ArrayList<>();
                pages.add(page);
            }
            else if (e instanceof ITextElement) {
                for (IWidthAwareString line : ((ITextElement) e).getLines()) {
                    // a line longer than the width comes wrapped, its parts separated by a newline
                    Collections.addAll(page, line.toString(width).split("\n"));
                }
            }
            else if (e instanceof BarcodeElement) {
                page.add(center("*" + ((BarcodeElement) e).getData() + "*", width));
            }
        }
        if (pages.size() > 1 && pages.get(pages.size() - 1).isEmpty()) {
            pages.remove(pages.size() - 1);
        }
        try (PDDocument doc = new PDDocument()) {
            for (List<String> lines : pages) {
                writePage(doc, lines, width, argWatermark, "GREENBAR".equalsIgnoreCase(argLineStyle));
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            doc.save(out);
            return out;
        }
        catch (IOException | RuntimeException ex) {
            throw new PdfException("cannot write the receipt as PDF", ex);
        }
    }

    private static void writePage(PDDocument argDoc, List<String> argLines, int argWidth, String argWatermark,
            boolean argShade) throws IOException {
        PDRectangle size = PDRectangle.LETTER;
        float fontSize = Math.min(10f, (size.getWidth() - 2 * MARGIN) / (argWidth * 0.6f));
        float leading = fontSize * 1.2f;
        int perPage = Math.max(1, (int) ((size.getHeight() - 2 * MARGIN) / leading));
        for (int start = 0; start < Math.max(1, argLines.size()); start += perPage) {
            PDPage page = new PDPage(size);
            argDoc.addPage(page);
            try (PDPageContentStream cs = new PDPageContentStream(argDoc, page)) {
                if (argWatermark != null && !argWatermark.trim().isEmpty()) {
                    cs.setNonStrokingColor(new Color(220, 220, 220));
                    cs.beginText();
                    cs.setFont(PDType1Font.HELVETICA_BOLD, 48f);
                    cs.setTextMatrix(Matrix.getRotateInstance(Math.toRadians(45), size.getWidth() / 4, size.getHeight() / 4));
                    cs.showText(printable(argWatermark.trim()));
                    cs.endText();
                }
                float y = size.getHeight() - MARGIN;
                int end = Math.min(argLines.size(), start + perPage);
                for (int i = start; i < end; i++) {
                    if (argShade && (i - start) % 2 == 1) {
                        cs.setNonStrokingColor(new Color(225, 240, 225));
                        cs.addRect(MARGIN - 2, y - leading * 0.25f, argWidth * fontSize * 0.6f + 4, leading);
                        cs.fill();
                    }
                    cs.setNonStrokingColor(Color.BLACK);
                    cs.beginText();
                    cs.setFont(FONT, fontSize);
                    cs.newLineAtOffset(MARGIN, y);
                    cs.showText(printable(argLines.get(i)));
                    cs.endText();
                    y -= leading;
                }
            }
        }
    }

    private static String center(String argText, int argWidth) {
        int pad = Math.max(0, (argWidth - argText.length()) / 2);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < pad; i++) {
            sb.append(' ');
        }
        return sb.append(argText).toString();
    }

    /** Keeps the characters the PDF fonts can show; others become '?'. */
    private static String printable(String argText) {
        StringBuilder sb = new StringBuilder(argText.length());
        for (char c : argText.toCharArray()) {
            sb.append((c >= 32 && c < 127) || (c >= 160 && c <= 255) ? c : (c == '\t' ? ' ' : '?'));
        }
        return sb.toString();
    }
}
