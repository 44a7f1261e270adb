package dtv.pos.inventory.locator;

import dtv.data2.access.ObjectNotFoundException;
import dtv.i18n.IFormattable;
import dtv.i18n.OutputContextType;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.framework.form.BasicEditModel;
import dtv.pos.framework.form.CodeEnumValueWrapper;
import dtv.pos.framework.form.EditModelField;
import dtv.pos.framework.form.ValueWrapperFactory;
import dtv.pos.iframework.form.ICardinality;
import dtv.pos.iframework.form.IListFieldElementDescr;
import dtv.pos.iframework.form.IValueWrapperFactory;
import dtv.pos.iframework.form.config.IFieldDependencyConfig;
import dtv.pos.iframework.security.ISecuredObjectID;
import dtv.util.DefaultCodeInterface;
import dtv.util.ICodeInterface;
import dtv.util.distance.Distance;
import dtv.util.distance.DistanceUnit;
import dtv.xst.dao.com.CodeLocator;
import dtv.xst.dao.com.ICodeValue;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/****
 * Inventory Locator Form Model
 * 
 */
public class InventoryLocatorModel extends BasicEditModel {
    public static final String ITEM_ID_FIELD = "itemId";
    private static final String DISTANCE_LABEL_FIELD = "distanceLabel";
    private static final String DISTANCE_FIELD = "distanceMagnitude";
    private static final String MIN_QUANTITY_FIELD = "minQuantity";
    private static final String STYLE_ID_FIELD = "styleId";
    /**
     * One wrapper factory is shared by every model instance for the distance list field.
     */
    private static final IValueWrapperFactory distanceWrapperFactory_ =
            ValueWrapperFactory.makeWrapperFactory(CodeEnumValueWrapper.class);
    /**
     * Its null code makes getDistance return null when this option is selected.
     */
    private final ICodeInterface ALL_DISTANCE_OPTION =
            new DefaultCodeInterface(null, "_listSelectionAll.distances", -1);
    private String itemId_;
    private String _styleId;
    private String _distanceLabel;
    private ICodeInterface distanceMagnitude_;
    private BigDecimal minQuantity_;

    /**
     * Creates a new inventory locator model with default description: "Enter Search Criteria"
     */
    public InventoryLocatorModel() {
        this(FF.getTranslatable("_enterSearchCriteria"));
    }

    /**
     * Creates a new inventory locator model using the argument as it's description
     * 
     * @param argDescription
     *            The model description
     */
    public InventoryLocatorModel(IFormattable argDescription) {
        super(FF.getTranslatable("_inventoryLocatorLookUpFormName"), argDescription);
        List<ICodeInterface> distances = new ArrayList<>();
        // Configured distances come first, in the order returned, and the "all" option is always
        // appended last.
        try {
            List<? extends ICodeValue> distanceOptions =
                    CodeLocator.getCodeValues(ConfigurationMgr.getOrganizationId(), "LOCATE_ITEM_DISTANCES");
            distances.addAll(distanceOptions);
        } catch (ObjectNotFoundException e) {
            // no configured distances; only the "all" option is offered
        }
        distances.add(ALL_DISTANCE_OPTION);

        addField(ITEM_ID_FIELD, String.class);
        addField(STYLE_ID_FIELD, String.class);
        addField(DISTANCE_LABEL_FIELD, String.class, 10);
        addField(EditModelField.makeFieldDef(this, DISTANCE_FIELD, ICodeInterface.class, 2,
                (IFieldDependencyConfig) null, ICardinality.OPTIONAL, distances, (IListFieldElementDescr) null,
                distanceWrapperFactory_, (ISecuredObjectID) null));
        addField(MIN_QUANTITY_FIELD, BigDecimal.class);

        initializeFieldState();

        // The list always holds at least the "all" option, so index 0 exists. The default is the
        // first configured distance, or "all" when none is configured.
        ICodeInterface initialDistance = distances.get(0);
        // Set after initializeFieldState; this is the model's starting distance selection.
        setValue(DISTANCE_FIELD, initialDistance);
    }

    /**
     * Determine the selected Distance and return it.
     * 
     * @return null or populated Distance
     */
    public Distance getDistance() {
        Distance distance = null;
        if (distanceMagnitude_ != null && distanceMagnitude_.getCode() != null) {
            // Configured distance codes must be numeric strings, since they are parsed as
            // BigDecimal. For example, code "25" gives a distance of 25 in the default locale's
            // unit.
            BigDecimal distanceMagnitude = new BigDecimal(distanceMagnitude_.getCode());
            DistanceUnit distanceUnit = DistanceUnit.determineDistanceUnit(Locale.getDefault());
            distance = new Distance(distanceMagnitude, distanceUnit);
        }
        return distance;
    }

    /**
     * Generate and return the inventory locator distance label based on the default locale.
     * 
     * @return The distance label
     */
    public String getDistanceLabel() {
        // The label is built once and cached, so a later change of default locale does not alter
        // it.
        if (_distanceLabel == null) {
            IFormattable unitArg = FF.getLiteral(DistanceUnit.determineDistanceUnit(Locale.getDefault()));
            IFormattable label = FF.getTranslatable("_inventoryLocatorDistance", unitArg);
            _distanceLabel = label.toString(OutputContextType.VIEW);
        }

        return _distanceLabel;
    }

    /**
     * Return the selected distance magnitude
     * 
     * @return The selected distance magnitude
     */
    public ICodeInterface getDistanceMagnitude() {
        return distanceMagnitude_;
    }

    /**
     * Return the model item id
     * 
     * @return The item id from the model
     */
    public String getItemId() {
        return itemId_;
    }

    /**
     * Return the minimum quantity
     * 
     * @return The minimum quantity
     */
    public BigDecimal getMinQuantity() {
        return minQuantity_;
    }

    /**
     * Return the model style id
     * 
     * @return The style from the model
     */
    public String getStyleId() {
        return _styleId;
    }

    /**
     * Set the distance magnitude to the argument
     * 
     * @param argDistance
     *            The distance magnitude to set
     */
    public void setDistanceMagnitude(ICodeInterface argDistance) {
        distanceMagnitude_ = argDistance;
    }

    /**
     * Assign the item id to the argument
     * 
     * @param argItemId
     *            The item id to set
     */
    public void setItemId(String argItemId) {
        itemId_ = argItemId;
    }

    /**
     * Set the minimum quantity to the argument
     * 
     * @param argMinQuantity
     *            The minimum quantity to set
     */
    public void setMinQuantity(BigDecimal argMinQuantity) {
        minQuantity_ = argMinQuantity;
    }

    /**
     * Set the style id to the argument.
     * 
     * @param argStyleId
     *            The style id to set
     */
    public void setStyleId(String argStyleId) {
        _styleId = argStyleId;
    }

}
