/*
 * Builds or reuses a correcting sale line when a customer item account line is cancelled, picked
 * up, escrow-cancelled or has its quantity changed. handleOpExec reads the activity code, account
 * detail and original sale line from scope, first filling a missing serial number on serialized
 * items from a received inventory document line. createNewSaleLineItemForPriceModification then
 * creates the new line, or reuses the original if it already sits in the current retail sale,
 * copies the original into it with a reason code chosen by activity, and binds it to the detail.
 * For cancel and quantity changes it reverses the on-hand inventory move of an earlier
 * quantity-setting activity. It then sets the line status, optionally records an account activity
 * and puts the resulting line back into CURRENT_SALE_LINE for later operations.
 */
package dtv.pos.customer.account.op;

import dtv.data2.access.DataFactory;
import dtv.data2.access.ObjectNotFoundException;
import dtv.pos.common.TransactionType;
import dtv.pos.common.ValueKeys;
import dtv.pos.customer.account.CustomerAccountHelper;
import dtv.pos.customer.account.CustomerAccountSerializedItemsUtils;
import dtv.pos.customer.account.ICustomerAccountType;
import dtv.pos.customer.account.type.CustomerAccountType;
import dtv.pos.customer.account.type.CustomerItemAccountActivityCodeType;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.register.AbstractCreateTransactionAsNeededOp;
import dtv.pos.register.ItemLocator;
import dtv.util.DateUtils;
import dtv.xst.dao.cat.ICustomerItemAccount;
import dtv.xst.dao.cat.ICustomerItemAccountActivity;
import dtv.xst.dao.cat.ICustomerItemAccountDetail;
import dtv.xst.dao.inv.IInventoryDocumentLineItem;
import dtv.xst.dao.inv.IInventoryMovementPending;
import dtv.xst.dao.inv.IInventoryMovementPendingDetail;
import dtv.xst.dao.inv.InventoryMovementPendingId;
import dtv.xst.dao.trl.CorrectionModifierReasonCode;
import dtv.xst.dao.trl.IRetailInventoryLocationModifier;
import dtv.xst.dao.trl.IRetailTransaction;
import dtv.xst.dao.trl.IRetailTransactionLineItem;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trl.RetailTransactionLineItemId;
import dtv.xst.dao.trl.SaleItemType;
import dtv.xst.dao.trn.PosTransactionId;
import dtv.xst.daocommon.IInventoryLocationModifier;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.inject.Inject;

/**
 * This Operation is used on completion of Selection of an Item And Price Modification for the Customer Account
 * Category.
 *
 * <p>
 * This operation checks for Sale Return Line Item and appropriately calls other methods in
 * CustomerAccountHelper
 * class.
 * </p>
 */
public class CreateCustAcctItemUponModificationOp extends AbstractCreateTransactionAsNeededOp<IRetailTransaction> {
    /**
     * Flag that indicates if an activity should be generated.
     */
    protected boolean _createActivity = true;
    /**
     * Supplies the current account lookup and the recording of account activities.
     */
    @Inject
    private CustomerAccountHelper _accountHelper;
    /**
     * Supplies the serial-number map and the received document line lookup for serialized items.
     */
    @Inject
    private CustomerAccountSerializedItemsUtils _accountSNUtils;

    /**
     * Constructor
     */
    public CreateCustAcctItemUponModificationOp() {
        // Binds this operation to the retail sale transaction type.
        super(true, TransactionType.RETAIL_SALE);
    }

    /**
     * Handler for the event. It sets the status of the lineitem and corresponding account activity, as defined by
     * the current account activity code, which is one of the values defined in the enumeration
     * CustomerItemAccountActivityCodeType.
     */
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        CustomerItemAccountActivityCodeType activityType = (CustomerItemAccountActivityCodeType) getScopedValue(
                ValueKeys.CURRENT_ACCOUNT_ACTIVITY_CODE);
        ICustomerItemAccountDetail detail = (ICustomerItemAccountDetail) getScopedValue(
                ValueKeys.CURRENT_ACCOUNT_DETAIL);
        // The serial-number step and the correction step both need this line and the detail; if
        // either is missing, the operation completes without changing anything.
        ISaleReturnLineItem origSaleItem = (ISaleReturnLineItem) getScopedValue(ValueKeys.CURRENT_SALE_LINE);

