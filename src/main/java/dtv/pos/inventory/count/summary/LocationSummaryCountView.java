/*
 * Builds a scrollable Swing entry form for the current inventory location, with a header and one
 * row per bucket result, each row pairing a bucket label with a decimal count field. setModel
 * stores the edit model and calls update, which clears the panels and rebuilds the header and
 * every row from the current element's data on the UI thread through UIServices.invoke. Typing in
 * a count field writes the new BigDecimal into that row's result and asks the model to update its
 * current element. DisplayPanel is the component handed to the form framework, and it forwards
 * focus and model calls back to the outer view. The unitIncrementAssigned_ flag is reset on each
 * rebuild and set by the first row painted, which fixes the scroll step to one row's height.
 */
package dtv.pos.inventory.count.summary;

import dtv.i18n.FormattableFactory;
import dtv.i18n.IFormattable;
import dtv.i18n.OutputContextType;
import dtv.pos.framework.form.component.AbstractCustomFormComponent;
import dtv.pos.framework.ui.component.ScrollingContentView;
import dtv.pos.framework.ui.component.XstViewComponentFactory;
import dtv.pos.framework.ui.config.ResolvedFieldConfig;
import dtv.pos.iframework.form.component.IFormComponent;
import dtv.pos.iframework.form.config.IFormComponentConfig;
import dtv.pos.iframework.ui.IXstViewComponent;
import dtv.pos.iframework.ui.model.IFormModel;
import dtv.pos.ui.component.PosComponentFactory;
import dtv.pos.ui.component.PosFormPanel;
import dtv.pos.ui.component.PosLabel;
import dtv.pos.ui.component.PosPanel;
import dtv.pos.ui.component.PosTextField;
import dtv.pos.ui.text.TextFieldFormatters;
import dtv.pos.ui.text.TextFieldInputType;
import dtv.pos.ui.text.formatter.AbstractNumberFormatter;
import dtv.ui.UIServices;
import dtv.ui.layout.TableLayout;
import dtv.ui.swing.DtvPanel;
import dtv.xst.query.results.InventoryLocationSummaryCountResult;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.accessibility.Accessible;
import javax.accessibility.AccessibleContext;
import javax.accessibility.AccessibleRole;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

/**
 * Implements the view for the location summary count form.
 */
public class LocationSummaryCountView<T extends IFormModel> extends AbstractCustomFormComponent<T> {

    /**
     * Digit limits applied to every number formatter of each count field: at most 10 digits before
     * the decimal point and 4 after, so a count such as 1234.5678 fits the limits.
     */
    private static final int COUNT_MAX_INTEGER_DIGITS = 10;
    private static final int COUNT_MAX_FRACTIONAL_DIGITS = 4;
    private static final int LAYOUT_COLUMNS = 4;
    private static final PosComponentFactory CF = PosComponentFactory.getInstance();
    /**
     * Padding around the whole form, applied as an empty border in the constructor.
     */
    private static final Insets MARGINS = UIRM.getInsets("_marginsCountableView");

    private final ScrollingContentView contentPanel_;
    final DisplayPanel formPanel_;
    /**
     * False after each rebuild in update. The first EntryRow to paint sets the scroll unit
     * increment from its height and turns this on, so later rows skip that step.
     */
    protected boolean unitIncrementAssigned_;
    /**
     * Rows in the order they were added, so index 0 is the first bucket and supplies the focus
     * component. The list is cleared and refilled on every update.
     */
    private final List<EntryRow> entryRows_;
    /**
     * Edit model taken from the form model in setModel. It stays null until a model is set, and
     * update does nothing while it is null.
     */
    private InventoryLocationSummaryCountModel model_ = null;
    private final Font ENTRY_FONT = UIRM.getFont("_fontEntryLarge", Font.PLAIN);
    private final Font LABEL_FONT = UIRM.getFont("_fontLabelLarge", Font.BOLD);
    private final Font INSTRUCTION_FONT = UIRM.getFont("_fontInstructionMedium", Font.BOLD);

