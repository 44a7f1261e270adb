/*
 * Builds the Swing form for maintaining one inventory location. The top is a header grid of
 * location fields and column titles, and below it is one row per inventory bucket, each with a
 * yes/no inclusion box and a tracking-method picklist. setModel takes the edit model and the
 * editability flag, then update rebuilds everything inside UIServices.invoke. The header is built
 * first, so the focus component exists when focus is requested at the end. Listeners write edits
 * straight back: header fields through the model's setValue by property name, bucket rows into
 * their wrapper objects.
 */
package dtv.pos.inventory.locationmaint;

import dtv.i18n.FormattableFactory;
import dtv.i18n.LocaleManager;
import dtv.i18n.OutputContextType;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.framework.form.component.AbstractCustomFormComponent;
import dtv.pos.framework.form.component.YesNoValue;
import dtv.pos.framework.ui.component.IXstViewComponentFactory;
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
import dtv.pos.ui.text.TextFieldFormatterFactory;
import dtv.pos.ui.text.TextFieldFormatters;
import dtv.pos.ui.text.TextFieldInputType;
import dtv.pos.ui.text.formatter.IDtvTextFormatter;
import dtv.ui.UIServices;
import dtv.ui.layout.TableLayout;
import dtv.ui.swing.DtvComboBox;
import dtv.xst.dao.com.CodeLocator;
import dtv.xst.dao.com.ICodeValue;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;

import javax.accessibility.Accessible;
import javax.accessibility.AccessibleContext;
import javax.accessibility.AccessibleRole;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.LayoutFocusTraversalPolicy;

/**
 * T is the framework's form model type, but setModel casts its edit model to
 * InventoryLocationMaintenanceModel, so the view only works with models whose edit model has that
 * type.
 */
public class InventoryBucketView<T extends IFormModel > extends AbstractCustomFormComponent<T>
{
    protected static final IXstViewComponentFactory XST_COMPONENT_FACTORY = XstViewComponentFactory
            .getInstance();
    private static final PosComponentFactory CF = PosComponentFactory.getInstance();
    protected final LocaleManager _localeManager = LocaleManager.getInstance();
    /**
     * Holds only the bucket rows and scrolls them. It is emptied and refilled on every update.
     */
    private final ScrollingContentView contentPanel_; 
    /**
     * Outer container with a BorderLayout: the header goes at NORTH and the scrolling content
     * takes the default CENTER slot. It is package-visible so the nested DisplayPanel can be
     * handed to the form framework.
     */
    final DisplayPanel formPanel_;
    /**
     * Stays null until the first addHeaderFields run. It then holds the location id field for a
     * new location, otherwise the description field.
     */
    private PosTextField focusComponent_;
    /**
     * Reset to false on each update so that the first EntryRow painted afterwards sets the scroll
     * unit increment to its own height.
     */
    protected boolean unitIncrementAssigned_;
    /**
     * Cleared and refilled in the same order as the content panel's rows, so list position matches
     * the row index.
     */
    private final List<EntryRow> entryRows_;
   
    private InventoryLocationMaintenanceModel model_ = null;
    /**
     * Defaults to true and is copied from the form model in setModel. It gates whether each
     * editable control is enabled.
     */
    private boolean modelEditable_ = true;
    
    private final int LAYOUT_COLUMNS = 4;
    private final Font MEDIUM_FONT = UIRM.getFont("_fontLabelMedium");
    private final Font ENTRY_FONT = UIRM.getFont("_fontEntryMedium");
    private final Font LABEL_FONT = UIRM.getFont("_fontLabelMedium", Font.BOLD); 
    private final Dimension ENTRY_SIZE = UIRM.getDimension("_sizePreferredInventoryLocationMaintenance");
    
    /**
     * Index of the row whose tracking box last fired an action, starting at 0. Comparing against
     * it tells whether the user is moving down or up the list.
     */
    protected int previousTrackingRowValue;

    /**
     * Read once when the view is built. The active box is enabled only when this and
     * modelEditable_ are both true.
     */
    boolean activeFieldEnabled_ = ConfigurationMgr.isInventoryLocationDisablingAllowed();
    
    FormattableFactory formattables = FormattableFactory.getInstance();

