package dtv.pos.order;

import com.micros.xstore.config.ISingleElementConfigMgr;
import com.micros.xstore.config.localemap.MapEntryType;
import com.micros.xstore.config.localemap.Root;

import dtv.i18n.OutputContextType;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.framework.form.BasicAddressEditModel;
import dtv.pos.framework.form.CodeEnumValueWrapper;
import dtv.pos.framework.form.EditModelField;
import dtv.pos.framework.form.ValueWrapperFactory;
import dtv.pos.iframework.ILocationFactory;
import dtv.pos.iframework.form.ICardinality;
import dtv.pos.iframework.form.IValueWrapperFactory;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.IValidationResultList;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.util.StringUtils;
import dtv.util.distance.Distance;
import dtv.util.distance.DistanceUnit;
import dtv.xst.dao.com.CodeLocator;
import dtv.xst.dao.com.ICodeValue;
import dtv.xst.dao.xom.ILocateItemData;
import dtv.xst.daocommon.ILocationModifier;
import dtv.xst.xom.impl.order.OrderType;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import org.apache.commons.lang3.LocaleUtils;

/**
 * <pre>
 * LocateItemModel class.
 *
 * &lt;P&gt;&lt;B&gt;Description:&lt;/B&gt;
 * &lt;P&gt;Implementation of location data for locating items for orders.
 *
 * &lt;P&gt;&lt;B&gt;Details:&lt;/B&gt;
 * &lt;P&gt;The implementation of ILocateItemData used for collecting location data through the operator provided edit model
 * field values.
 *
 * &lt;P&gt;&lt;B&gt;Examples:&lt;/B&gt;
 * &lt;P&gt;
 *
 * &lt;P&gt;&lt;B&gt;Configuration:&lt;/B&gt;
 * &lt;P&gt;
 * </pre>
 */

