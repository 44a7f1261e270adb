/*
 * Paints one row of columns across the component's width, one column after another from the left.
 * The preferred height is the font height plus 6, and the width comes from the superclass. Each
 * column draws an optional icon and then its text, in its own font and color or else the
 * component's.
 */
package dtv.ui.swing.lists.grouping;

import dtv.ui.AlignmentType;
import dtv.ui.layout.ViewCellData;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JComponent;

/**
 * A line of a grouping list: it paints the columns of its row data side by side, each in its share
 * of the width.
 */
public abstract class AbstractRowComponent extends JComponent {
    private static final long serialVersionUID = 1L;

    /** @return the columns to paint; null paints nothing */
    protected abstract ViewCellData.CellRow getRowData();

    @Override
    public Dimension getPreferredSize() {
        FontMetrics fm = getFontMetrics(getFont());
        return new Dimension(super.getPreferredSize().width, fm.getHeight() + 6);
    }

    @Override
    protected void paintComponent(Graphics argG) {
        ViewCellData.CellRow row = getRowData();
        if (row == null) {
            return;
        }
        // Work on a copy so the font, color and hint set here do not leak to the caller's
        // graphics; the copy is disposed at the end.
        Graphics2D g = (Graphics2D) argG.create();
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        int x = 0;
        for (int i = 0; i < row.getColumnCount(); i++) {
            ViewCellData.CellColumn col = row.getCellColumn(i);
            // A column with a percent takes that share; one without splits what is left equally.
            // Width 300 with 50, 0 and 0 percent gives 150, (300-150)/2=75, then (300-225)/1=75.
            int w = (col.getWidthPercent() > 0) ? getWidth() * col.getWidthPercent() / 100
                    : (getWidth() - x) / (row.getColumnCount() - i);
            g.setFont((col.getFont() != null) ? col.getFont() : getFont());
            g.setColor((col.getColor() != null) ? col.getColor() : getForeground());
            FontMetrics fm = g.getFontMetrics();
            int cx = x + 2;
            if (col.getImageIcon() != null) {
                col.getImageIcon().paintIcon(this, g, cx, (getHeight() - col.getImageIcon().getIconHeight()) / 2);
                cx += col.getImageIcon().getIconWidth() + 2;
            }
            String text = col.getDisplayText();
            if (text != null) {
                int tw = fm.stringWidth(text);
                if (col.getAlignment() == AlignmentType.RIGHT) {
                    // Right and center alignment place the text within the column, ignoring the
                    // icon offset; left keeps the text after the icon.
                    cx = x + w - tw - 2;
                }
                else if (col.getAlignment() == AlignmentType.CENTER) {
                    cx = x + (w - tw) / 2;
                }
                // This baseline centers the text vertically in the row.
                g.drawString(text, cx, (getHeight() + fm.getAscent() - fm.getDescent()) / 2);
            }
            x += w;
        }
        g.dispose();
    }
}