    /**
     * Constructor.
     */
    public InventoryBucketView()
    {
        entryRows_ = new ArrayList<EntryRow>();
        contentPanel_ = new ScrollingContentView();
        formPanel_ = new DisplayPanel();
        formPanel_.setLayout(new BorderLayout());
        formPanel_.add(contentPanel_.getDisplayComponent(), BorderLayout.CENTER);
        // Makes the panel supply its own traversal policy, so Tab moves through controls in layout
        // order.
        formPanel_.setFocusTraversalPolicyProvider(true);
        formPanel_.setFocusTraversalPolicy(new LayoutFocusTraversalPolicy());
    }

    /**
     * Gets the display component.
     */
    public JComponent getDisplayComponent()
    {
        // Returns formPanel_ itself, because DisplayPanel.getDisplayComponent returns this.
        return formPanel_.getDisplayComponent();
    }

    @Override
    public JComponent getFocusComponent()
    {
        // Returns null before the first rebuild has run addHeaderFields.
        return focusComponent_;
    }

    @SuppressWarnings("unchecked")
    @Override
	public void setModel(T argModel) {
		// A ClassCastException is thrown here if the edit model is not an
		// InventoryLocationMaintenanceModel.
		model_ = (InventoryLocationMaintenanceModel) argModel.getEditModel();
       	// Captured before update runs, because every control built there reads modelEditable_ to
       	// decide its enabled state.
       	modelEditable_ = argModel.isEditable(); 
		
		update();
	}

    /**
     * argRow is the zero-based position of the bucket in the model's list. The listeners created
     * here capture argRow and argWrapper, so each row writes only to its own wrapper.
     */
    protected void addContentRow(final int argRow, final InventoryBucketWrapper argWrapper)
    {
        //Bucket Id
        PosLabel bucketIdLabel = CF.createLabel();
        bucketIdLabel.setFont(MEDIUM_FONT);
        bucketIdLabel.setText(argWrapper.getBucketId());

 
        //Included Flag
        final DtvComboBox<Object> includedBox = new DtvComboBox<Object>();
        includedBox.setPreferredSize(ENTRY_SIZE);
        includedBox.addItem(new YesNoValue(Boolean.TRUE));
        includedBox.addItem(new YesNoValue(Boolean.FALSE));
        includedBox.setSelectedItem(new YesNoValue(argWrapper.isIncludedInLocation()));
        includedBox.setFocusable(true);
        // Both the Swing enabled flag and the framework's model-enabled flag are set, so a
        // read-only model locks the box in both respects.
        includedBox.setEnabled(modelEditable_);
        includedBox.setModelEnabled(modelEditable_);

        
        String _textBucket = (formattables.getSimpleFormattable("_inventoryLocationMaintBucketId")).toString(OutputContextType.VIEW);
        String _textIncluded = (formattables.getSimpleFormattable("_inventoryLocationMaintIncluded")).toString(OutputContextType.VIEW);
        // Joins the localized bucket title, the bucket id and the included title with commas, e.g.
        // bucket id B1 gives "<bucket title>,B1,<included title>".
        includedBox.getAccessibleContext().setAccessibleName(_textBucket + "," + argWrapper.getBucketId() + "," + _textIncluded);
        
        
        // Added after the initial selection, so building the row does not write back to the
        // wrapper. Swing fires both a deselect and a select event on a change; each writes the
        // box's current selection, so the wrapper ends with the new value.
        includedBox.addItemListener(new ItemListener() {
        
            @Override
            public void itemStateChanged(ItemEvent argE) {
                YesNoValue selected = (YesNoValue) includedBox.getSelectedItem();
                argWrapper.setIncludedInLocation(selected.getValue());
            }
             
        });
        
        includedBox.addFocusListener(new FocusAdapter(){
            @Override
            public void focusGained(FocusEvent event) {
                // Scrolls this row into view whenever keyboard focus reaches the box.
                getContentPanel().ensureRowIsVisible(argRow);
            }
            
        });
        
        //Tracking Method Picklist
        final DtvComboBox<Object> trackingBox = new DtvComboBox<Object>();
        trackingBox.setPreferredSize(ENTRY_SIZE);
        
        // Loads the configured tracking-method codes for the current organization. Each code
        // becomes one item, in the order returned.
        List<? extends ICodeValue> trackingMethods = CodeLocator.getCodeValues(ConfigurationMgr.getOrganizationId(), "INV_BUCKET_TRACKING_METHOD");
        ICodeValue foundMethod = null;
        for (ICodeValue trackingMethod : trackingMethods)
        {
            trackingBox.addItem(trackingMethod.getCode());
            // Remembers the code value matching the wrapper's current method. If codes repeat, the
            // last match is kept.
            if(argWrapper.getTrackingMethod().equals(trackingMethod.getCode()))
                foundMethod = trackingMethod;
        }
        
        // When the wrapper's method is not among the codes, only the display falls back to the
        // first item. The item listener is attached later, so the wrapper keeps its original
        // method until the user picks one.
        if(foundMethod != null)
            trackingBox.setSelectedItem(foundMethod.getCode());
        else
            trackingBox.setSelectedIndex(0);

        trackingBox.setFocusable(true);
        trackingBox.setEnabled(modelEditable_);
        trackingBox.setModelEnabled(modelEditable_);

        
        String _textTrackingMethod = (formattables.getSimpleFormattable("_inventoryLocationMaintTrackingMethod")).toString(OutputContextType.VIEW);
        trackingBox.getAccessibleContext().setAccessibleName(_textBucket + "," + argWrapper.getBucketId() + "," + _textTrackingMethod);
        trackingBox.addItemListener(new ItemListener(){

            @Override
            public void itemStateChanged(ItemEvent argE) {
                
                String selected = (String)trackingBox.getSelectedItem();
                argWrapper.setTrackingMethod(selected);
                
            }
            
        });
        
        trackingBox.addActionListener(new ActionListener(){

            @Override
            public void actionPerformed(ActionEvent e) {
                
                // Scrolls one row beyond this one in the direction of travel. With a previous
                // value of 2 and argRow 3, row 4 is made visible; with 5 and 3, row 2. Equal
                // values cause no scroll.
                if(argRow > previousTrackingRowValue)
                    getContentPanel().ensureRowIsVisible(argRow+1);
                else if(argRow < previousTrackingRowValue)
                    getContentPanel().ensureRowIsVisible(argRow-1);
                
                previousTrackingRowValue = argRow;
            }
            
        });
        
        
        // The row groups the three controls and is recorded in entryRows_ and in the content panel
        // together, keeping both in the same order.
        EntryRow entryRow = new EntryRow(bucketIdLabel, includedBox, trackingBox);
        entryRows_.add(entryRow);
        contentPanel_.add(entryRow);
        
        
    }

