/*
 * Lets the operator scan the items of the order line details held under
 * ORDER_LINE_DETAILS_TO_PROCESS, and decrements a detail's quantity by one for each scan. On exit
 * it turns the scans into pickup details. When a scanned entry reports isAvailable(), the received
 * detail is split: a copy with the next free detail number takes the scanned quantity, and price,
 * tax and any deposit are divided between the two by quantity. The resulting list replaces the
 * scoped value. If partial updates are not allowed and hasAvailable() is true, a prompt is shown;
 * YES restores quantities and clears the list, while NO returns to scanning.
 */
package dtv.pos.order.op;

import dtv.data2.access.DataFactory;
import dtv.data2.access.impl.DaoState;
import dtv.data2.access.impl.IDataModelImpl;
import dtv.i18n.IFormattable;
import dtv.pos.common.ValueKeys;
import dtv.pos.common.op.AbstractScanItemFromListOp;
import dtv.pos.framework.action.type.XstDataActionKey;
import dtv.pos.iframework.action.IXstDataAction;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.servicex.impl.config.req.ConfigHelper;
import dtv.servicex.impl.config.req.ServiceConfig;
import dtv.servicex.impl.config.req.ServicesConfig;
import dtv.util.config.ConfigUtils;
import dtv.xst.dao.xom.IBalanceModifier;
import dtv.xst.dao.xom.IFulfillmentModifier;
import dtv.xst.dao.xom.IOrderLine;
import dtv.xst.dao.xom.IOrderLineDetail;
import dtv.xst.dao.xom.ISourceModifier;
import dtv.xst.daocommon.LocaleInfo;
import dtv.xst.xom.impl.order.OrderUtils;
import dtv.xst.xom.impl.order.PaymentType;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Optional;

import javax.inject.Inject;

/**
 * Scans list of ordered items.
 */
public class ScanOrderedItemOp extends AbstractScanItemFromListOp<IOrderLineDetail> {

    @Inject private ConfigHelper _serviceConfigHelper;

