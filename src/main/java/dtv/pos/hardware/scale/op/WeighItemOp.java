/*
 * Drives the scale-weighing prompt for a sale line whose item needs a measurement. When prompted,
 * it gathers the item's description, unit of measure, unit price, tax name, sale type and optional
 * tare into a parameter map and asks the active scale to price the item, unless the test harness
 * is running. Scale input reaches handlePromptEvent, which stores the weight, validates it and,
 * once validation completes, writes weight, tare and price onto the current sale line. ACCEPT and
 * RETRY data actions either re-price in weigh-out mode or resend the full pricing request.
 */
package dtv.pos.hardware.scale.op;

import dtv.hardware.IHardwareMgr;
import dtv.hardware.scale.IDtvPricingScaleDevice;
import dtv.hardware.scale.ScaleOperationMode;
import dtv.hardware.scale.event.ScaleErrorInputEvent;
import dtv.hardware.scale.event.ScalePricingInputEvent;
import dtv.hardware.types.DtvHardwareEventType;
import dtv.i18n.FormatterType;
import dtv.i18n.IFormattable;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.action.XstDataAction;
import dtv.pos.framework.action.type.XstDataActionKey;
import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.framework.tax.ITaxHelper;
import dtv.pos.iframework.action.IXstDataAction;
import dtv.pos.iframework.action.IXstDataActionKey;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.event.IXstEventObserver;
import dtv.pos.iframework.event.IXstEventType;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.item.barcode.ItemWeightEntryMethodCode;
import dtv.pos.pricing.IPricingHelper;
import dtv.pos.till.ITillHelper;
import dtv.pos.till.SessionManager;
import dtv.test.ITestHarness;
import dtv.util.TypeSafeMapKey;
import dtv.xst.cleandto.tax.PostalCodeMapping;
import dtv.xst.cleandto.tax.TaxGroupRule;
import dtv.xst.cleandto.tax.TaxLocation;
import dtv.xst.dao.itm.IItem;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trl.SaleItemType;
import dtv.xst.dao.tsn.ISessionWorkstation;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class WeighItemOp extends AbstractPromptOp implements IXstEventObserver {
    /**
     * Registers this op for scale events so that weighing results and scale errors arrive as
     * prompt events.
     */
    private static final IXstEventType[] EVENTS = { DtvHardwareEventType.SCALE_EVENT };
    /**
     * Action keys compared against incoming data actions in handleDataAction; any other key
     * completes the op.
     */
    private static final IXstDataActionKey RETRY = XstDataActionKey.valueOf("RETRY");
    private static final IXstDataActionKey ACCEPT = XstDataActionKey.valueOf("ACCEPT");

    /**
     * Prompt keys: the weigh-out variant is chosen by getDefaultPromptKey when the active scale is
     * in weigh-out mode.
     */
    private String PLACE_ON_SCALE = "PLACE_ON_SCALE";
    private String PLACE_ON_SCALE_WEIGHOUT = "PLACE_ON_SCALE_WEIGHOUT";
    private String SCALE_ERROR = "SCALE_ERROR";

    @Inject
    private IHardwareMgr _hardwareManager;
    @Inject
    private ITaxHelper _taxHelper;
    @Inject
    private IPricingHelper _pricingHelper;
    @Inject
    private ITestHarness _testHarness;
    @Inject
    private ITillHelper _tillHelper;
    @Inject
    private SessionManager _sessionManager;

    /**
     * @see AbstractPromptOp#getDefaultPromptKey()
     */
    @Override
    public String getDefaultPromptKey() {
        // The operation mode is read from the active scale on each call, so a mode change between
        // prompts picks the other prompt key.
        return ScaleOperationMode.WEIGHOUT_SCALE.equals(_hardwareManager.getActiveScale().getOperationMode())
                ? PLACE_ON_SCALE_WEIGHOUT : PLACE_ON_SCALE;
    }

    /**
     * @see IXstEventObserver#getObservedEvents()
     */
    @Override
    public IXstEventType[] getObservedEvents() {
        return EVENTS;
    }

    /**
     * @see AbstractOp#handleOpExec(IXstEvent)
     */
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        // A null event means the op is starting and sends the pricing request; data actions are
        // routed by key, and anything else, such as scale input, is handled as a prompt event.
        return argEvent == null ? handlePromptResponse(argEvent)
                : argEvent instanceof XstDataAction ? handleDataAction((IXstDataAction)argEvent) : handlePromptEvent(argEvent);
    }

    /**
     * @see AbstractPromptOp#handlePromptResponse(IXstEvent)
     */
    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        // Requires a current item in scope, since its options are read straight away.
        IItem item = (IItem)getScopedValue(ValueKeys.CURRENT_ITEM);
        BigDecimal tare = item.getOptions().getTareValue();
        String tareUnitOfMeasureCode = item.getOptions().getTareUnitOfMeasureCode();
        // The first group rule for the item's tax group at the resolved tax location supplies the
        // tax name; the list needs at least one entry, and a null first entry gives an empty tax
        // name.
        TaxGroupRule taxGroupRule = (TaxGroupRule)_taxHelper.getGroupRules(item.getOptions().getTaxGroupId(), getTaxLocation()).get(0);
        BigDecimal enteredPrice = getScopedValue(ValueKeys.ENTERED_ITEM_PRICE);

        Map<TypeSafeMapKey<?>, Object> parameters = new HashMap<>();
        parameters.put(IDtvPricingScaleDevice.KEY_ITEM_DESCRIPTION, item.getDescription());
        parameters.put(IDtvPricingScaleDevice.KEY_ITEM_UNIT_OF_MEASURE_CODE, item.getOptions().getUnitOfMeasureCode());
        // A price already entered for the item takes priority, so an entered price of 2.50 is sent
        // instead of the current item price.
        parameters.put(IDtvPricingScaleDevice.KEY_ITEM_UNIT_PRICE,
                enteredPrice == null ? _pricingHelper.getCurrentItemPrice(item,false).getPrice() : enteredPrice);
        parameters.put(IDtvPricingScaleDevice.KEY_ITEM_TAX_NAME, taxGroupRule != null ? taxGroupRule.getName() : "");
        parameters.put(IDtvPricingScaleDevice.KEY_ITEM_SALE_TYPE, SaleItemType.SALE);

        // Tare goes to the scale only when both value and unit are known; a tare of 0.05 with no
        // unit adds neither key.
        if (tare != null && tareUnitOfMeasureCode != null) {
            parameters.put(IDtvPricingScaleDevice.KEY_TARE, tare);
            parameters.put(IDtvPricingScaleDevice.KEY_TARE_UNIT_OF_MEASURE_CODE, tareUnitOfMeasureCode);
        }

        // If the test harness is not running, then go ahead and request the scales to price the item
        if (!_testHarness.isRunning()) {
            // The prompt below is returned whether or not the request is sent, so under the test
            // harness the prompt still appears without any hardware call.
            _hardwareManager.getActiveScale().priceItem(parameters);
        }

        return HELPER.getPromptResponse(getDefaultPromptKey(), getPromptArgs(argEvent));
    }

    /**
     * @see AbstractPromptOp#isOperationApplicable()
     */
    @Override
    public boolean isOperationApplicable() {
        ISaleReturnLineItem lineItem = getScopedValue(ValueKeys.CURRENT_SALE_LINE);
        // With a context present, the op only applies when the sale line type code matches the
        // context name, ignoring case.
        String contextKey = getContextDescriptor() != null ? getContextDescriptor().getContext().getName() : null;
        // The weight falls back to the item's initial sale quantity, so an item with an initial
        // quantity of 1 already has a weight and the op does not apply.
        BigDecimal weight = getScopedValue(ValueKeys.ENTERED_ITEM_WEIGHT) != null ? getScopedValue(ValueKeys.ENTERED_ITEM_WEIGHT)
                : lineItem.getItem() != null ? lineItem.getItem().getOptions().getInitialSaleQuantity() : null;
        // Applies only to a line with an item that requires measurement, has no known weight, and
        // only when a scale is present.
        return lineItem.getItem() != null && lineItem.getItem().getMeasurementRequired() && weight == null
                && (contextKey == null || lineItem.getSaleReturnLineItemTypeCode().equalsIgnoreCase(contextKey))
                && _hardwareManager.isScalePresent();
    }

    /**
     * @see AbstractPromptOp#getErrorPromptKey()
     */
    @Override
    protected String getErrorPromptKey() {
        return SCALE_ERROR;
    }

    /**
     * @see AbstractPromptOp#getPromptArgs(IXstEvent)
     */
    @Override
    protected IFormattable[] getPromptArgs(IXstEvent argEvent) {
        ISaleReturnLineItem lineItem = getScopedValue(ValueKeys.CURRENT_SALE_LINE);
        // Prompt arguments are the line's description, its unit price formatted as money, and the
        // item's unit of measure formatted as a per-unit symbol.
        IFormattable itemDescription = _formattables.getSimpleFormattable(lineItem.getItemDescription());
        IFormattable money = _formattables.getSimpleFormattable(lineItem.getUnitPrice(), FormatterType.MONEY);
        IFormattable unit = _formattables.getSimpleFormattable(lineItem.getItem().getOptions().getUnitOfMeasureCode(),
                FormatterType.UNIT_OF_MEASURE_SYMBOL_PER_UNIT);
        return new IFormattable[] { itemDescription, money, unit };
    }

    /**
     * Gets the tax location from the workstation's temporary store postal code, falling back to the retail
     * location.
     * 
     * @return The tax location
     */
    protected TaxLocation getTaxLocation() {
        // A postal code stored on the session workstation takes priority over the store's retail
        // location when choosing the tax location.
        ISessionWorkstation currentWorkstation = _tillHelper.getSessionWorkstation(_sessionManager.getSession(), true);
        String postalCode = currentWorkstation.getStringProperty("TEMP_STORE_POSTAL_CODE");

        if (postalCode != null) {
            List<PostalCodeMapping> taxLocations = _taxHelper.getTaxLocationByPostalCode(postalCode);
            if (taxLocations != null && !taxLocations.isEmpty()) {
                // When several mappings match the postal code, the first one is used.
                return taxLocations.get(0).getPostalTaxLocation();
            }
        }

        // Used when no workstation postal code is set or it maps to no tax location.
        return _taxHelper.getTaxLocationByRetailLocation(_stationState.getRetailLocationId());
    }

    /**
     * @see AbstractPromptOp#handleDataAction(IXstDataAction)
     */
    @Override
    protected IOpResponse handleDataAction(IXstDataAction argEvent) {
        // ACCEPT re-prices only in weigh-out mode, while RETRY rebuilds and resends the full
        // parameter map.
        if (ACCEPT.equals(argEvent.getActionKey())) {
            return handleWeighOutResponse(argEvent);
        } else if (RETRY.equals(argEvent.getActionKey())) {
            return handlePromptResponse(argEvent);
        } else {
            return HELPER.completeResponse();
        }
    }

    /**
     * @see AbstractPromptOp#handlePromptEvent(IXstEvent)
     */
    @Override
    protected IOpResponse handlePromptEvent(IXstEvent argEvent) {
        // Events that are neither scale pricing nor scale error, or pricing input missing weight
        // or price, produce a silent error and leave the line untouched.
        IOpResponse result = HELPER.silentErrorResponse();
        if (argEvent instanceof ScalePricingInputEvent) {
            ScalePricingInputEvent input = (ScalePricingInputEvent)argEvent;

            if (input.getWeight() != null && input.getPrice() != null) {
                // The weight is put in scope before runValidationCheck and cleared again if
                // validation does not complete, so a rejected reading leaves no entered weight
                // behind.
                setScopedValue(ValueKeys.ENTERED_ITEM_WEIGHT, input.getWeight());
                result = runValidationCheck(argEvent, getErrorPromptKey());

                if (result.getOpStatus().isComplete()) {
                    ISaleReturnLineItem lineItem = getScopedValue(ValueKeys.CURRENT_SALE_LINE);
                    // Quantity and quantity to allocate both take the weight, and the extended
                    // amount is the scale's price, so a reading of 1.25 priced at 3.75 sets
                    // quantity 1.25 and extended amount 3.75 without recomputing.
                    lineItem.setQuantity(input.getWeight());
                    lineItem.setQuantityToAllocate(input.getWeight());
                    lineItem.setWeightEntryMethodCode(ItemWeightEntryMethodCode.SCALE.name());
                    lineItem.setTareType(input.getTareType());
                    lineItem.setTareValue(input.getTare());
                    lineItem.setTareUnitOfMeasureCode(input.getTareUnitOfMeasureCode());
                    lineItem.setExtendedAmount(input.getPrice());
                } else {
                    clearScopedValue(ValueKeys.ENTERED_ITEM_WEIGHT);
                }
            }
        } else if (argEvent instanceof ScaleErrorInputEvent) {
            // The scale error's translation key becomes the single argument of the error prompt.
            result = HELPER.getPromptResponse(getErrorPromptKey(), new IFormattable[] { _formattables
                    .getSimpleFormattable(((ScaleErrorInputEvent)argEvent).getError().getTranslationKey()) });
        }

        return result;
    }

    /**
     * Prices the item when the scale is in weigh out mode and prompts again.
     *
     * @param argEvent The accept action event
     * @return The prompt response
     */
    protected IOpResponse handleWeighOutResponse(IXstEvent argEvent) {
        // If the test harness is not running and we are in weigh out mode, then go ahead and request the
        // scales to price the item
        if (!_testHarness.isRunning()
                && ScaleOperationMode.WEIGHOUT_SCALE.equals(_hardwareManager.getActiveScale().getOperationMode())) {
            // In weigh-out mode the scale is asked to price again with no parameters, after which
            // the default prompt is shown again.
            _hardwareManager.getActiveScale().priceItem();
        }
        return HELPER.getPromptResponse(getDefaultPromptKey(), getPromptArgs(argEvent));
    }
}
