package dtv.pos.inventory.op;

import dtv.data2.access.DataFactory;
import dtv.data2.access.IDataModel;
import dtv.i18n.FormatterFactory;
import dtv.i18n.IFormattable;
import dtv.i18n.OutputContextType;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.action.XstDataAction;
import dtv.pos.framework.action.type.XstDataActionKey;
import dtv.pos.framework.action.type.XstDataActionType;
import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.framework.op.req.SecurityResponse;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.util.NumberUtils;
import dtv.util.crypto.EncString;
import dtv.xst.dao.inv.IStockLedger;
import dtv.xst.daocommon.IInventoriedLineItem;
import dtv.xst.daocommon.IInventoryLocationModifier;

import java.math.BigDecimal;
import java.util.List;

import javax.inject.Inject;

import oracle.retail.xstore.inv.impl.InventoryConstants;

/**
 * Prompts the user for the quantity of this item at a given location that will be processed. Derived classes supply
 * the inventory location modifier type, action code and destination bucket used for the processing.
 *
 *
 */
public abstract class AbstractPromptLocationQuantityOp extends AbstractPromptOp {
    @Inject private FormatterFactory _formatters;
    @Inject private SysConfigAccessor _sysConfig;

    /** {@inheritDoc} */
    @Override
    public String getDefaultPromptKey() {
        return "ITEM_QUANTITY_TO_ALLOCATE";
    }

    /** {@inheritDoc} */
    @Override
    public IOpResponse
    handleOpExec(IXstEvent argEvent) {
        IOpResponse retVal = null;
        // Every path expects a current inventoried line item in scope.
        IInventoriedLineItem lineItem = (IInventoriedLineItem) getScopedValue(ValueKeys.CURRENT_INVENTORIED_LINE_ITEM);

        // handle what to do after the error is displayed
        if (ERROR_MESSAGE_PROMPT.equals(getOpState())) {
            // a serialized item or a single unit was never prompted for
            if (lineItem.getItem().getSerializedItem()
                    || NumberUtils.equivalent(lineItem.getQuantityToAllocate(), BigDecimal.ONE)) {
                // we dont have anything to do here - just complete
                return HELPER.completeResponse();
            }

        }

        // a prompt is already in progress
        if (getOpState() != null) {
            // Once a prompt is underway, the base prompt handling takes over.
            return super.handleOpExec(argEvent);
        }

        // if the item is in a pending location
        if (((IStockLedger) getScopedValue(ValueKeys.SELECTED_STOCK_LOCATION)).getInvLocationId().equals("MOVEMENT_PENDING")) {
            // Stock already in MOVEMENT_PENDING is never prompted for. The whole quantity to
            // allocate goes to a pending modifier.
            return handlePending();
        }

        // check if there's only one or not
        Boolean determinateLocation = (Boolean) getScopedValue(ValueKeys.DETERMINATE_INV_LOC_LIST);
        // A missing flag counts as an ambiguous location list.
        boolean determinateList = determinateLocation == null ? false : determinateLocation.booleanValue();

        // get flag - prompt choice
        InventoryConstants.InventoryLocationPromptMethod promptMethod = InventoryConstants.InventoryLocationPromptMethod
        .valueOf(_sysConfig.getInventoryLocationPromptMethod());

        // The configured value must exactly match a prompt method name, because enum valueOf
        // rejects anything else. With NEVER, or AMBIGUOUS with one determinate location, the whole
        // quantity to allocate is used as if the user had entered it.
        if (InventoryConstants.InventoryLocationPromptMethod.NEVER.equals(promptMethod)
        || (InventoryConstants.InventoryLocationPromptMethod.AMBIGUOUS.equals(promptMethod) && determinateList)) {
            // no prompting: move the quantity for allocation to scope
            setOpState(POST_PROMPT);
            setScopedValue(ValueKeys.QUANTITY_FROM_INV_LOC, lineItem.getQuantityToAllocate());
            // send the current event because we've faked the user's behavior
            retVal = handlePromptResponse(argEvent);
        } else {
            if (lineItem.getItem().getSerializedItem()
                    || NumberUtils.equivalent(lineItem.getQuantityToAllocate(), BigDecimal.ONE)) {
                // A serialized item or a single unit is never prompted. An ACCEPT event carrying 1
                // is passed through the base handling as the user's answer.
                setOpState(POST_PROMPT);

                // auto fill the accept event with quantity 1
                IXstEvent event = new XstDataAction(XstDataActionType.STANDARD, XstDataActionKey.ACCEPT);
                event.setData(BigDecimal.ONE);
                // send event back to handler as we have faked the user's behavior
                retVal = super.handleOpExec(event);
            } else {
                // prompt the user for the quantity
                if (InventoryConstants.InventoryLocationPromptMethod.ALWAYS.equals(promptMethod)
                || (InventoryConstants.InventoryLocationPromptMethod.AMBIGUOUS.equals(promptMethod) && !determinateList)) {
                    retVal = super.handleOpExec(argEvent);
                }
            }
        }
        return retVal;
    }

    /**
     * Template method for defining the action code value to be stored in the inventoried location.
     *
     * @return the action code to be used in located inventory counts
     */
    protected abstract String
    getActionCode();

    /**
     * Template method for supplying symbolic bucket id for target of inventory count updates.
     *
     * @return the symbolic bucket id used for updating inventory counts
     */
    protected abstract String
    getDestinationBucketId();

    /**
     * Template method used by derived class to specify which type of inventory location modifier should be used to
     * create processed quantity information.
     *
     * @return Class of derived interface for {@link IInventoryLocationModifier}
     */
    protected abstract Class<? extends IDataModel> getInventoryModifierClass();