@SuppressWarnings("serial")
public class LocateItemModel
        extends BasicAddressEditModel
        implements ILocateItemData {

    /**
     * Field name used for holding the order type.
     */
    public static final String ORDER_TYPE_FIELD = "orderTypeObject";

    /**
     * Field name for recording the magnitude of distance from the location data address over which
     * items contained in the locate item data should be searched for.
     */
    public static final String DISTANCE_MAGNITUDE_FIELD = "distanceMagnitude";

    /**
     * Field name for recording the unit of distance from the location data address over which
     * items contained in the locate item data should be searched for (determined from the view
     * locale).
     */
    public static final String DISTANCE_UNIT_FIELD = "distanceUnit";

    private static final IValueWrapperFactory _decimalWrapper =
            ValueWrapperFactory.makeWrapperFactory(DecimalValueWrapper.class);
    private static final IValueWrapperFactory _codeWrapperFactory =
            ValueWrapperFactory.makeWrapperFactory(CodeEnumValueWrapper.class);

    /**
     * Contains the edit model field value for the search distance.
     */
    private BigDecimal _distanceMagnitude;

    /**
     * Contains the translation key of the distance unit used for this edit model instance.
     */
    private String _distanceUnitTranslationKey;

    /**
     * Contains an object representation for unit of distance used in this edit model instance
     * (allowing association with distance magnitude value without having to split apart the
     * formattable used for the actual edit model field value).
     */
    private DistanceUnit _distanceUnit;

    /**
     * Contains the order type for this edit model data.
     */
    private OrderType _orderType;

    /** Contains the service used for retrieving country information */
    @Inject
    private ILocationFactory _locationFactory;

    /** Contains the configuration service used for localization */
    @Inject
    private ISingleElementConfigMgr<Root, MapEntryType> _localeMapConfigMgr;

    /**
     * Creates the default edit model for capturing locate item data.
     */
    public LocateItemModel() {
        // Field state is initialized after all fields are added and the distance unit is set.
        super(FF.getTranslatable("_orderLocateItemTitle"), FF.getTranslatable("_orderLocateItemMessage"));

        addField(DISTANCE_UNIT_FIELD, String.class, 10);

        // Distance choices come from the LOCATE_ITEM_DISTANCES codes, in their listed order.
        List<BigDecimal> distanceMagnitudes = retrieveDistanceMagnitudes();
        addField(EditModelField.makeFieldDef(this,
                DISTANCE_MAGNITUDE_FIELD,
                BigDecimal.class,
                2,
                null,
                ICardinality.REQUIRED,
                distanceMagnitudes,
                null,
                _decimalWrapper,
                null));

        // The first configured distance is the default; with none configured the magnitude stays
        // null.
        if (!distanceMagnitudes.isEmpty()) {
            setDistanceMagnitude(distanceMagnitudes.get(0));
        }

        // Every order type is offered, but none is preselected, so getOrderType needs one set
        // first.
        List<OrderType> options = Arrays.asList(OrderType.getInstances());
        addField(EditModelField.makeFieldDef(this,
                ORDER_TYPE_FIELD,
                OrderType.class,
                2,
                null,
                ICardinality.REQUIRED,
                options,
                null,
                _codeWrapperFactory,
                null));

        // Sets the unit and its translation key that getDistance and getDistanceUnit depend on.
        establishDistanceUnit();

        initializeFieldState();

        // Country defaults to that of this station's store, then country dependent fields are set
        // up for it.
        setCountry(_locationFactory.getStoreById(_stationState.getRetailLocationId()).getCountry());

        initializeCountryFields();
    }

    /**
     * Creates a locate item data edit model pre-populated with the address of the given modifier.
     */
    public LocateItemModel(ILocationModifier argLocationModifier) {
        // Defaults are built first; only non-empty parts of the modifier's address then replace
        // them.
        this();

        if (argLocationModifier.getLocationAddress() != null) {
            if (!StringUtils.isEmpty(argLocationModifier.getLocationAddress().getCity())) {
                setValue("city", argLocationModifier.getLocationAddress().getCity());
            }
            if (!StringUtils.isEmpty(argLocationModifier.getLocationAddress().getState())) {
                setValue("state", argLocationModifier.getLocationAddress().getState());
            }
            if (!StringUtils.isEmpty(argLocationModifier.getLocationAddress().getPostalCode())) {
                setValue("postalCode", argLocationModifier.getLocationAddress().getPostalCode());
            }
            if (!StringUtils.isEmpty(argLocationModifier.getLocationAddress().getCountry())) {
                setValue("country", argLocationModifier.getLocationAddress().getCountry());
                // Country dependent fields are set up again only when the modifier supplies a
                // country.
                initializeCountryFields();
            }
        }
    }

    /**
     * Returns the requested distance for processing of the look up request in an object based
     * representation.
     */
    @Override
    public Distance getDistance() {
        // The magnitude is paired with the locale derived unit, so 25 in a kilometre locale gives
        // 25 km.
        return new Distance(getDistanceMagnitude(), _distanceUnit);
    }

    /**
     * Returns the magnitude of the requested distance.
     */
    public BigDecimal getDistanceMagnitude() {
        return _distanceMagnitude;
    }

    /**
     * Returns the distance unit as translated for display.
     */
    public String getDistanceUnit() {
        // The key is set in establishDistanceUnit.
        return FF.getTranslatable(_distanceUnitTranslationKey).toString();
    }

    /**
     * Returns the name of the order type.
     */
    @Override
    public String getOrderType() {
        // Fails if no order type has been set yet.
        return _orderType.getName();
    }

    public OrderType getOrderTypeObject() {
        return _orderType;
    }

    /**
     * Updates the distance magnitude field to the one provided.
     */
    public void setDistanceMagnitude(BigDecimal argDistanceMagnitude) {
        _distanceMagnitude = argDistanceMagnitude;
    }

    /**
     * Sets the order type.
     */
    public void setOrderType(String argOrderType) {
        _orderType = OrderType.forName(argOrderType);
    }

    public void setOrderTypeObject(OrderType argOrderType) {
        _orderType = argOrderType;
    }

    /**
     * Validates the data contained in the *Location Lookup edit model and returns a list of results
     * pertaining to the values as currently contained.
     */
    @Override
    public IValidationResultList validate() {
        // Address rules are added to the superclass results.
        IValidationResultList results = super.validate();
        Object city = getValue("city");
        Object state = getValue("state");
        Object postalCode = getValue("postalCode");

        boolean cityStateMissing = false;
        boolean postalCodeMissing = false;

        // Either both city and state or a postal code is needed; city with postal code passes,
        // city alone fails.
        if (city == null || StringUtils.isEmpty(city.toString()) || state == null
                || StringUtils.isEmpty(state.toString())) {
            cityStateMissing = true;
        }
        if (postalCode == null || StringUtils.isEmpty(postalCode.toString())) {
            postalCodeMissing = true;
        }
        if (cityStateMissing && postalCodeMissing) {
            IValidationResult result = SimpleValidationResult.getFailed("_orderLocateItemAddressInfoRequired");
            results.add(result);
        }
        return results;
    }

    protected void establishDistanceUnit() {

        // Find locale.
        MapEntryType mapping =
                _localeMapConfigMgr.getConfigObject(OutputContextType.VIEW.getName());
        // Requires a locale map entry for the VIEW context; its value is parsed as a locale string
        // such as en_US.
        Locale viewLocale = LocaleUtils.toLocale(mapping.getValue());

        _distanceUnit = DistanceUnit.determineDistanceUnit(viewLocale);
        // Only kilometres gets its own key; every other unit is shown as miles.
        if (_distanceUnit.equals(DistanceUnit.km)) {
            _distanceUnitTranslationKey = "_orderDistanceUnitKilometers";
        } else {
            _distanceUnitTranslationKey = "_orderDistanceUnitMiles";
        }
    }

    protected List<BigDecimal> retrieveDistanceMagnitudes() {
        List<? extends ICodeValue> locateDistances = CodeLocator.getCodeValues(ConfigurationMgr
                .getOrganizationId(), "LOCATE_ITEM_DISTANCES");

        // Convert from CodeValues to BigDecimals
        List<BigDecimal> distanceMagnitudes = new ArrayList<>();
        for (ICodeValue codeValue : locateDistances) {
            // Each code must parse as a decimal, so code 10 becomes 10 and a non-numeric code
            // throws NumberFormatException.
            distanceMagnitudes.add(new BigDecimal(codeValue.getCode()));
        }

        return distanceMagnitudes;
    }

}