    /**
     * Builds a fresh header panel on every rebuild from the current model_, which getModel also
     * returns. It must run before update requests focus, because it assigns focusComponent_.
     */
    protected void addHeaderFields()
    {
        PosPanel headerPanel = CF.createPanel();
        // Rows 0 to 3 hold the location fields, row 4 is left blank, and row 5 holds the titles of
        // the bucket columns.
        TableLayout layout = new TableLayout(LAYOUT_COLUMNS, 6); //setup for four cols X 6 rows
        headerPanel.setLayout(layout);

        //Inventory Location Id
        PosLabel locationIdLabel = CF.createLabel();
        locationIdLabel.setFont(LABEL_FONT);
        locationIdLabel.setForeground(Color.DARK_GRAY);
        locationIdLabel.setText(formattables.getSimpleFormattable("_inventoryLocationMaintLocationId").toString(OutputContextType.VIEW));
        headerPanel.add(locationIdLabel, "0, 0, 1, 1");
        
        final PosTextField locationIdField = XST_COMPONENT_FACTORY.createTextField().getTextFieldComponent();
        locationIdField.setPreferredSize(ENTRY_SIZE);
        locationIdField.setRequired(true);
        locationIdField.setEnabled(getModel().isNewLocation());
        locationIdField.setModelEnabled(getModel().isNewLocation());
        
        locationIdField.setFont(ENTRY_FONT);
        String _textLocationField = (formattables.getSimpleFormattable("_locationField")).toString(OutputContextType.VIEW);
        locationIdField.getAccessibleContext().setAccessibleName(_textLocationField);
        
        JFormattedTextField.AbstractFormatter editFormatter = TextFieldFormatterFactory.getInstance().getFormatter(TextFieldInputType.CASE_MIXED);
        // The 60-character limit is applied only when the factory returns a Dtv formatter. Any
        // other formatter is used unchanged.
        if (editFormatter instanceof IDtvTextFormatter) {
            IDtvTextFormatter dtvFormatter = (IDtvTextFormatter) editFormatter;
            dtvFormatter.setParameter("maxCharacters", 60);
        }
        
        locationIdField.setFormatters(new TextFieldFormatters(editFormatter));
        // Set before the listener is attached, so loading the existing id does not push a value
        // back into the model.
        locationIdField.setValue(model_.getLocationId());
        // This final enabled state combines editability and newness, so the id can be changed only
        // on an editable new location.
        locationIdField.setEnabled(modelEditable_ && model_.isNewLocation());
        locationIdField.setModelEnabled(modelEditable_ && model_.isNewLocation());
        
        
        locationIdField.addPropertyChangeListener("value", new PropertyChangeListener() {

            @Override
            public void propertyChange(PropertyChangeEvent argEvt) {
                
                        // Writes the id only for a new location. For an existing location a value
                        // event leaves the model's id untouched.
                        if(getModel().isNewLocation())
                            getModel().setValue("locationId", locationIdField.getValue());                  
            }
            
        });
        headerPanel.add(locationIdField, "1, 0, 2, 1");
       
        
        //Description
        PosLabel locationDescLabel = CF.createLabel();
        locationDescLabel.setFont(LABEL_FONT);
        locationDescLabel.setForeground(Color.DARK_GRAY);
        locationDescLabel.setText(formattables.getSimpleFormattable("_inventoryLocationMaintLocationDesc").toString(OutputContextType.VIEW));
        headerPanel.add(locationDescLabel, "0, 1, 1, 1");
        
        final PosTextField locationDescField = XST_COMPONENT_FACTORY.createTextField().getTextFieldComponent();
        locationDescField.setPreferredSize(ENTRY_SIZE);
        locationDescField.setRequired(true);
        locationDescField.setFont(ENTRY_FONT);
        // Unlike the id field, the description gets a plain mixed-case formatter with no character
        // limit set here.
        locationDescField.setFormatters(new TextFieldFormatters(TextFieldInputType.CASE_MIXED));
        locationDescField.setValue(model_.getLocationDescription());
        locationDescField.setEnabled(modelEditable_);
        locationDescField.setModelEnabled(modelEditable_);
        
        String _textDescField = (formattables.getSimpleFormattable("_descField")).toString(OutputContextType.VIEW);
        locationDescField.getAccessibleContext().setAccessibleName(_textDescField);
        
        locationDescField.addPropertyChangeListener("value", new PropertyChangeListener() {

            @Override
            public void propertyChange(PropertyChangeEvent argEvt) {
                // Writes on every value change, with no new-location check.
                getModel().setValue("locationDescription", locationDescField.getValue());                  
            }
            
        }); 
        headerPanel.add(locationDescField, "1, 1, 2, 1");
        
        
        //System Location
        PosLabel systemLabel = CF.createLabel();
        systemLabel.setFont(LABEL_FONT);
        systemLabel.setForeground(Color.DARK_GRAY);
        systemLabel.setText(formattables.getSimpleFormattable("_inventoryLocationMaintSystemLocation").toString(OutputContextType.VIEW));
        systemLabel.setFocusable(true);
        headerPanel.add(systemLabel, "0, 2, 1, 1");
        

        PosLabel systemFlagLabel = CF.createLabel();
        systemFlagLabel.setFont(MEDIUM_FONT);
        // The system-location value is shown as read-only text. No control is offered to change
        // it.
        systemFlagLabel.setText(model_.getSystemLocation());
        systemFlagLabel.setFocusable(true);
        headerPanel.add(systemFlagLabel, "1, 2, 1, 1");

        
       // Location Active?
        PosLabel activeLabel = CF.createLabel();
        activeLabel.setFont(LABEL_FONT);
        activeLabel.setForeground(Color.DARK_GRAY);
        activeLabel.setText(formattables.getSimpleFormattable("_inventoryLocationMaintLocationActive").toString(OutputContextType.VIEW));
        activeLabel.setFocusable(true);
        headerPanel.add(activeLabel, "0, 3, 1, 1");
 

        final DtvComboBox<Object> activeBox = new DtvComboBox<Object>();
        activeBox.setPreferredSize(ENTRY_SIZE);
        activeBox.addItem(new YesNoValue(Boolean.TRUE));
        activeBox.addItem(new YesNoValue(Boolean.FALSE));
        // The active box reads and writes the model's locationActive through YesNoValue wrappers,
        // mirroring the bucket inclusion boxes.
        activeBox.setSelectedItem(new YesNoValue(model_.getLocationActive()));
        activeBox.setEnabled(modelEditable_ && activeFieldEnabled_);
        activeBox.setModelEnabled(modelEditable_ && activeFieldEnabled_);
        
        activeBox.addItemListener(new ItemListener() {

            @Override
            public void itemStateChanged(ItemEvent argE)
            {
                YesNoValue selected = (YesNoValue) activeBox.getSelectedItem();
                // Stores the Boolean inside the selected YesNoValue under the locationActive
                // property.
                getModel().setValue("locationActive", selected.getValue());                  
            }
            
        }); 
        activeBox.setFocusable(true);
        headerPanel.add(activeBox, "1, 3, 1, 1");


        //row 4 is left empty as a spacer

        //column titles
        
        //Bucket Id
        PosLabel bucketIdLabel = CF.createLabel();
        bucketIdLabel.setFont(LABEL_FONT);
        bucketIdLabel.setForeground(Color.DARK_GRAY);
        bucketIdLabel.setText(formattables.getSimpleFormattable("_inventoryLocationMaintBucketId").toString(OutputContextType.VIEW));
        headerPanel.add(bucketIdLabel, "0, 5, 1, 1");

        //Included Flag
        PosLabel includedLabel = CF.createLabel();
        includedLabel.setFont(LABEL_FONT);
        includedLabel.setForeground(Color.DARK_GRAY);
        includedLabel.setText(formattables.getSimpleFormattable("_inventoryLocationMaintIncluded").toString(OutputContextType.VIEW));
        headerPanel.add(includedLabel, "1, 5, 1, 1");
        
        //Tracking Method Picklist
        PosLabel trackingLabel = CF.createLabel();
        trackingLabel.setFont(LABEL_FONT);
        trackingLabel.setForeground(Color.DARK_GRAY);        
        trackingLabel.setText(formattables.getSimpleFormattable("_inventoryLocationMaintTrackingMethod").toString(OutputContextType.VIEW));
        headerPanel.add(trackingLabel, "2, 5, 1, 1" );        
        
        // Placed at NORTH, so the bucket rows added to CENTER in update scroll beneath a fixed
        // header.
        formPanel_.add(headerPanel, BorderLayout.NORTH);
        
        // The header is added to a panel that may already be showing, so layout and painting are
        // refreshed explicitly.
        headerPanel.revalidate();
        headerPanel.repaint();

        // set the initial focus
        focusComponent_ = model_.isNewLocation() ? locationIdField : locationDescField;
    }

