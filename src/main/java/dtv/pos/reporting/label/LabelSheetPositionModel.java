package dtv.pos.reporting.label;

import com.micros.xstore.config.report.ReportDefinition;

import dtv.event.EventEnum;
import dtv.event.Eventor;
import dtv.event.eventor.DefaultEventor;
import dtv.pos.iframework.IModel;

/**
 * Model for keeping track of current state and stats for a sheet of labels.
 *
 */
public class LabelSheetPositionModel implements IModel {
    /**
     * Fired when the position moves left.
     */
    public static final EventEnum MOVE_LEFT = new EventEnum("move left");
    /**
     * Fired when the position moves right.
     */
    public static final EventEnum MOVE_RIGHT = new EventEnum("move right");
    /**
     * Fired when the position moves down.
     */
    public static final EventEnum MOVE_DOWN = new EventEnum("move down");
    /**
     * Fired when the position moves up.
     */
    public static final EventEnum MOVE_UP = new EventEnum("move up");
    /**
     * The width of the page, in points.
     */
    private final int pageWidth_;
    /**
     * The height of the page, in points.
     */
    private final int pageHeight_;

    /**
     * The number of colums of labels on the page.
     */
    private final int columnCount_;
    /**
     * The number of rows of labels on the page.
     */
    private final int rowCount_;

    /**
     * The height of an individual label, including spaces above and below. Points (there are 72
     * points per inch).
     */
    private final int labelHeight_;
    /**
     * The width of an individual label, including spaces on the left and right. Points (there are
     * 72 points per inch).
     */
    private final int labelWidth_;
    /**
     * The number of labels this report should print.
     */
    private final int labelCount_;
    /**
     * The page's left margin, in points.
     */
    private final int marginLeft_;
    /**
     * The page's right margin, in points.
     */
    private final int marginRight_;
    /**
     * The page's top margin, in points.
     */
    private final int marginTop_;
    /**
     * The page's bottom margin, in points.
     */
    private final int marginBottom_;
    /**
     * The current label position, relative to <code>(0,0)</code>.
     */
    private int labelPositionRow_ = 0;
    /**
     * Column half of the current position. The move methods keep it within 0 to columnCount_ - 1
     * by calling checkColumn.
     */
    private int labelPositionColumn_ = 0;
    /**
     * The events.
     */
    protected Eventor events_ = new DefaultEventor(this);

    /**
     * Creates a model with default single-column page settings.
     */
    public LabelSheetPositionModel() {
        labelCount_ = 1;
        pageWidth_ = 612;
        pageHeight_ = 792;
        marginTop_ = 108;
        marginBottom_ = 108;
        marginLeft_ = 90;
        marginRight_ = 90;
        columnCount_ = 1;
        labelHeight_ = 288;
        // These two values are derived from fields assigned above, so they must stay after them.
        // Worked example: width is (612 - 90 - 90) / 1 = 432, and rows is (792 - 108 - 108) / 288
        // = 2.
        labelWidth_ = (pageWidth_ - marginLeft_ - marginRight_) / columnCount_;
        rowCount_ = (pageHeight_ - marginTop_ - marginBottom_) / labelHeight_;
    }

    /**
     * Creates a model using the label rows and columns of the given report.
     *
     * @param argReport the report parameters to load into this model
     * @param argLabelCount the number of labels this report should print
     */
    public LabelSheetPositionModel(ReportDefinition argReport, int argLabelCount) {
        labelCount_ = argLabelCount;

        pageWidth_ = 612;
        pageHeight_ = 792;
        marginTop_ = 20;
        marginBottom_ = 20;
        marginLeft_ = 18;
        marginRight_ = 18;

        // These counts come straight from the report. A zero in either one makes the divisions
        // below throw ArithmeticException.
        columnCount_ = argReport.getLabelColumnCount();
        rowCount_ = argReport.getLabelRowCount();

        // This leaves 2 points between adjacent rows, and integer division drops any remainder.
        // With 10 rows the height is (792 - 20 - 20 - 9 * 2) / 10 = 734 / 10 = 73.
        labelHeight_ = (pageHeight_ - marginBottom_ - marginTop_
                - ((argReport.getLabelRowCount().intValue() - 1) * 2)) / argReport.getLabelRowCount().intValue();
        // The usable width is 612 - 18 - 18 = 576, so 3 columns gives a width of 192 each.
        labelWidth_ = (pageWidth_ - marginLeft_ - marginRight_) / columnCount_;
    }

    /**
     * Gets the number of columns.
     *
     * @return the number of columns
     */
    public int getColumnCount() {
        return columnCount_;
    }

    /**
     * Gets the number of labels to be printed.
     *
     * @return the label count
     */
    public int getLabelCount() {
        return labelCount_;
    }