    /** {@inheritDoc} */
    @Override
    protected IFormattable[]
    getPromptArgs(IXstEvent argEvent) {
        IInventoriedLineItem lineItem = (IInventoriedLineItem) getScopedValue(ValueKeys.CURRENT_INVENTORIED_LINE_ITEM);
        // The quantity to allocate is formatted as a decimal for display in the prompt.
        String arg = _formatters.getDecimalFormatter().format(lineItem.getQuantityToAllocate(), OutputContextType.VIEW);
        return new IFormattable[] {
            _formattables.getLiteral(arg)
        };
    }

    /**
     * Processes quantity for pending items.
     *
     * @return a complete response
     */
    protected IOpResponse handlePending() {
        IInventoriedLineItem lineItem = (IInventoriedLineItem) getScopedValue(ValueKeys.CURRENT_INVENTORIED_LINE_ITEM);
        String serialNumber = EncString.getSensitiveData(getScopedValue(ValueKeys.ENTERED_SERIAL_NUMBER));
        IStockLedger locationData = (IStockLedger) getScopedValue(ValueKeys.SELECTED_STOCK_LOCATION);

        List<? extends IInventoryLocationModifier> mods = lineItem.getNewInventoryLocationModifiers();
        IInventoryLocationModifier pendingMod = null;

        // Quantity-change subclasses always get a new modifier instead of adding to an existing
        // pending one.
        if (!isQuantityChange()) {
            for (IInventoryLocationModifier mod : mods) {
                // The first modifier whose source is MOVEMENT_PENDING is reused.
                if (mod.getSourceLocationId().equals("MOVEMENT_PENDING")) {
                    pendingMod = mod;
                    break;
                }
            }
        }

        if (pendingMod != null) {
            // add to an existing pending modifier
            pendingMod.setItemId(lineItem.getItemId());
            // The quantities add up. An existing 2 plus 3 to allocate gives 5. The serial number
            // of the existing modifier is left as it was.
            pendingMod.setQuantity(pendingMod.getQuantity().add(lineItem.getQuantityToAllocate()));

        } else {
            // create a pending modifier and associate with the line item
            IInventoryLocationModifier newMod = (IInventoryLocationModifier) DataFactory
                    .createObject(getInventoryModifierClass());

            newMod.setActionCode(getActionCode());
            newMod.setItemId(lineItem.getItemId());
            newMod.setQuantity(lineItem.getQuantityToAllocate());
            newMod.setSerialNumber(serialNumber);
            // This path is reached only when the selected location is MOVEMENT_PENDING. Source and
            // destination location are then both MOVEMENT_PENDING, and only the bucket can differ.
            newMod.setDestinationLocationId("MOVEMENT_PENDING");
            newMod.setDestinationBucketId(getDestinationBucketId());
            newMod.setSourceLocationId(locationData.getInvLocationId());
            newMod.setSourceBucketId(locationData.getBucketId());
            lineItem.addInventoryLocationModifier(newMod);
        }

        // the whole quantity has been allocated
        lineItem.setQuantityToAllocate(BigDecimal.ZERO);

        return HELPER.completeResponse();
    }

    /**
     * Set the quantity being processed into scope. This value gets set into scope as
     * <code>ValueKeys.QUANTITY_FROM_INV_LOC</code>.
     *
     * @param argEvent The event containing the prompt data.
     */
    @Override
    protected IOpResponse handlePromptEvent(IXstEvent argEvent) {
        // The entered quantity is put in scope before the base class continues the prompt flow.
        BigDecimal quantityToProcess = getBigDecimal(argEvent);
        setScopedValue(ValueKeys.QUANTITY_FROM_INV_LOC, quantityToProcess);
        return super.handlePromptEvent(argEvent);
    }

    /**
     * If security fails, the quantity prompt is run again unless the item is serialized or the quantity to allocate is
     * one.
     *
     * @param argEvent The user triggered event the drove us down this path.
     * @param argResponse The security response that let us to this failure.
     * @return complete for a serialized item or a single unit, otherwise the result of prompting again
     */
    @Override
    protected IOpResponse
    handleSecurityFailure(IXstEvent argEvent, SecurityResponse argResponse) {
        IInventoriedLineItem lineItem = (IInventoriedLineItem) getScopedValue(ValueKeys.CURRENT_INVENTORIED_LINE_ITEM);

        // Clearing the state makes handleOpExec start over instead of handing off to the prompt in
        // progress.
        setOpState(null);
        // Only quantities that would actually be prompted loop back into the prompt. Serialized
        // items and a quantity of one complete.
        if (!lineItem.getItem().getSerializedItem()
                && NumberUtils.nonNull(lineItem.getQuantityToAllocate()).compareTo(BigDecimal.ONE) != 0) {
            // loop back into prompt mode
            return handleOpExec(argEvent);
        }

        return HELPER.completeResponse();
    }

    /**
     * Method used to determine whether or not the quantity specified by derived type represents a change in quantity
     * that should be recorded as a distinct inventory location modifier. Default implementation returns false, but
     * classes that specified an update to the quantity of an existing movement subject are expected to override and
     * return a true value. This determination will affect the handling of quantity adjustments when a relevant location
     * modifier has already been assigned to retailed transaction line item.
     *
     * @return true if prompted quantity represents a quantity change to existing inventory location modifier; other wise
     * false
     */
    protected boolean
    isQuantityChange() {
        // With the default of false, pending quantities are added to an existing pending modifier.
        return false;
    }
}