    protected ScrollingContentView getContentPanel()
    {
        return contentPanel_;
    }

    protected List<EntryRow> getEntryRows()
    {
        return entryRows_;
    }
    
    protected InventoryLocationMaintenanceModel getModel()
    {
        return model_;
    }
    
    protected boolean isEditable()
    {
        return modelEditable_;
    }
    
    protected void update()
    {
        // The bucket list is fetched before the rebuild is handed off, and the runnable iterates
        // that same list object.
        final List<InventoryBucketWrapper> buckets = model_.getInventoryBuckets();
        UIServices.invoke(new Runnable()
        {
            @Override
            public void run()
            {
                // Removing everything from formPanel_ drops the old header. Re-adding the content
                // view without a constraint places it in BorderLayout's CENTER.
                formPanel_.removeAll();
                formPanel_.add(getContentPanel().getDisplayComponent());
                
                // Old rows are cleared from both the view and entryRows_, and the scroll-increment
                // flag is reset, so repeated updates never duplicate rows.
                getContentPanel().removeAll();
                getEntryRows().clear();
                unitIncrementAssigned_ = false;

                int index = 0;
                
                // Must come before the loop and the focus request, because it creates the header
                // and assigns focusComponent_.
                addHeaderFields(); //add the location header fields and column titles
                for (InventoryBucketWrapper bucket : buckets) {
                    // The index counts from 0 in list order, matching the row numbers that
                    // ensureRowIsVisible receives from the row listeners.
                    addContentRow(index, bucket);
                    index++;
                }
                
                // Focus goes to the location id for a new location, otherwise to the description.
                getFocusComponent().requestFocusInWindow();
            }
        });
    }