    /**
     * Gets the height of an individual label, including space above and below.
     *
     * @return the height value
     */
    public int getLabelHeight() {
        return labelHeight_;
    }

    /**
     * Returns the label position of the cursor. Ranges from {@code 0} (upper-left) to
     * {@code columnCount_ * rowCount_ - 1} (lower-right).
     *
     * @return the label position
     */
    public int getLabelPosition() {
        return getLabelPosition(labelPositionRow_, labelPositionColumn_);
    }

    /**
     * Returns the label position for the given row and column. Ranges from {@code 0} (upper-left)
     * to {@code columnCount_ * rowCount_ - 1} (lower-right).
     *
     * @param rowIndex the index of the label row
     * @param colIndex the index of the label column
     * @return the label position
     */
    public int getLabelPosition(int rowIndex, int colIndex) {
        // Positions are numbered row by row. With 3 columns, row 2 column 1 gives 2 * 3 + 1 = 7.
        return (rowIndex * columnCount_) + colIndex;
    }
    
    /**
     * Gets the label position column.
     */
    public int getLabelPositionColumn() {
        return labelPositionColumn_;
    }
  
    /**
     * Gets the label position row.
     */    
    public int getLabelPositionRow() {
        return labelPositionRow_;
    }

    /**
     * Gets the width of an individual label, including space on the left and right.
     *
     * @return the width value
     */
    public int getLabelWidth() {
        return labelWidth_;
    }

    /**
     * Gets the boundary defining the bottom of the target printable area.
     *
     * @return the bottom margin
     */
    public int getMarginBottom() {
        return marginBottom_;
    }

    /**
     * Gets the boundary defining the left side of the target printable area.
     *
     * @return the left margin
     */
    public int getMarginLeft() {
        return marginLeft_;
    }

    /**
     * Gets the boundary defining the right side of the target printable area.
     *
     * @return the right margin
     */
    public int getMarginRight() {
        return marginRight_;
    }

    /**
     * Gets the boundary defining the top of the target printable area.
     *
     * @return the top margin
     */
    public int getMarginTop() {
        return marginTop_;
    }

    /**
     * Gets the page height.
     *
     * @return the height value
     */
    public int getPageHeight() {
        return pageHeight_;
    }

    /**
     * Gets the page width.
     *
     * @return the width value
     */
    public int getPageWidth() {
        return pageWidth_;
    }

    /**
     * Gets the number of rows.
     *
     * @return the number of rows
     */
    public int getRowCount() {
        return rowCount_;
    }

    /**
     * Moves down one position and posts an event.
     */
    public void moveDown() {
        // The step is wrapped before the event is posted, so listeners always see an in-range row.
        labelPositionRow_++;
        checkRow();
        events_.post(MOVE_DOWN);
    }
    
    /**
     * Moves left one position and posts an event.
     */
    public void moveLeft() {
        // The step is wrapped before the event is posted, so listeners always see an in-range
        // column.
        labelPositionColumn_--;
        checkColumn();        
        events_.post(MOVE_LEFT);
    }
  
    /**
     * Moves right one position and posts an event.
     */    
    public void moveRight() {
        labelPositionColumn_++;
        checkColumn();        
        events_.post(MOVE_RIGHT);
    }
    
    /**
     * Moves up one position and posts an event.
     */
    public void moveUp() {
        labelPositionRow_--;
        checkRow();        
        events_.post(MOVE_UP);
    }

    /**
     * Sets the label position of the cursor. Ranges from {@code 0} (upper-left) to
     * {@code columnCount_ * rowCount_ - 1} (lower-right).
     *
     * @param newValue the label position
     */
    public void setLabelPosition(int newValue) {
        // This is the inverse of getLabelPosition: with 3 columns, 7 becomes row 7 / 3 = 2 and
        // column 7 % 3 = 1. Unlike the move methods, it posts no event and does not wrap.
        labelPositionRow_ = newValue / columnCount_;
        labelPositionColumn_ = newValue % columnCount_;
    }
    

    /*
     * Wraps the column position around when it passes the first or last column.
     */
    private void checkColumn() {
        // Moving left from column 0 wraps to the last column, and moving right from the last
        // column wraps to column 0. The row does not change.
        if (labelPositionColumn_ < 0) {
            labelPositionColumn_ = columnCount_ - 1;
        } else if (labelPositionColumn_ >= columnCount_) {
            labelPositionColumn_ = 0;
        }        
    }
    /*
     * Wraps the row position around when it passes the first or last row.
     */
    private void checkRow() {
        // Moving up from row 0 wraps to the last row, and moving down from the last row wraps to
        // row 0. The column does not change.
        if (labelPositionRow_ < 0) {
            labelPositionRow_ = rowCount_ - 1;
        } else if (labelPositionRow_ >= rowCount_) {
            labelPositionRow_ = 0;
        }          
    }
}
