package dtv.pos.ui.plaf.component;

import dtv.pos.ui.component.PosPrettyListCell;
import dtv.ui.AlignmentType;
import dtv.ui.layout.ViewCellData;
import dtv.ui.layout.ViewCellPositionData;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.RenderingHints;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;

/**
 * Paints a {@link PosPrettyListCell}: its background (running to the second background color),
 * then each row of its cell data, the columns side by side in their share of the width, and a line
 * through struck rows. It records where each column went in the cell's position data.
 */
public class PosPrettyListCellUI extends ComponentUI {

    private static final PosPrettyListCellUI INSTANCE = new PosPrettyListCellUI();
    private static final int PAD = 4;

    private final DefaultColumnRenderer _columnRenderer = new DefaultColumnRenderer();

    /**
     * @param argComponent the cell
     * @return the shared delegate
     */
    public static ComponentUI createUI(JComponent argComponent) {
        return INSTANCE;
    }

    @Override
    public Dimension getPreferredSize(JComponent argComponent) {
        PosPrettyListCell cell = (PosPrettyListCell) argComponent;
        FontMetrics fm = cell.getFontMetrics(cell.getFont());
        int rows = Math.max(1, cell.getCellData().getRowCount());
        int lines = Math.max(1, lineCount(cell.getCellData(), -1));
        int height = lines * fm.getHeight() + rows * (cell.isTall() ? 3 * PAD : PAD);
        Insets in = cell.getInsets();
        return new Dimension(100 + in.left + in.right, height + in.top + in.bottom);
    }

    @Override
    public void paint(Graphics argG, JComponent argComponent) {
        PosPrettyListCell cell = (PosPrettyListCell) argComponent;
        Graphics2D g = (Graphics2D) argG.create();
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        paintBackground(cell, g);
        Insets in = cell.getInsets();
        ViewCellData data = cell.getCellData();
        int lines = Math.max(1, lineCount(data, -1));
        int lineHeight = (cell.getHeight() - in.top - in.bottom) / lines;
        int y0 = in.top;
        ViewCellPositionData positions = cell.getPositionData();
        positions.clear();
        for (int r = 0; r < data.getRowCount(); r++) {
            ViewCellData.CellRow row = data.getCellRow(r);
            ViewCellPositionData.RowPosition rowPosition = new ViewCellPositionData.RowPosition();
            int rowHeight = lineHeight * lineCount(data, r);
            int x = in.left;
            int width = cell.getWidth() - in.left - in.right;
            for (int c = 0; c < row.getColumnCount(); c++) {
                ViewCellData.CellColumn column = row.getCellColumn(c);
                int w = (column.getWidthPercent() > 0) ? width * column.getWidthPercent() / 100
                        : (in.left + width - x) / (row.getColumnCount() - c);
                Rectangle rect = new Rectangle(x, y0, w, rowHeight);
                // a column's text is cut at its edge: it does not run into the next column (narrow tabs)
                Graphics2D cg = (Graphics2D) g.create();
                cg.clipRect(x, y0, w, rowHeight);
                getColumnRenderer().paintColumn(cg, cell, column, rect);
                cg.dispose();
                rowPosition.addColumn(new ViewCellPositionData.ColumnPosition(rect));
                x += w;
            }
            positions.addRow(rowPosition);
            if (cell.isStrikeThruRow()) {
                int y = y0 + rowHeight / 2;
                g.setColor(cell.getTextColor());
                g.drawLine(in.left, y, cell.getWidth() - in.right, y);
            }
            y0 += rowHeight;
        }
        paintRowSeparator(cell, g);
        g.dispose();
    }

    /**
     * @param argData the cell data
     * @param argRow a row, or -1 for all rows
     * @return the text lines of the row (its tallest column), or of all rows together
     */
    private static int lineCount(ViewCellData argData, int argRow) {
        int total = 0;
        for (int r = Math.max(0, argRow); r < ((argRow < 0) ? argData.getRowCount() : argRow + 1); r++) {
            int lines = 1;
            ViewCellData.CellRow row = argData.getCellRow(r);
            for (int c = 0; c < row.getColumnCount(); c++) {
                String text = row.getCellColumn(c).getDisplayText();
                lines = Math.max(lines, (text == null) ? 1 : text.split("\n", -1).length);
            }
            total += lines;
        }
        return total;
    }

    /** @return the renderer of the columns */
    protected DefaultColumnRenderer getColumnRenderer() {
        return _columnRenderer;
    }

    /**
     * @param argCell the cell
     * @param argG where to paint
     */
    protected void paintBackground(PosPrettyListCell argCell, Graphics2D argG) {
        if (!argCell.isOpaque()) {
            return;
        }
        Color bg = argCell.getBackground();
        if (argCell.isPressing()) {
            bg = bg.darker();
        }
        Color bg2 = argCell.getBackground2();
        argG.setPaint((bg2 == null) ? bg : new GradientPaint(0, 0, bg, 0, argCell.getHeight(), bg2));
        argG.fillRect(0, 0, argCell.getWidth(), argCell.getHeight());
    }

    /**
     * Paints the line under the cell.
     *
     * @param argCell the cell
     * @param argG where to paint
     */
    protected void paintRowSeparator(PosPrettyListCell argCell, Graphics argG) {
        argG.setColor(Color.LIGHT_GRAY);
        argG.drawLine(0, argCell.getHeight() - 1, argCell.getWidth(), argCell.getHeight() - 1);
    }

    /** Paints one column of a cell: its icon, then its text aligned in the column. */
    public static class DefaultColumnRenderer {

        /**
         * @param argG where to paint
         * @param argCell the cell
         * @param argColumn the column
         * @param argRect the area of the column
         */
        public void paintColumn(Graphics2D argG, PosPrettyListCell argCell, ViewCellData.CellColumn argColumn,
                Rectangle argRect) {
            Font font = (argColumn.getFont() != null) ? argColumn.getFont() : argCell.getFont();
            argG.setFont(font);
            argG.setColor((argColumn.getColor() != null) ? argColumn.getColor() : argCell.getTextColor());
            FontMetrics fm = argG.getFontMetrics();
            int x = argRect.x + PAD;
            if (argColumn.getImageIcon() != null) {
                argColumn.getImageIcon().paintIcon(argCell, argG, x,
                        argRect.y + (argRect.height - argColumn.getImageIcon().getIconHeight()) / 2);
                x += argColumn.getImageIcon().getIconWidth() + PAD;
            }
            String text = argColumn.getDisplayText();
            if (text == null || text.isEmpty()) {
                return;
            }
            String[] lines = text.split("\n");
            int y = argRect.y + (argRect.height - lines.length * fm.getHeight()) / 2 + fm.getAscent();
            for (String line : lines) {
                int tw = fm.stringWidth(line);
                int lx = x;
                if (argColumn.getAlignment() == AlignmentType.RIGHT) {
                    lx = argRect.x + argRect.width - tw - PAD;
                }
                else if (argColumn.getAlignment() == AlignmentType.CENTER) {
                    lx = argRect.x + (argRect.width - tw) / 2;
                }
                argG.drawString(line, lx, y);
                y += fm.getHeight();
            }
        }
    }
}