    /**
     * Creates a new <code>LocationSummaryCountView</code> object.
     */
    public LocationSummaryCountView() {
        entryRows_ = new ArrayList<EntryRow>();
        // Holds the entry rows and sits in the centre of formPanel_. Its contents are rebuilt by
        // update.
        contentPanel_ = new ScrollingContentView();

        formPanel_ = new DisplayPanel();
        formPanel_.setLayout(new BorderLayout());
        formPanel_.add(contentPanel_, BorderLayout.CENTER);
        formPanel_.setBorder(new EmptyBorder(MARGINS));
    }

    /**
     * Adds a row of form components to the form panel for the argResult
     * object.
     * @param argRow
     *            the row number for the form component (i.e. first row,
     *            second row, etc.)
     * @param argResult
     *            the <code>InventoryLocationSummaryCountResult</code> object
     *            representing the data in the form component
     */
    public void addContentRow(final int argRow, final InventoryLocationSummaryCountResult argResult) {
        // Called by update with argRow counting from 0 in the order of the model data. The focus
        // listener reuses the same index to scroll the row into view, so it must match the row's
        // position in the content panel. model_ must be set, because row 0 reads the current
        // element's location id.
        FormattableFactory formattables = FormattableFactory.getInstance();
        PosLabel bucketIdLabel = CF.createLabel();
        bucketIdLabel.setFont(LABEL_FONT);
        bucketIdLabel.setText(argResult.getBucketId());

        String prefixText1 = "";
        String prefixText2 = "";

        final PosTextField countField = XstViewComponentFactory.getInstance().createTextField().getTextFieldComponent();
        countField.setFont(ENTRY_FONT);
        TextFieldFormatters tff = new TextFieldFormatters(TextFieldInputType.DECIMAL);
        countField.setFocusable(true);

        // Only the first field's accessible name carries the instruction text and the location, so
        // a screen reader announces them once when focus enters the form. For later rows both
        // prefixes stay empty and the name is the bucket id alone. Example: row 0's name is the
        // instructions, then the location text, then the bucket id, joined without separators.
        if (argRow == 0) {
            prefixText1 = formattables.getSimpleFormattable("_inventoryLocationSummaryCountInstructions")
                    .toString(OutputContextType.VIEW);
            prefixText2 = formattables.getTranslatable(
                "_inventoryLocationWithArg", new IFormattable[] {formattables.getLiteral(model_
                        .getCurrentElement().getLocationId())}).toString(OutputContextType.VIEW);
        }

        countField.getAccessibleContext()
                .setAccessibleName(prefixText1 + prefixText2 + argResult.getBucketId());

        // Each of the four formatters (edit, display, default and null) gets the same digit
        // limits, but only when it is an AbstractNumberFormatter. Any other kind is left as it is.
        JFormattedTextField.AbstractFormatter formatter = tff.getEditFormatter();
        if (formatter instanceof AbstractNumberFormatter) {
            ((AbstractNumberFormatter) formatter).setParameter("maximumIntegerDigits",
                COUNT_MAX_INTEGER_DIGITS);
            ((AbstractNumberFormatter) formatter).setParameter("maximumFractionalDigits",
                COUNT_MAX_FRACTIONAL_DIGITS);
        }

        formatter = tff.getDisplayFormatter();
        if (formatter instanceof AbstractNumberFormatter) {
            ((AbstractNumberFormatter) formatter).setParameter("maximumIntegerDigits",
                COUNT_MAX_INTEGER_DIGITS);
            ((AbstractNumberFormatter) formatter).setParameter("maximumFractionalDigits",
                COUNT_MAX_FRACTIONAL_DIGITS);
        }

        formatter = tff.getDefaultFormatter();
        if (formatter instanceof AbstractNumberFormatter) {
            ((AbstractNumberFormatter) formatter).setParameter("maximumIntegerDigits",
                COUNT_MAX_INTEGER_DIGITS);
            ((AbstractNumberFormatter) formatter).setParameter("maximumFractionalDigits",
                COUNT_MAX_FRACTIONAL_DIGITS);
        }

        formatter = tff.getNullFormatter();
        if (formatter instanceof AbstractNumberFormatter) {
            ((AbstractNumberFormatter) formatter).setParameter("maximumIntegerDigits",
                COUNT_MAX_INTEGER_DIGITS);
            ((AbstractNumberFormatter) formatter).setParameter("maximumFractionalDigits",
                COUNT_MAX_FRACTIONAL_DIGITS);
        }

        // The formatters go in before the value. The value is set before the listener below is
        // added, so loading the declared count does not fire the write-back into the result.
        countField.setFormatters(tff);
        countField.setValue(argResult.getDeclaredCount());
        countField.addPropertyChangeListener("value", new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent argEvt) {
                // The cast expects the field to hold a BigDecimal or null. The value is written
                // into the result passed to this method, and updateCurrentElement then lets the
                // model react to the change.
                BigDecimal value = (BigDecimal) countField.getValue();
                argResult.setDeclaredCount(value);

                getModel().updateCurrentElement();
            }
        });
        countField.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent argE) {
                // Scrolls so that a field reached by keyboard focus is not left outside the
                // visible area.
                getContentPanel().ensureRowIsVisible(argRow);
            }
        });

        // The row is tracked in entryRows_ for focus lookup and added to the content panel for
        // display, and both grow in the same order.
        EntryRow entryRow = new EntryRow(bucketIdLabel, countField);
        entryRows_.add(entryRow);
        contentPanel_.add(entryRow);
    }

    /**
     * Adds the location data and count instructions to the screen.
     */
    public void addHeaderFields() {
        // Reads model_'s current element, so a model must be set first. update calls this on each
        // rebuild right after clearing formPanel_, which leaves one header panel in place.
        PosPanel headerPanel;
        PosLabel titleLabel;
        TableLayout layout;
        PosLabel instructionLabel;
        PosLabel locationLabel;
        FormattableFactory formattables = FormattableFactory.getInstance();
        headerPanel = CF.createPanel();
        layout = new TableLayout(LAYOUT_COLUMNS, LAYOUT_COLUMNS);
        layout.setGaps(0, 1, 0, 1);
        headerPanel.setLayout(layout);
        layout.layoutContainer(headerPanel);

        titleLabel = CF.createLabel();
        titleLabel.setFont(LABEL_FONT);
        headerPanel.add(titleLabel, "0, 0, 1, 1");
        instructionLabel = CF.createLabel();
        instructionLabel.setFont(INSTRUCTION_FONT);
        instructionLabel.setHorizontalAlignment(SwingConstants.CENTER);

        IFormattable instruction = formattables.getSimpleFormattable("_inventoryLocationSummaryCountInstructions");
        instructionLabel.setText(instruction.toString(OutputContextType.VIEW));
        // The constraint string is built from LAYOUT_COLUMNS, giving "0, 1, 4, 1", so the centred
        // instruction's third value is 4 where the title's is 1.
        headerPanel.add(instructionLabel, "0, 1, " + LAYOUT_COLUMNS + ", 1");
        locationLabel = CF.createLabel();
        locationLabel.setFont(LABEL_FONT);

        IFormattable text = formattables.getTranslatable(
            "_inventoryLocationWithArg", new IFormattable[] {formattables.getLiteral(model_.getCurrentElement()
                    .getLocationId())});

        locationLabel.setText(text.toString(OutputContextType.VIEW));
        // The concatenation yields "0, 2, 2, 1" for the location label.
        headerPanel.add(locationLabel, "0, " + "2, " + 2 + ", 1");

        // The header goes to the north slot of formPanel_, above the scrolling rows in the centre.
        formPanel_.add(headerPanel, BorderLayout.NORTH);
        // Revalidate and repaint because the header is added to a panel that may already be
        // showing.
        headerPanel.revalidate();
        headerPanel.repaint();
    }

    /**
     * Returns the display component for this view.
     *
     * @return the display component for this view.
     */
    public JComponent getDisplayComponent() {
        // formPanel_ returns itself as its display component, so the panel built in the
        // constructor is what the framework shows.
        return formPanel_.getDisplayComponent();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public JComponent getFocusComponent() {
        // Null when no rows exist. update() requests focus only when rows were added, so its focus
        // request always finds a field.
        return entryRows_.size() > 0 ? entryRows_.get(0).getCountField() : null;
    }

    /**
     * {@inheritDoc}
     */
    public void setModel(final T argModel) {
        // The edit model must be an InventoryLocationSummaryCountModel, or the cast throws
        // ClassCastException. A null argument clears model_, and update then returns without
        // touching the rows already on screen.
        model_ = argModel != null ? (InventoryLocationSummaryCountModel) argModel
                                                                                               .getEditModel() : null;
        update();
    }

    protected ScrollingContentView getContentPanel() {
        return contentPanel_;
    }

    protected List<EntryRow> getEntryRows() {
        return entryRows_;
    }

    protected InventoryLocationSummaryCountModel getModel() {
        return model_;
    }

    protected void update() {
        if (model_ == null) {
            return;
        }
        // The row data is read on the calling thread, before the rebuild is handed to
        // UIServices.invoke.
        final List<InventoryLocationSummaryCountResult> rowData = model_.getCurrentElement()
                .getElementData();

        // Empty data still clears the previous rows and shows the current location's header.
        UIServices.invoke(new Runnable() {
            public void run() {
                // removeAll also drops the old header. The content panel is re-added with no
                // constraint, which BorderLayout places in the centre.
                formPanel_.removeAll();
                formPanel_.add(getContentPanel());
                getContentPanel().removeAll();
                getEntryRows().clear();
                // Reset so that the first row painted after this rebuild sets the scroll step
                // again.
                unitIncrementAssigned_ = false;
                // Gives each row its position, starting at 0, for the accessible name and for
                // scrolling on focus.
                int index = 0;
                addHeaderFields();

                for (InventoryLocationSummaryCountResult row : rowData) {
                    addContentRow(index, row);
                    index++;
                }

                getContentPanel().revalidate();
                getContentPanel().repaint();

                // Focus is requested only when rows were added, so the focus component is not null.
                if (!rowData.isEmpty()) {
                    getFocusComponent().requestFocusInWindow();
                }
            }
        });
    }

    /**
     * The form component the framework works with. Its config methods are empty or return null,
     * and focus and model calls go to the outer view.
     */
    class DisplayPanel extends PosFormPanel implements IFormComponent<T> {
        // ---------------------------------------------------------------------
        // Class Variables
        // ---------------------------------------------------------------------
        private static final long serialVersionUID = 1L;

        // ---------------------------------------------------------------------
        // Constructors
        // ---------------------------------------------------------------------
        public DisplayPanel() {
            super(DtvPanel.CONTEXT_PANEL_ID);
        }

        /**
         * @see dtv.pos.iframework.form.component.IFormComponent#getConfig()
         */
        public IFormComponentConfig getConfig() {
            return null;
        }

        /**
         * @see dtv.pos.iframework.form.component.IFormComponent#getContainer()
         */
        public JComponent getContainer() {
            return getDisplayComponent();
        }

        /**
         * @see dtv.pos.iframework.form.component.IFormComponent#getDisplayComponent()
         */
        public JComponent getDisplayComponent() {
            return this;
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public JComponent getFocusComponent() {
            return LocationSummaryCountView.this.getFocusComponent();
        }

        /**
         * @see dtv.pos.iframework.form.component.IFormComponent#init(dtv.pos.iframework.form.config.IFormComponentConfig)
         */
        public void init(IFormComponentConfig argCfg) {
        }

        /**
         * @see dtv.pos.iframework.form.component.IFormComponent#init(dtv.pos.framework.ui.config.ResolvedFieldConfig)
         */
        public void init(ResolvedFieldConfig argFieidDef) {
        }

        /**
         * @see dtv.pos.iframework.form.component.IFormComponent#setConfig(dtv.pos.iframework.form.config.IFormComponentConfig)
         */
        public void setConfig(IFormComponentConfig argNewValue) {
        }

        /**
         * @see dtv.pos.iframework.form.component.IFormComponent#setModel(dtv.pos.iframework.ui.model.IFormModel)
         */
        public void setModel(T argModel) {
            // Lets the framework's setModel call reach the outer view, which triggers a full
            // rebuild.
            LocationSummaryCountView.this.setModel(argModel);
        }
    }

    /**
     * Represents one row in the entry component of the location summary
     * count view.
     */
    private class EntryRow extends JComponent implements Accessible {
        // ---------------------------------------------------------------------
        // Class Variables
        // ---------------------------------------------------------------------
        private static final long serialVersionUID = 1L;

        // ---------------------------------------------------------------------
        // Instance Variables
        // ---------------------------------------------------------------------
        private PosTextField countField_ = null;

        // ---------------------------------------------------------------------
        // Methods
        // ---------------------------------------------------------------------
        /**
         * Constructs an EntryRow component.
         * @param argBucketLabel
         *            the label corresponding to the bucket id information in the
         *            argResult object
         * @param argCountField
         *            the text field that corresponds to the counted quantity
         *            information in the argResult object
         */
        public EntryRow(PosLabel argBucketLabel, PosTextField argCountField) {
            // The row layout is built with LAYOUT_COLUMNS and 2. The label is added first, then
            // the field, with the constraint strings below.
            TableLayout rowLayout = new TableLayout(LAYOUT_COLUMNS, 2);
            rowLayout.setGaps(IXstViewComponent.UIRM.getInsets("_gapsCountView"));

            setLayout(rowLayout);
            add(argBucketLabel, "1, 0, 1, 2");
            add(argCountField, "2, 0, 1, 2");
            // The row itself takes no focus, so keyboard traversal lands on the count field inside
            // it.
            setFocusable(false);
            countField_ = argCountField;
        }

        /**
         * {@inheritDoc}
         */
        public AccessibleContext getAccessibleContext() {
            // Created lazily on first request and reused after that, so every query returns the
            // same context, which reports the PANEL role.
            if (accessibleContext == null) {
                accessibleContext = new XstoreAccessibleComponent();
            }
            return accessibleContext;
        }

        /**
         * Gets the count field as a PosTextField.
         * @return a PosTextField object
         */
        public PosTextField getCountField() {
            return countField_;
        }

        /**
         * {@inheritDoc}
         */
        public Dimension getMaximumSize() {
            // Width may grow without limit but height stays at the preferred height, so a
            // stretching layout widens rows without making them taller.
            return new Dimension(Integer.MAX_VALUE, super.getPreferredSize().height);
        }

        /**
         * {@inheritDoc}
         */
        protected void paintComponent(final Graphics g) {
            // unitIncrementAssigned_ belongs to the outer view and is shared by all rows. Only the
            // first row painted after a rebuild sets the scroll unit increment to its own height,
            // and later paints skip it.
            if (!unitIncrementAssigned_) {
                getContentPanel().setUnitIncrement(getHeight());
                unitIncrementAssigned_ = true;
            }
            super.paintComponent(g);
        }

        /**
         * Accessible component for screen reader.
         */
        public class XstoreAccessibleComponent extends AccessibleJComponent {
            // -----------------------------------------------------------------
            // Constants
            // -----------------------------------------------------------------
            private static final long serialVersionUID = 3506025994140769144L;

            // -----------------------------------------------------------------
            // Methods
            // -----------------------------------------------------------------
            /**
             * {@inheritDoc}
             */
            public AccessibleRole getAccessibleRole() {
                return AccessibleRole.PANEL;
            }
        }
    }
}