    @Override
    public String getDefaultPromptKey() {
        return "PICKUP_ITEMS_TO_SCAN";
    }

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        // ERROR_MESSAGE_PROMPT is only entered from handleExit, so this branch handles the answer
        // to the not-fully-scanned prompt; a NO still falls through to the base handling after
        // reprompting.
        if (ERROR_MESSAGE_PROMPT.equals(getOpState()) && argEvent instanceof IXstDataAction) {
            if (XstDataActionKey.YES.equals(((IXstDataAction) argEvent).getActionKey())) {
                return handleExitConfirmation();
            }
            else if (XstDataActionKey.NO.equals(((IXstDataAction) argEvent).getActionKey())) {
                // Go back to the items prompt
                repromptIfNecesary(argEvent);
            }
        }
        return super.handleOpExec(argEvent);
    }

    @Override
    public boolean isOperationApplicable() {
        List orderLineDetails = getScopedValue(ValueKeys.ORDER_LINE_DETAILS_TO_PROCESS);

        // Without a non-empty detail list there is nothing to scan, so the op is skipped.
        return super.isOperationApplicable() && orderLineDetails != null && !orderLineDetails.isEmpty();
    }

    /**
     * Sets the new quantity and rescales price and tax pro rata, for example extended price 30.00,
     * initial 3, new 1 gives unit 10 and 10.00 at two currency digits; argInitQty must be non-zero
     * when either amount is non-zero or the division throws.
     */
    protected void calculateOrderLine(IOrderLineDetail argOrderLine, BigDecimal argInitQty, BigDecimal argNewQty,
            MathContext mc) {
        argOrderLine.setQuantity(argNewQty);
        if (argOrderLine.getExtendedPrice() != null
                && argOrderLine.getExtendedPrice().compareTo(BigDecimal.ZERO) != 0) {
            BigDecimal unitPrice = argOrderLine.getExtendedPrice().divide(argInitQty, mc);
            argOrderLine.setExtendedPrice(unitPrice.multiply(argNewQty)
                    .setScale(LocaleInfo.currencyFractionDigits(), RoundingMode.HALF_UP));
        }
        // Tax keeps six decimals rather than the currency scale, and null or zero amounts are left
        // untouched.
        if (argOrderLine.getTaxAmount() != null && argOrderLine.getTaxAmount().compareTo(BigDecimal.ZERO) != 0) {
            BigDecimal unitTax = argOrderLine.getTaxAmount().divide(argInitQty, mc);
            argOrderLine.setTaxAmount(
                    unitTax.multiply(argNewQty).setScale(6, RoundingMode.HALF_UP));
        }
    }

    /**
     * Copies the listed fulfillment fields onto a new modifier tied to argDetailNum; fields not
     * set here keep their factory defaults.
     */
    protected IFulfillmentModifier cloneFulfillmentModifier(IFulfillmentModifier argModifier, int argDetailNum) {
        IFulfillmentModifier modifier = DataFactory.createObject(IFulfillmentModifier.class);
        modifier.setOrganizationId(argModifier.getOrganizationId());
        modifier.setOrderId(argModifier.getOrderId());
        modifier.setSequence(argModifier.getSequence());
        modifier.setDetailLineNumber(argDetailNum);
        modifier.setLocationId(argModifier.getLocationId());
        modifier.setLocationName1(argModifier.getLocationName1());
        modifier.setLocationName2(argModifier.getLocationName2());
        modifier.setTelephone1(argModifier.getTelephone1());
        modifier.setEmailAddress(argModifier.getEmailAddress());
        modifier.setAddressSequence(argModifier.getAddressSequence());
        modifier.setOrganizationName(argModifier.getOrganizationName());
        modifier.setSalutation(argModifier.getSalutation());
        modifier.setMiddleName(argModifier.getMiddleName());
        modifier.setSuffix(argModifier.getSuffix());
        modifier.setAddress(argModifier.getAddress());
        return modifier;
    }

    /**
     * Quantity and parent line are not copied; the caller attaches the copy to the parent and sets
     * its quantity through calculateOrderLine.
     */
    protected IOrderLineDetail cloneOrderLineDetail(IOrderLineDetail argDetail, int argDetailNum) {
        IOrderLineDetail nOrderLineDetail = DataFactory.createObject(IOrderLineDetail.class);
        nOrderLineDetail.setDetailLineNumber(argDetailNum);
        nOrderLineDetail.setExternalOrderId(argDetail.getExternalOrderId());
        nOrderLineDetail.setItemId(argDetail.getItemId());
        nOrderLineDetail.setFulfillmentType(argDetail.getFulfillmentType());
        nOrderLineDetail.setStatusCode(argDetail.getStatusCode());
        nOrderLineDetail.setUnitPrice(argDetail.getUnitPrice());
        nOrderLineDetail.setExtendedPrice(argDetail.getExtendedPrice());
        nOrderLineDetail.setTaxAmount(argDetail.getTaxAmount());
        nOrderLineDetail.setNotes(argDetail.getNotes());
        nOrderLineDetail.setSelectedShipMethod(argDetail.getSelectedShipMethod());
        nOrderLineDetail.setTrackingNumber(argDetail.getTrackingNumber());
        nOrderLineDetail.setVoid(argDetail.getVoid());
        nOrderLineDetail.setActualShipMethod(argDetail.getActualShipMethod());
        nOrderLineDetail.setDropShip(argDetail.getDropShip());
        nOrderLineDetail.setStatusCodeReason(argDetail.getStatusCodeReason());
        nOrderLineDetail.setStatusCodeReasonNote(argDetail.getStatusCodeReasonNote());
        nOrderLineDetail.setExtendedFreight(argDetail.getExtendedFreight());
        nOrderLineDetail.setCustomizationCharge(argDetail.getCustomizationCharge());
        nOrderLineDetail.setGiftWrap(argDetail.getGiftWrap());
        nOrderLineDetail.setShipAlone(argDetail.getShipAlone());
        nOrderLineDetail.setShipWeight(argDetail.getShipWeight());
        nOrderLineDetail.setLineMessage(argDetail.getLineMessage());
        ((IDataModelImpl) nOrderLineDetail).getDAO().setObjectState(DaoState.INSERT_OR_UPDATE.intVal());
        return nOrderLineDetail;
    }

    /**
     * Same pattern as cloneFulfillmentModifier but with fewer fields, re-keyed to argDetailNum.
     */
    protected ISourceModifier cloneSourceModifier(ISourceModifier argModifier, int argDetailNum) {
        ISourceModifier modifier = DataFactory.createObject(ISourceModifier.class);
        modifier.setOrganizationId(argModifier.getOrganizationId());
        modifier.setOrderId(argModifier.getOrderId());
        modifier.setSequence(argModifier.getSequence());
        modifier.setDetailLineNumber(argDetailNum);
        modifier.setLocationId(argModifier.getLocationId());
        modifier.setLocationName1(argModifier.getLocationName1());
        modifier.setLocationName2(argModifier.getLocationName2());
        modifier.setTelephone1(argModifier.getTelephone1());
        modifier.setEmailAddress(argModifier.getEmailAddress());
        modifier.setAddressSequence(argModifier.getAddressSequence());
        modifier.setAddress(argModifier.getAddress());
        return modifier;
    }

    @Override
    protected String getDefaultErrorPromptKey() {
        return "ITEM_ORDER_PICKUP_NOT_PRESENT";
    }

    @Override
    protected ScanItemInfo getListElement(IOrderLineDetail argItem) {
        // Wraps the detail with its item id and current quantity so the base class can match scans
        // against it.
        return new ScanItemInfo(argItem, argItem.getItemId(), argItem.getQuantity());
    }

    @Override
    protected List<IOrderLineDetail> getManagedItems() {
        @SuppressWarnings("unchecked")
        List<IOrderLineDetail> orderLineDetails = (List) getScopedValue(ValueKeys.ORDER_LINE_DETAILS_TO_PROCESS);
        return orderLineDetails;
    }

    /**
     * Returns one more than the highest existing detail number, so details 1, 2 and 5 give 6, and
     * an empty collection gives 0.
     */
    protected int getNextDetailNumber(IOrderLine argOrderLine) {
        Collection<IOrderLineDetail> curDetails = argOrderLine.getOrderLineDetails();
        int maxDetailPos = -1;
        for (IOrderLineDetail detail : curDetails) {
            if (detail.getDetailLineNumber() > maxDetailPos) {
                maxDetailPos = detail.getDetailLineNumber();
            }
        }
        return maxDetailPos + 1;
    }

    @Override
    protected IOpResponse handleExit() {
        // Blocks a partial exit when the LOCATE setting forbids it; the operator's answer is then
        // processed by handleOpExec.
        if (!isPartialUpdateAllowed() && hasAvailable()) {
            setOpState(ERROR_MESSAGE_PROMPT);
            return HELPER.getPromptResponse("ORDER_SCAN_NOT_FULLY_SCANNED_QUANTITY");
        }

        List<IOrderLineDetail> result = setupQuantitiesPerItem();
        // Nothing scanned to keep, so the op backs up instead of completing.
        if (result.isEmpty()) {
            return HELPER.getBackupResponse();
        }
        setScopedValue(ValueKeys.ORDER_LINE_DETAILS_TO_PROCESS, result);
        return HELPER.completeResponse();
    }

    protected IOpResponse handleExitConfirmation() {
        // Scanning decremented each element's quantity in handleItem, so restoring the initial
        // quantity undoes every scan before leaving.
        _managedItems.forEach(e -> e.getElement().setQuantity(e.getInitialQty()));

        // Make sure no item is saved upon exit
        clearScopedValue(ValueKeys.ORDER_LINE_DETAILS_TO_PROCESS);

        return HELPER.silentErrorResponse();
    }

    @Override
    protected void handleItem(IOrderLineDetail argElement) {
        // Each scan consumes one unit, so a quantity of 3 scanned twice leaves 1.
        argElement.setQuantity(argElement.getQuantity().subtract(BigDecimal.ONE));
    }

    /**
     * Reads the AllowPartialUpdates parameter of the LOCATE service configuration; a missing
     * parameter is passed to ConfigUtils.asBool as null.
     */
    protected boolean isPartialUpdateAllowed() {
        ServicesConfig rootConfig = (ServicesConfig) _serviceConfigHelper.getRootConfig();
        ServiceConfig locateService = rootConfig.getServiceConfig("LOCATE");
        Optional<Object> allowPartialUpdates = Optional.ofNullable(locateService.getParameterValue("AllowPartialUpdates"));

        return ConfigUtils.asBool(allowPartialUpdates.isPresent() ? allowPartialUpdates.get().toString() : null);
    }

    /**
     * Builds the list that replaces ORDER_LINE_DETAILS_TO_PROCESS, holding either a split-off
     * pickup detail or the element itself for each scanned entry.
     */
    protected List<IOrderLineDetail> setupQuantitiesPerItem() {
        List<ScanItemInfo> scannedItems = getScannedItems();
        List<IOrderLineDetail> result = new ArrayList<>();
        MathContext mc = new MathContext(16, RoundingMode.HALF_UP);
        for (ScanItemInfo line : scannedItems) {
            if (line.isAvailable()) {
                IOrderLineDetail received = line.getElement();
                // The next number is read before this iteration's copy is added, and the copy is
                // added before the next iteration, so several details of one parent get distinct
                // numbers.
                int newDetailNumber = getNextDetailNumber(received.getParentOrderLine());

                IOrderLineDetail pickup = cloneOrderLineDetail(received, newDetailNumber);
                // Keeps the detail number of the line the pickup was split from.
                pickup.setDecimalProperty("ORIGINAL_ORDER_LINE_NUM", new BigDecimal(received.getDetailLineNumber()));
                if (received.getFulfillmentModifier() != null) {
                    pickup.setFulfillmentModifier(cloneFulfillmentModifier(received.getFulfillmentModifier(),
                            newDetailNumber));
                }
                if (received.getSourceModifier() != null) {
                    pickup.setSourceModifier(cloneSourceModifier(received.getSourceModifier(), newDetailNumber));
                }
                received.getParentOrderLine().addOrderLineDetail(pickup);

                // The received detail keeps initial minus scanned and the pickup gets the scanned
                // amount, both scaled from the same initial quantity; this must run before the
                // deposit split, which reads the received detail's updated quantity.
                calculateOrderLine(received, line.getInitialQty(), line.getInitialQty().subtract(line.getScanQty()),
                        mc);
                calculateOrderLine(pickup, line.getInitialQty(), line.getScanQty(), mc);

                IBalanceModifier deposit = OrderUtils.getDepositModifier(received);
                if (deposit != null && BigDecimal.ZERO.compareTo(deposit.getAmount()) != 0) {
                    BigDecimal fullDeposit = deposit.getAmount();
                    // Per-unit deposit is rounded to currency digits first, so 10.00 over 3 units
                    // with 1 scanned gives 3.33 times 2 = 6.66 kept and 3.34 moved to the pickup,
                    // which makes the two parts add up to the full deposit.
                    BigDecimal receivedDeposit = fullDeposit
                            .divide(line.getInitialQty(), LocaleInfo.currencyFractionDigits(), RoundingMode.HALF_UP)
                            .multiply(received.getQuantity());
                    deposit.setAmount(receivedDeposit);

                    // The pickup gets its own new DEPOSIT modifier holding the remainder rather
                    // than sharing the received detail's modifier.
                    deposit = DataFactory.createObject(IBalanceModifier.class);
                    deposit.setTypeCode(PaymentType.DEPOSIT.getName());
                    deposit.setAmount(fullDeposit.subtract(receivedDeposit));
                    pickup.addBalanceModifier(deposit);
                }

                result.add(pickup);
            }
            else {
                // In this branch no copy is made: the element itself goes into the result with its
                // quantity reset from the decremented value to the scanned quantity.
                IOrderLineDetail pickup = line.getElement();
                pickup.setQuantity(line.getScanQty());
                result.add(pickup);
            }
        }
        return result;
    }
}
