package dtv.pos.reporting.label;

import dtv.i18n.FormattableFactory;
import dtv.i18n.OutputContextType;
import dtv.pos.ui.component.PosPrettyLabel;
import dtv.pos.ui.component.PosTransparentPanel;
import dtv.ui.UIResourceManager;
import dtv.ui.UIServices;
import dtv.ui.layout.TableLayout;
import dtv.ui.layout.TableLayoutConstraints;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.WindowConstants;

/**
 * A component for selecting the position of the first label on a page. Position 1 1 is the upper
 * left hand corner. Columns increase to the right and rows increase going down.
 */
public class LabelPositionSelectionDisplay extends PosTransparentPanel {

    private static final long serialVersionUID = 1L;
    private static final ImageIcon horizontalArrowImage = UIResourceManager.getInstance()
            .getImageIcon("_imageHorizontalArrow");

    private static final Color SELECTION_COLOR;

    private static final Color NONSELECTION_COLOR;

    protected static final FormattableFactory FF;
    static {
        NONSELECTION_COLOR = Color.white;
        // Taken from the current look and feel when the class loads.
        SELECTION_COLOR = UIManager.getColor("EditorPane.selectionBackground");
        FF = FormattableFactory.getInstance();
    }

    /**
     * Action key for moving the selection right.
     */
    private static final String MOVE_RIGHT_KEY = "moveRight";

    /**
     * Action key for moving the selection left.
     */
    private static final String MOVE_LEFT_KEY = "moveLeft";

    /**
     * Action key for moving the selection up.
     */
    private static final String MOVE_UP_KEY = "moveUp";

    /**
     * Action key for moving the selection down.
     */
    private static final String MOVE_DOWN_KEY = "moveDown";

    /**
     * main method for testing.
     *
     * @param args
     */
    public static void main(String[] args) {

        JFrame f = new JFrame();
        f.getContentPane().setLayout(new BorderLayout());
        f.getContentPane().add(new LabelPositionSelectionDisplay(new LabelSheetPositionModel()), BorderLayout.CENTER);

        f.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);

        f.setSize(new Dimension(400, 400));

        f.validate();

        f.setVisible(true);

