package dtv.pos.till.count.view;

import dtv.event.IEventSource;
import dtv.i18n.FormattableFactory;
import dtv.i18n.IFormattable;
import dtv.i18n.OutputContextType;
import dtv.pos.framework.ui.config.ResolvedFieldConfig;
import dtv.pos.iframework.form.component.IFormComponent;
import dtv.pos.iframework.form.config.IFormComponentConfig;
import dtv.pos.iframework.ui.IXstViewComponent;
import dtv.pos.iframework.ui.model.IFormModel;
import dtv.pos.ui.component.PosComponentFactory;
import dtv.pos.ui.component.PosFormPanel;
import dtv.pos.ui.component.PosLabel;
import dtv.ui.AlignmentType;
import dtv.ui.UIServices;
import dtv.ui.layout.TableLayout;
import dtv.ui.layout.TableLayoutConstraints;
import dtv.ui.swing.DtvPanel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Insets;

import javax.swing.JComponent;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

/**
 * Generic "View" for use with Till/Drop counts. Displays a title and context
 * at the top of the screen, with an instruction label below them and a column header row below the instruction.
 * The content of this component is placed below the column headers, with a column footer row at the bottom.
 */
public class CountableView<T extends IFormModel> extends PosFormPanel
        implements IFormComponent<T>, IEventSource {

    private static final long serialVersionUID = 1L;

    public static final Font CONTENT_LABEL_FONT = UIRM.getFont("_fontLabelLarge", Font.PLAIN);
    public static final Font CONTENT_LABEL_FONT_SMALLER =
            UIRM.getFont("_fontLabelMedium");
    /**
     * Style/Font used for amount entry fields
     */
    public static final Font CONTENT_ENTRY_FONT = UIRM.getFont("_fontLabelLarge", Font.BOLD);
    public static final Font CONTENT_ENTRY_FONT_SMALLER =
            UIRM.getFont("_fontLabelMedium", Font.BOLD);

    private static final PosComponentFactory CF = PosComponentFactory.getInstance();
    private static final Font TITLE_FONT = UIRM.getFont("_fontTitleLarge");
    private static final Font INSTRUCTION_FONT = UIRM.getFont("_fontInstructionMedium");
    private static final Font COLUMN_HF_FONT = UIRM.getFont("_fontLabelLarge");
    private static final Font COLUMN_HF_FONT_SMALLER =
            UIRM.getFont("_fontLabelMedium");
    private static final Insets MARGINS = UIRM.getInsets("_marginsCountableView");
    private static final Insets COLUMN_GAPS = UIRM.getInsets("_gapsCountView");

    /**
     * Null text leaves the label blank. The smaller flag picks the medium font instead of the
     * large one.
     */
    private static PosLabel createColumnLabel(IFormattable text,
                                              AlignmentType alignment, boolean smaller) {
        PosLabel colLabel = CF.createLabel();

        colLabel.setFont((smaller ? COLUMN_HF_FONT_SMALLER : COLUMN_HF_FONT));
        colLabel.setHorizontalAlignment(alignment.getSwingAlignment());
        if (text != null) {
            colLabel.setText(text.toString(OutputContextType.VIEW));
        }
        return colLabel;
    }

    /**
     * setModel and getFocusComponent delegate to this owner. The owner's setModel must not call
     * back into this view's setModel, or the two would recurse.
     */
    private final IFormComponent<T> owner_;

    private final PosLabel title_;
    private final PosLabel context_;
    private final PosLabel instruction_;
    private final JComponent colHeader_;
    private final JComponent colFooter_;
    private Component content_;
    /**
     * Starts at 0, so the first positive setColumnCount always installs the header and footer
     * layouts.
     */
    private int colCount_;

    /**
     * @param owner The {@link IFormComponent} that owns this countable view, e.g. {@link CountTotalsSummaryListView}.
     */
    public CountableView(IFormComponent<T> owner) {
        super(DtvPanel.CONTEXT_PANEL_ID);
        owner_ = owner;

        title_ = CF.createLabel();
        context_ = CF.createLabel();
        instruction_ = CF.createLabel();
        colHeader_ = CF.createPanel();
        colFooter_ = CF.createPanel();

        title_.setFont(TITLE_FONT);
        title_.setHorizontalAlignment(SwingConstants.LEFT);
        context_.setFont(TITLE_FONT);
        context_.setHorizontalAlignment(SwingConstants.RIGHT);
        instruction_.setFont(INSTRUCTION_FONT);
        instruction_.setHorizontalAlignment(SwingConstants.CENTER);

        IFormattable emptyLabel = FormattableFactory.getInstance().getSimpleFormattable("_empty");
        // Header and footer row height is measured from a column label in the regular, not
        // smaller, font, plus 4 pixels. The width is 0 because BorderLayout stretches these rows
        // horizontally anyway.
        int height = createColumnLabel(emptyLabel, AlignmentType.DEFAULT, false).getPreferredSize().height + 4;
        colHeader_.setPreferredSize(new Dimension(0, height));
        colFooter_.setPreferredSize(new Dimension(0, height));

        Container titlePanel = CF.createPanel();
        // Title and context split one row into two equal halves with a 5-pixel gap.
        titlePanel.setLayout(new GridLayout(1, 2, 5, 0));
        titlePanel.add(title_);
        titlePanel.add(context_);

        Container topPanel = CF.createPanel();
        topPanel.setLayout(new BorderLayout(0, 3));
        topPanel.add(titlePanel, BorderLayout.NORTH);
        topPanel.add(colHeader_, BorderLayout.SOUTH);
        // Placed in CENTER so the instruction sits between the title row and the column headers.
        topPanel.add(instruction_, BorderLayout.CENTER);

        setBorder(new EmptyBorder(MARGINS));
        setLayout(new BorderLayout(0, 4));
        // The content added by setContent goes in this panel's CENTER, between the top panel and
        // the footer.
        add(topPanel, BorderLayout.NORTH);
        add(colFooter_, BorderLayout.SOUTH);
    }

    /**
     * Adds a label in the footer of the proper width and alignment
     * 
     * @param text the value to display in the label
     * @param startCol the starting column for the label
     * @param width number of columns the label will span
     * @param alignment the alignment of the label
     * @param smaller True if the label should be smaller
     * @return The label created and added to the footer
     */
    public PosLabel addColumnFooter(IFormattable text, int startCol, int width,
                                    AlignmentType alignment, boolean smaller) {
        PosLabel label = createColumnLabel(text, alignment, smaller);
        // setColumnCount must run first so the footer has a TableLayout. startCol plus width
        // should stay within that column count.
        colFooter_.add(label,
                new TableLayoutConstraints(startCol, 0, width, 1, 2,
                        2));
        // Swing does not lay out or repaint a visible container when a child is added, so both
        // calls are needed here.
        revalidate();
        repaint();
        return label;
    }

    /**
     * Adds a new column header
     * 
     * @param text A short description
     * @param startCol The (0-based) index of the starting column
     * @param width The number of columns the label will span
     * @param alignment The horizontal alignment of the text
     * @param smaller True if the label should be smaller
     */
    public void addColumnHeader(IFormattable text, int startCol, int width,
                                AlignmentType alignment, boolean smaller) {
        // Like footers, headers need setColumnCount beforehand and span columns startCol through
        // startCol + width - 1.
        colHeader_.add(createColumnLabel(text, alignment, smaller),
                new TableLayoutConstraints(startCol, 0, width, 1, 2,
                        2));
        revalidate();
        repaint();
    }

    @Override
    public IFormComponentConfig getConfig() {
        // This view has no configuration. The init and setConfig methods ignore their arguments.
        return null;
    }

    @Override
    public JComponent getContainer() {
        return getDisplayComponent();
    }

    @Override
    public JComponent getDisplayComponent() {
        return this;
    }

    @Override
    public JComponent getFocusComponent() {
        // Focus goes to the owner's component, such as the list, never to this panel.
        return owner_.getFocusComponent();
    }

    @Override
    public void init(IFormComponentConfig argCfg) {
        //nothing to configure
    }

    @Override
    public void init(ResolvedFieldConfig argFieidDef) {
        //nothing to configure
    }

    /**
     * Sets the number of columns in the column header and footer rows, clearing their current labels.
     * Only does so if the number of columns differs from current value, and is above 0
     * 
     * @param newColCount The number of columns in the view
     */
    public void setColumnCount(int newColCount) {
        // A call with the current count or a non-positive count does nothing and keeps existing
        // labels. Changing the count drops all header and footer labels, so callers must add them
        // again.
        if (colCount_ != newColCount && newColCount > 0) {
            colCount_ = newColCount;
            colHeader_.removeAll();
            colFooter_.removeAll();
            TableLayout headerLayout = new TableLayout(newColCount, 1);
            headerLayout.setGaps(COLUMN_GAPS);
            headerLayout.setVerticalStretch(true);
            colHeader_.setLayout(headerLayout);
            // The footer gets its own layout with the same settings as the header, keeping footer
            // columns aligned with header columns.
            TableLayout footerLayout = new TableLayout(newColCount, 1);
            footerLayout.setGaps(COLUMN_GAPS);
            footerLayout.setVerticalStretch(true);
            colFooter_.setLayout(footerLayout);
        }
    }

    @Override
    public void setConfig(IFormComponentConfig newValue) {
        //nothing to configure
    }

    /**
     * Sets the (Swing) component to display in the middle of the view
     * 
     * @param newContent The component to show between the column headers and the column footers
     */
    public void setContent(Component newContent) {
        // Replaces any previous content. Passing null removes it and leaves CENTER empty. No
        // revalidate is done here.
        if (content_ != null) {
            remove(content_);
        }
        if (newContent != null) {
            add(newContent, BorderLayout.CENTER);
        }
        content_ = newContent;
    }

    /**
     * Sets the Swing component that is inside of an {@link IXstViewComponent} to display in the middle of the view
     * 
     * @param newContent The component to show between the column headers and the column footers
     */
    public void setContent(IXstViewComponent newContent) {
        // A null view component is ignored and keeps current content, unlike
        // setContent(Component), where null clears it.
        if (newContent != null) {
            setContent(newContent.getDisplayComponent());
        }
    }

    /**
     * Sets the text to display in the context label, beside this view's title
     * 
     * @param context The context text to display
     */
    public void setContext(IFormattable context) {
        // Context must not be null, or this throws NullPointerException, unlike setTitle, which
        // ignores null.
        context_.setText(context.toString(OutputContextType.VIEW));
        revalidate();
        repaint();
    }

    /**
     * Sets the text to display in the instruction label, below this view's title
     * 
     * @param instruction The instruction for the operator on this form
     */
    public void setInstruction(IFormattable instruction) {
        // Instruction must not be null either.
        instruction_.setText(instruction.toString(OutputContextType.VIEW));
        revalidate();
        repaint();
    }

    @Override
    public void setModel(final T model) {
        // The owner gets the model before focus is requested, so the focus component reflects the
        // new model.
        owner_.setModel(model);

        if (model != null) {
            final JComponent focusComponent = owner_.getFocusComponent();

            if (focusComponent != null) {
                // The focus request is deferred through UIServices. A null model or null focus
                // component skips it.
                UIServices.invoke(new Runnable() {
                    @Override
                    public void run() {
                        focusComponent.requestFocusInWindow();
                    }
                });
            }
        }
    }

    /**
     * Sets the text of this view's label, at the top
     * 
     * @param title The title text to display
     */
    public void setTitle(IFormattable title) {
        // A null title keeps the previous text.
        if (title != null) {
            title_.setText(title.toString(OutputContextType.VIEW));
            revalidate();
            repaint();
        }
    }

}