    /**
     * This is the form component class for this form component.
     */
    class DisplayPanel extends PosFormPanel implements IFormComponent<T>
    {
        private static final long serialVersionUID = 1L;

        /**
         * Returns no configuration, and setConfig and both init methods ignore their arguments;
         * all content comes from the outer view.
         */
        public IFormComponentConfig getConfig()
        {
            return null;
        }

        public JComponent getContainer()
        {
            return getDisplayComponent();
        }

        public JComponent getDisplayComponent()
        {
            return this;
        }

        @Override
        public JComponent getFocusComponent()
        {
            // Delegates to the outer view, so the framework receives whichever header field
            // addHeaderFields chose.
            return InventoryBucketView.this.getFocusComponent();
        }

        public void setConfig(IFormComponentConfig argNewValue)
        {
        }

        public void init(IFormComponentConfig argCfg)
        {
            // Default no-op
        }

        public void init(ResolvedFieldConfig argFieidDef)
        {
            // Default no-op
        }

        @Override
        public void setModel(T argModel)
        {
            // Forwarding the model to the outer view triggers a full rebuild through update.
            InventoryBucketView.this.setModel(argModel);
        }
    }

    /**
     * The entry row contains aligned controls for user input.
     */
    private class EntryRow
            extends JComponent
            implements Accessible
    {
        private static final long serialVersionUID = 1L;

        /**
         * Constructor.
         */
        public EntryRow(PosLabel argBucketIdField, DtvComboBox<Object> argIncludedField,
                DtvComboBox<Object> argTrackingMethodField)
        {
            // Four columns by two rows. Each control spans both rows in its own column, so the
            // three controls line up with the header titles.
            TableLayout rowLayout = new TableLayout(LAYOUT_COLUMNS, 2); 

            rowLayout.setGaps(IXstViewComponent.UIRM.getInsets("_gapsCountView"));
            setLayout(rowLayout);

            add(argBucketIdField, "0, 0, 1, 2");
            add(argIncludedField, "1, 0, 1, 2");
            add(argTrackingMethodField, "2, 0, 1, 2");
            
            // The row container itself is skipped in focus traversal, so Tab lands on the combo
            // boxes within it.
            setFocusable(false);
        }

        @Override
        public AccessibleContext getAccessibleContext()
        {
            // The accessible context is created lazily on first request and then reused. It
            // reports the row as a panel.
            if(accessibleContext == null)
            {
                accessibleContext = new XstoreAccessibleComponent();
            }

            return accessibleContext;
        }

        /**
         * Limits the maximum height of the row to its preferred height.
         */
        @Override
        public Dimension getMaximumSize()
        {
            // The width is unbounded but the height is capped at the preferred height, so rows are
            // not stretched vertically to fill spare space.
            return new Dimension(Integer.MAX_VALUE, super.getPreferredSize().height);
        }

        @Override
        protected void paintComponent(Graphics g)
        {
            // The first row painted after a rebuild sets the scroll step to its height, so one
            // step moves by one row. The flag is shared by all rows, so later rows skip this.
            if (!unitIncrementAssigned_)
            {
                getContentPanel().setUnitIncrement(getHeight());
                unitIncrementAssigned_ = true;
            }
            super.paintComponent(g);
        }

        public class XstoreAccessibleComponent
                extends AccessibleJComponent
        {

            private static final long serialVersionUID = 3506025994140769144L;

            /**
             * Constructor.
             */
            public XstoreAccessibleComponent()
            {
                super();
            }

            /* (non-Javadoc)
             * @see javax.swing.JComponent.AccessibleJComponent#getAccessibleRole()
             */
            @Override
            public AccessibleRole getAccessibleRole()
            {
                // Assistive technology sees each row as a panel grouping its labelled combo boxes.
                return AccessibleRole.PANEL;
            }
        }
    }
}