        f.setFocusable(true);
    }

    /**
     * Guards model_ so that a model swap cannot interleave with a layout rebuild or a colour
     * refresh.
     */
    final Object modelLock_ = new Object();

    /** Main container. Keeps a pleasing aspect ratio */
    PosPrettyLabel page_;

    /** label spaces on the sheet */
    PosPrettyLabel[] labels_;

    /** icon for showing current position */
    private final ImageIcon horizontalArrow;

    /** aspect ratio */
    double ratio_;

    /** width of the sheet */
    int pageWidth_;

    /** height of the sheet */
    int pageHeight_;

    /** Model governing the layout */
    LabelSheetPositionModel model_;

    /**
     * Mouse listener to update model and display when a label is clicked. Calculates the label
     * position associated with the selected label and updates the model's starting position.
     */
    private final MouseListener labelMouseListener = new MouseAdapter() {
        /**
         * {@inheritDoc}
         */
        @Override
        public void mousePressed(MouseEvent e) {

            // Clicks are ignored while there is no model.
            if (model_ != null) {
                Component c = e.getComponent();
                // refreshLabels overwrites this red once the pressed label is found in labels_.
                c.setBackground(Color.red);
                for (int i = 0; i < labels_.length; ++i) {
                    if (c.equals(labels_[i])) {
                        // labels_[i] was placed at model position i by modelChanged, so the array
                        // index is the label position.
                        model_.setLabelPosition(i);
                        refreshLabels();

                        return;
                    }
                }
            }
        }
    };

    /**
     * create new instance
     */
    public LabelPositionSelectionDisplay() {

        horizontalArrow = horizontalArrowImage;

        initComponents();

        // WHEN_IN_FOCUSED_WINDOW makes the arrow keys act whenever the window has focus, even when
        // this panel does not. Like clicks, the keys are ignored while there is no model.
        setFocusable(true);

        // Keyboard support
        Action moveRight = new AbstractAction() {

            private static final long serialVersionUID = 1L;

            @Override
            public void actionPerformed(ActionEvent argE) {
                if (model_ != null) {
                    model_.moveRight();
                    refreshLabels();
                }
            }
        };

        KeyStroke right = KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, 0);
        getInputMap(WHEN_IN_FOCUSED_WINDOW).put(right, MOVE_RIGHT_KEY);
        getActionMap().put(MOVE_RIGHT_KEY, moveRight);

        // Keyboard support
        Action moveLeft = new AbstractAction() {

            private static final long serialVersionUID = 1L;

            @Override
            public void actionPerformed(ActionEvent argE) {
                if (model_ != null) {
                    model_.moveLeft();
                    refreshLabels();
                }
            }
        };

        KeyStroke left = KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, 0);
        getInputMap(WHEN_IN_FOCUSED_WINDOW).put(left, MOVE_LEFT_KEY);
        getActionMap().put(MOVE_LEFT_KEY, moveLeft);

        // Keyboard support
        Action moveUp = new AbstractAction() {

            private static final long serialVersionUID = 1L;

            @Override
            public void actionPerformed(ActionEvent argE) {
                if (model_ != null) {
                    model_.moveUp();
                    refreshLabels();
                }
            }
        };

        KeyStroke up = KeyStroke.getKeyStroke(KeyEvent.VK_UP, 0);
        getInputMap(WHEN_IN_FOCUSED_WINDOW).put(up, MOVE_UP_KEY);
        getActionMap().put(MOVE_UP_KEY, moveUp);

        // Keyboard support
        Action moveDown = new AbstractAction() {

            private static final long serialVersionUID = 1L;

            @Override
            public void actionPerformed(ActionEvent argE) {
                if (model_ != null) {
                    model_.moveDown();
                    refreshLabels();
                }
            }
        };

        KeyStroke down = KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, 0);
        getInputMap(WHEN_IN_FOCUSED_WINDOW).put(down, MOVE_DOWN_KEY);
        getActionMap().put(MOVE_DOWN_KEY, moveDown);

    }

    /**
     * create new instance
     *
     * @param argModel
     */
    public LabelPositionSelectionDisplay(LabelSheetPositionModel argModel) {
        // this() builds page_ and labels_ before setModel schedules the layout that fills them.
        this();
        setModel(argModel);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setBounds(int x, int y, int w, int h) {

        // Keeps a 5 px inset on each side and fits the page to the sheet aspect ratio. For
        // example, w=410, h=310 gives a target of 400x300 and r=1.33. With ratio_ about 0.773, r
        // is not below it, so the height stays 300 and the width becomes (int)(0.773*300)=231.
        int targetWidth = w - 10;
        int targetHeight = h - 10;

        double r = (double) targetWidth / (double) targetHeight;

        int componentWidth;
        int componentHeight;

        if (r < ratio_) {
            componentWidth = targetWidth;
            componentHeight = (int) (componentWidth / ratio_);
        } else {
            componentHeight = targetHeight;
            componentWidth = (int) (ratio_ * componentHeight);
        }

        Dimension pageDimension = new Dimension(componentWidth, componentHeight);

        // The page size is set before super.setBounds so it is in place when the panel lays out at
        // its new bounds.
        page_.setMaximumSize(pageDimension);
        page_.setMinimumSize(pageDimension);
        page_.setPreferredSize(pageDimension);

        super.setBounds(x, y, w, h);
    }

    /**
     * Set the model for this object and rebuild the display if it changed.
     *
     * @param argModel backing model
     */
    public void setModel(LabelSheetPositionModel argModel) {
        // Compares by identity, so setting the same instance again does not rebuild. The swap is
        // made under the lock, and the rebuild is scheduled outside it.
        if (model_ != argModel) {
            synchronized (modelLock_) {
                model_ = argModel;
            }

            modelChanged();
        }
    }

    /**
     * Get the label at the given index within the page, creating it if needed
     *
     * @param argIndex label index
     * @return the label
     */
    PosPrettyLabel getLabel(int argIndex) {

        // The array grows by doubling only once per call, so argIndex must be below twice the
        // current length. modelChanged asks for indexes in ascending order from 0, so one doubling
        // is always enough.
        if (argIndex >= labels_.length) {
            PosPrettyLabel[] newArray = new PosPrettyLabel[labels_.length * 2];
            System.arraycopy(labels_, 0, newArray, 0, labels_.length);
            labels_ = newArray;
        }

        if (labels_[argIndex] == null) {
            // Labels are created lazily and kept in labels_, so later rebuilds reuse the same
            // components.
            labels_[argIndex] = makeLabel();
        }

        labels_[argIndex].setIcon(horizontalArrow);

        return labels_[argIndex];
    }

    /**
     * Refresh the color of the labels.
     */
    void refreshLabels() {

        // Without a model there are no cells to colour.
        if (model_ == null) {
            return;
        }

        synchronized (modelLock_) {

            int colCount = model_.getColumnCount();
            int rowCount = model_.getRowCount();

            for (int rowIndex = 0; rowIndex < rowCount; ++rowIndex) {
                for (int colIndex = 0; colIndex < colCount; ++colIndex) {

                    // Assumes modelChanged has already created a label for every position in the
                    // current model.
                    PosPrettyLabel l = labels_[model_.getLabelPosition(rowIndex, colIndex)];

                    // Every name is cleared each pass, so only the selected cell carries one.
                    l.getAccessibleContext().setAccessibleName("");

                    if (model_.getLabelPositionRow() == rowIndex && model_.getLabelPositionColumn() == colIndex) {
                        l.setBackground(SELECTION_COLOR);
                        // For colIndex 0 and rowIndex 1 this gives the column text followed by 1,
                        // then the row text followed by 2.
                        l.getAccessibleContext()
                                .setAccessibleName(FF.getSimpleFormattable("_labelPositionColumn").toString(OutputContextType.VIEW)
                                        + (colIndex + 1)
                                        + FF.getSimpleFormattable("_labelPositionRow").toString(OutputContextType.VIEW) + (rowIndex + 1));
                    } else {
                        l.setBackground(NONSELECTION_COLOR);
                    }
                }
            }
        }
    }

    /**
     * initialize components
     */
    private void initComponents() {

        page_ = new PosPrettyLabel();
        page_.setBorder(BorderFactory.createLineBorder(Color.black));
        page_.setOpaque(true);
        page_.setBackground(Color.white);
        page_.setFocusable(false);
        page_.getAccessibleContext()
                .setAccessibleName(FF.getSimpleFormattable("_labelPositionSelection").toString(OutputContextType.VIEW));
        page_.setLayout(new TableLayout());

        // Starting capacity; getLabel grows the array when a sheet has more cells.
        labels_ = new PosPrettyLabel[100];

        add(page_);
    }

    /**
     * Create a new label
     *
     * @return ne wlabel
     */
    private PosPrettyLabel makeLabel() {
        PosPrettyLabel l = new PosPrettyLabel();
        l.setBorder(BorderFactory.createLineBorder(Color.gray));
        l.setOpaque(true);
        l.setBackground(Color.white);
        // A 5x5 minimum keeps the cells visible when the page is small.
        l.setMinimumSize(new Dimension(5, 5));
        l.setPreferredSize(UIResourceManager.getInstance().getDimension("_sizePrefLabelPositionSelectionDisplay"));
        l.setFocusable(false);

        l.addMouseListener(labelMouseListener);
        l.setHorizontalAlignment(SwingConstants.CENTER);

        return l;
    }

    /**
     * Respond to a model change
     */
    private void modelChanged() {

        // Handed to UIServices.invoke. The work below removes and adds Swing components and reads
        // model_ under modelLock_.
        UIServices.invoke(new Runnable() {

            @Override
            public void run() {

                synchronized (modelLock_) {

                    // Only the components are removed. The label objects stay in labels_ for
                    // reuse.
                    page_.removeAll();

                    final TableLayout tableLayout_ = new TableLayout();

                    page_.setLayout(tableLayout_);

                    if (model_ == null) {
                        // With no model the page keeps a 17:22 shape (about 0.773) and gets no
                        // cells.
                        ratio_ = 17 / 22f;
                    } else {
                        // Base geometry on sheet size
                        pageWidth_ = model_.getPageWidth();
                        pageHeight_ = model_.getPageHeight();
                        ratio_ = pageWidth_ / (double) pageHeight_;

                        int columnCount = model_.getColumnCount();

                        // Set column correct margins
                        double[] columns = new double[columnCount * 2 + 1];
                        // The column array has 2n+1 entries: the left margin, then each label
                        // width followed by a -1 gap, with the final gap replaced by the right
                        // margin. For 3 columns that is [left, w, -1, w, -1, w, right]. The
                        // entries are fractions of the page width, so a margin of 25 on a width of
                        // 850 gives about 0.029.
                        columns[0] = (double) model_.getMarginLeft() / (double) pageWidth_;

                        final double labelColWidth = (double) model_.getLabelWidth() / (double) pageWidth_;

                        for (int i = 0; i < columnCount; ++i) {
                            columns[i * 2 + 1] = labelColWidth;
                            columns[i * 2 + 2] = -1;
                        }

                        // Overwrites the -1 gap that follows the last column.
                        columns[columns.length - 1] = (double) model_.getMarginRight() / (double) pageWidth_;

                        tableLayout_.setColumn(columns);

                        int rowCount = model_.getRowCount();

                        // Set row height appropriate.
                        double[] rows = new double[rowCount * 2 + 1];
                        // The rows use the same layout as the columns: top margin, label heights
                        // with -1 gaps, then the bottom margin, as fractions of the page height.
                        rows[0] = (double) model_.getMarginTop() / (double) pageHeight_;

                        final double labelRowHeight = (double) model_.getLabelHeight() / (double) pageHeight_;

                        for (int i = 0; i < rowCount; ++i) {
                            rows[i * 2 + 1] = labelRowHeight;
                            rows[i * 2 + 2] = -1;
                        }

                        rows[rows.length - 1] = (double) model_.getMarginBottom() / (double) pageHeight_;
                        tableLayout_.setRow(rows);

                        int labelsPerSheet = model_.getColumnCount() * model_.getRowCount();
                        // Steps the model through every position to reuse its index-to-row/column
                        // mapping. The user's position is restored afterwards.
                        int saveLabelPosition = model_.getLabelPosition();

                        for (int labelIndex = 0; labelIndex < labelsPerSheet; ++labelIndex) {

                            model_.setLabelPosition(labelIndex);

                            // Labels sit in the odd cells, with margins and gaps in the even ones.
                            // For example, row index 2 goes to table row 5.
                            int rowPosn = model_.getLabelPositionRow() * 2 + 1;
                            int colPosn = model_.getLabelPositionColumn() * 2 + 1;

                            // FIX ME: USE constants in table layout constraints class
                            TableLayoutConstraints tableLayoutConstraints = new TableLayoutConstraints();
                            tableLayoutConstraints.col1 = colPosn;
                            tableLayoutConstraints.col2 = colPosn;
                            tableLayoutConstraints.row1 = rowPosn;
                            tableLayoutConstraints.row2 = rowPosn;

                            page_.add(getLabel(labelIndex), tableLayoutConstraints);
                        }

                        model_.setLabelPosition(saveLabelPosition);

                    }

                    // Called inside the lock. Java monitors are reentrant, so the nested
                    // synchronized in refreshLabels does not block.
                    refreshLabels();
                }
                // The new cells are laid out, and the page is fitted to the new ratio_ when the
                // parent lays this panel out again (setBounds).
                revalidate();
                repaint();
            }
        });
    }
}