        // Only serialized items that have no serial number yet are filled in from inventory.
        if (origSaleItem != null && detail != null && origSaleItem.getItem().getSerializedItem()
                && origSaleItem.getSerialNumber() == null) {
            _accountSNUtils.itemSerialNumbersMapCreateInvalid(detail.getParentCustItemAccount());
            // Looks for the inventory document line through which this item was received at the
            // current store for this account detail.
            IInventoryDocumentLineItem receivedLineItem = _accountSNUtils.getReceivedDocumentLineItem(detail,
                    origSaleItem, _stationState.getRetailLocationId());
            if (receivedLineItem != null) {
                // The received line's serial string goes onto the original line and into the
                // serial map under the received item's ID; if no received line is found, the
                // serial stays empty.
                origSaleItem.setSerialNumber(receivedLineItem.getSerialNumbersString());
                _accountSNUtils.itemSerialNumbersMapAddItem(receivedLineItem.getItemId(),
                        receivedLineItem.getSerialNumbersString());
            }
        }

        if (origSaleItem != null && detail != null) {
            // The account type is resolved from the detail's account code, so the reason codes and
            // the sale item type follow the account the detail belongs to.
            ICustomerAccountType accountType = CustomerAccountType.forName(detail.getCustAccountCode());
            createNewSaleLineItemForPriceModification(origSaleItem, accountType, activityType, detail);
        }
        // Completes even when no line was processed.
        return HELPER.completeResponse();
    }

    /**
     * Whether a customer item activity record should be created
     *
     * @return the createActivity
     */
    public boolean isCreateActivity() {
        // Defaults to true unless the CreateActivity parameter turns it off.
        return _createActivity;
    }

    /**
     * Set operation-specific configuration data
     *
     * @param argName
     *            Name of the parameter
     * @param argValue
     *            Value of the parameter
     */
    @Override
    public void setParameter(String argName, String argValue) {
        if ("CreateActivity".equalsIgnoreCase(argName)) {
            // Boolean.valueOf gives true only for "true" in any letter case; any other value,
            // including null, turns activity creation off.
            _createActivity = Boolean.valueOf(argValue);
        } else {
            // All other parameter names are handled by the superclass.
            super.setParameter(argName, argValue);
        }
    }

    /**
     * Invoked in the case of a price modification.
     */
    protected void createNewSaleLineItemForPriceModification(ISaleReturnLineItem origSaleItem,
            ICustomerAccountType accountType, CustomerItemAccountActivityCodeType activityType,
            ICustomerItemAccountDetail detail) {
        // A non-null result is the original line itself, which already belongs to the current
        // sale, so it is changed in place and no second line or reason code is created.
        ISaleReturnLineItem newLineItem = findExistingNewSaleLineItem(origSaleItem);
        if (newLineItem == null) {
            CorrectionModifierReasonCode reasonCode = null;
            // The new line's sale item type is the one whose name matches the account type's name.
            newLineItem = getSaleLineItem(origSaleItem, SaleItemType.forName(accountType.getName()));
            newLineItem.setEndDateTimestamp(DateUtils.getNewDate());
            // The line is added to the transaction before the copy, with an end timestamp of now.
            getTransaction().addRetailTransactionLineItem(newLineItem);
            // CANCEL and CANCEL_ESCROW use the account type's cancel reason, PICKUP its pickup
            // reason and MODIFY_QUANTITY the fixed RESUME code; any other or null activity leaves
            // the reason null.
            if (CustomerItemAccountActivityCodeType.CANCEL.equals(activityType)) {
                if (accountType != null) {
                    reasonCode = accountType.getCancelReasonCode();
                }
            } else if (CustomerItemAccountActivityCodeType.PICKUP.equals(activityType)) {
                if (accountType != null) {
                    reasonCode = accountType.getPickupReasonCode();
                }
            } else if (CustomerItemAccountActivityCodeType.MODIFY_QUANTITY.equals(activityType)) {
                reasonCode = CorrectionModifierReasonCode.RESUME;
            } else if (CustomerItemAccountActivityCodeType.CANCEL_ESCROW.equals(activityType)) {
                if (accountType != null) {
                    reasonCode = accountType.getCancelReasonCode();
                }
            }
            // From here on, the line returned by the copy is the one used, and the detail is
            // pointed at it.
            newLineItem = ItemLocator.getLocator().copySaleLineItem(newLineItem, origSaleItem, reasonCode, true);
            detail.setRetailLineItem(newLineItem);
        }

        // Only cancels and quantity changes return stock; pickups and escrow cancels leave
        // inventory modifiers untouched.
        if (CustomerItemAccountActivityCodeType.CANCEL.equals(activityType)
                || CustomerItemAccountActivityCodeType.MODIFY_QUANTITY.equals(activityType)) {
            ICustomerItemAccountActivity lastActivityOnQuantity = getLastSavedActivityOnQty(detail);
            if (lastActivityOnQuantity != null) {
                ISaleReturnLineItem lastQtyLine = getItemAccountActivitySaleLineItem(
                        lastActivityOnQuantity);
                // A non-null modifier implies lastQtyLine was found, because getModifierToRevert
                // returns null for a null line.
                IInventoryLocationModifier originalMod = getModifierToRevert(lastQtyLine);
                if (originalMod != null) {
                    handleInventoryLocationModifierForCancel(originalMod, lastQtyLine, newLineItem);
                    // The account's last activity date is updated only when an inventory reversal
                    // was actually added.
                    ICustomerItemAccount account = (ICustomerItemAccount) _accountHelper
                            .getCurrentAccount((ICustomerAccountType) getScopedValue(ValueKeys.CURRENT_ACCOUNT_TYPE));
                    if (account != null) {
                        account.setLastActivityDate(_transDateProvider.getDate());
                    }
                }
            }
        }
        // The status code is the activity's name, so a cancelled line carries the CANCEL name.
        if (CustomerItemAccountActivityCodeType.CANCEL.equals(activityType) && newLineItem != null) {
            newLineItem.setLineItemStatusCode(CustomerItemAccountActivityCodeType.CANCEL.getName());
        } else if (CustomerItemAccountActivityCodeType.CANCEL_ESCROW.equals(activityType) && newLineItem != null) {
            newLineItem.setLineItemStatusCode(CustomerItemAccountActivityCodeType.CANCEL_ESCROW.getName());
        }
        // The activity records the detail, the activity type and the line that now stands for the
        // change.
        if (_createActivity && activityType != null) {
            _accountHelper.addAccountItemActivity(detail, activityType, newLineItem);
        }
        // Replacing the scoped line lets later operations in the chain work on the correcting line
        // instead of the original.
        setScopedValue(ValueKeys.CURRENT_SALE_LINE, newLineItem);
    }

    /**
     * Looks to see if the current transaction already contains a "new" sales lineitem which should be reused as opposed
     * to starting from scratch.
     *
     *
     * @return already created ISaleReturnLineItem if one exists; otherwise, null
     */
    protected ISaleReturnLineItem findExistingNewSaleLineItem(ISaleReturnLineItem saleLineItem) {
        // Reuse is decided by object equality between the line's parent transaction and the
        // current retail sale; a line with no parent or from another transaction gives null.
        IRetailTransaction trans = _transactionScope.getTransaction(TransactionType.RETAIL_SALE);
        if (trans != null && saleLineItem.getParentTransaction() != null
                && saleLineItem.getParentTransaction().equals(trans)) {
            return saleLineItem;
        }

        return null;
    }

    /**
     * This method returns the newSaleReturnLinieItem corresponding to the passed ICustomerItemAccountActivity object
     */
    protected ISaleReturnLineItem getItemAccountActivitySaleLineItem(ICustomerItemAccountActivity lastActivity) {
        // Rebuilds the key of the sale line that recorded the activity from the activity's store,
        // date, workstation, transaction and line numbers.
        RetailTransactionLineItemId lastLineId = new RetailTransactionLineItemId();
        lastLineId.setRetailLocationId(lastActivity.getRetailLocationId());
        lastLineId.setBusinessDate(lastActivity.getBusinessDate());
        lastLineId.setWorkstationId(lastActivity.getWorkstationId());
        lastLineId.setTransactionSequence(lastActivity.getTransSequence());
        // The activity's line sequence is narrowed to int to fit the line item key.
        lastLineId.setRetailTransactionLineItemSequence((int) lastActivity.getTransLineItemSeq());

        IRetailTransactionLineItem lineItem = DataFactory.getObjectByIdNoThrow(lastLineId);
        // If nothing is found, the instanceof test fails and null is returned, the same as for a
        // line that is not a sale/return line.
        if (lineItem instanceof ISaleReturnLineItem) {
            return (ISaleReturnLineItem) lineItem;
        }

        return null;

    }

    /**
     * Start searching backwards for the last activity that has modified the quantity of the account line item.
     */
    protected ICustomerItemAccountActivity getLastSavedActivityOnQty(ICustomerItemAccountDetail detail) {

        // Without a current retail sale, transId stays null and no activity is excluded.
        IRetailTransaction trans = _transactionScope.getTransaction(TransactionType.RETAIL_SALE);
        ICustomerItemAccountActivity lastActivity = null;
        PosTransactionId transId = null;

        if (trans != null) {
            transId = (PosTransactionId) trans.getObjectId();
        }

        // The list is ordered with the highest detail number first; every match overwrites
        // lastActivity, so the result is the final match in that order.
        for (ICustomerItemAccountActivity activity : getSortedItemActivities(detail)) {
            // Only SETUP and MODIFY_QUANTITY activities set a line's quantity.
            if ((CustomerItemAccountActivityCodeType.SETUP.matches(activity.getActivityCode()))
                    || (CustomerItemAccountActivityCodeType.MODIFY_QUANTITY.matches(activity.getActivityCode()))) {
                // Activities created by the current transaction are skipped, so a change made
                // earlier in this same sale is never the one reverted.
                if ((transId == null) || !transId.equals(activity.createTransactionId())) {
                    lastActivity = activity;
                }
            }
        }

        return lastActivity;
    }

    /**
     * Method to retrieve InventoryLocationModifier to help in revert on-hand quantity
     */
    protected IInventoryLocationModifier getModifierToRevert(ISaleReturnLineItem lastQtyLine) {
        // Returns the first modifier on the line whose source bucket is ON_HAND, or null if the
        // line is null or has none.
        IInventoryLocationModifier originalMod = null;
        if (lastQtyLine != null) {
            for (IInventoryLocationModifier mod : lastQtyLine.getAllInventoryLocationModifiers()) {

                if ("ON_HAND".equals(mod.getSourceBucketId())) {
                    originalMod = mod;
                    break;
                }
            }
        }
        return originalMod;
    }

    protected ISaleReturnLineItem getSaleLineItem(ISaleReturnLineItem argLineItem, SaleItemType argSaleItemType) {
        // The new line uses the same item and entry method code as the original line, but the
        // given sale item type.
        return ItemLocator.getLocator().getSaleLineItem(argLineItem.getItem(), argSaleItemType, true,
                argLineItem.getItemIdEntryMethodCode());
    }

    /**
     * Sort in reverse order so that the more recent are first in the collection.
     */
    protected List<ICustomerItemAccountActivity> getSortedItemActivities(ICustomerItemAccountDetail detail) {
        // The activities are copied into a new list, so sorting leaves the detail's own collection
        // untouched.
        List<ICustomerItemAccountActivity> activities = new ArrayList<ICustomerItemAccountActivity>(
                detail.getCustItemAccountActivities());
        Collections.sort(activities, new Comparator<ICustomerItemAccountActivity>() {
            @Override
            public int compare(ICustomerItemAccountActivity argO1, ICustomerItemAccountActivity argO2) {
                // The result is the difference of the detail numbers taken in reverse, e.g. 3 and
                // 5 give 5 - 3 = 2, so 5 sorts ahead of 3.
                return (int) (argO2.getCustAccountDetailNum() - argO1.getCustAccountDetailNum());
            }
        });
        return activities;
    }

    /**
     * This Function handles the Inventory Movement
     */
    protected void handleInventoryLocationModifierForCancel(IInventoryLocationModifier argOriginalMod,
            ISaleReturnLineItem argOrigLineItem, ISaleReturnLineItem argNewLineItem) {

        // A move that went through the pending-movement location is undone detail by detail, using
        // the pending record stored under the original line's key.
        if ("MOVEMENT_PENDING".equals(argOriginalMod.getSourceLocationId())) {
            InventoryMovementPendingId id = new InventoryMovementPendingId();
            id.setRetailLocationId(argOrigLineItem.getRetailLocationId());
            id.setWorkstationId(argOrigLineItem.getWorkstationId());
            id.setBusinessDate(argOrigLineItem.getBusinessDate());
            id.setTransactionSequence(argOrigLineItem.getTransactionSequence());
            id.setLineItemSequence(argOrigLineItem.getLineItemSequence());

            IInventoryMovementPending pending = null;
            try {
                pending = (IInventoryMovementPending) DataFactory.getObjectById(id);
            } catch (ObjectNotFoundException ex) {
                // With no pending record there is nothing to revert, and the new line gets no
                // modifier.
                return;
            }
            for (IInventoryMovementPendingDetail detail : pending.getMovementPendingDetails()) {
                // Each pending detail is handled again as a modifier, so details from ordinary
                // locations get a reversing modifier each.
                handleInventoryLocationModifierForCancel(detail, argOrigLineItem, argNewLineItem);
            }
        } else {
            // The reversal swaps source and destination and keeps item, serial and quantity, e.g.
            // a move from ON_HAND at location A to bucket B at location C becomes C/B back to
            // A/ON_HAND, tagged LAYAWAY_CANCEL.
            IRetailInventoryLocationModifier mod = DataFactory.createObject(IRetailInventoryLocationModifier.class);
            mod.setActionCode("LAYAWAY_CANCEL");
            mod.setSourceLocationId(argOriginalMod.getDestinationLocationId());
            mod.setSourceBucketId(argOriginalMod.getDestinationBucketId());

            mod.setDestinationLocationId(argOriginalMod.getSourceLocationId());
            mod.setDestinationBucketId(argOriginalMod.getSourceBucketId());
            mod.setSerialNumber(argOriginalMod.getSerialNumber());
            mod.setItemId(argOriginalMod.getItemId());
            mod.setQuantity(argOriginalMod.getQuantity());
            argNewLineItem.addRetailInventoryLocationModifier(mod);
        }
    }
}
