/*
 * Draws each page of a field's PDDocument as an image and stacks the images top to bottom in a
 * gray panel inside a scroll pane. setComponentValue clears the earlier pages, keeps the document
 * for getComponentValue and draws up to MAX_PAGES pages, skipping and logging any page that fails.
 * Any value that is not a PDDocument leaves the view empty.
 */
package dtv.pos.framework.form.component;

import dtv.pos.iframework.ui.model.IFormModel;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.IOException;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.rendering.PDFRenderer;

/**
 * Shows the pages of the PDF document held by a form field (a filled report), one under the other.
 * @param <T> the type of the form model
 */
public class FormPdfView<T extends IFormModel> extends AbstractFormComponent<T> {

    private static final Logger logger_ = LogManager.getLogger(FormPdfView.class);
    /**
     * Limits how many pages are drawn: a 250-page document shows only its first 100.
     */
    private static final int MAX_PAGES = 100;
    private static final float DPI = 96f;

    private final JPanel _pages = new JPanel();
    private PDDocument _document;

    /** Makes the view. */
    public FormPdfView() {
        _pages.setLayout(new BoxLayout(_pages, BoxLayout.Y_AXIS));
        _pages.setBackground(Color.GRAY);
        JScrollPane scroll = new JScrollPane(_pages);
        // Each scroll step moves 24 pixels rather than the scroll pane's default.
        scroll.getVerticalScrollBar().setUnitIncrement(24);
        setComponent(scroll);
    }

    @Override
    protected Object getComponentValue() {
        return _document;
    }

    @Override
    protected void setComponentValue(Object argValue) {
        _pages.removeAll();
        _document = (argValue instanceof PDDocument) ? (PDDocument) argValue : null;
        if (_document != null) {
            PDFRenderer renderer = new PDFRenderer(_document);
            int count = Math.min(MAX_PAGES, _document.getNumberOfPages());
            for (int i = 0; i < count; i++) {
                try {
                    BufferedImage image = renderer.renderImageWithDPI(i, DPI);
                    JLabel page = new JLabel(new ImageIcon(image));
                    page.setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));
                    // Centers each page across the width of the Y-axis box layout.
                    page.setAlignmentX(0.5f);
                    _pages.add(page);
                }
                catch (IOException ex) {
                    // The page number is logged counting from 1, while the loop counts from 0.
                    logger_.warn("cannot draw page {} of the report", i + 1, ex);
                }
            }
        }
        // The labels change after the panel may already be shown, so it must lay out and paint
        // again.
        _pages.revalidate();
        _pages.repaint();
    }
}
