/*
 * Chooses the stock ledger location that the current inventoried line item is allocated from, and
 * stores it under SELECTED_STOCK_LOCATION. createModel builds a selection model from the line's
 * item, the bucket id and the quantity to allocate. handleInitialState then either finishes at
 * once or shows the selection form, depending on the configured prompt method and on whether
 * exactly one valid location exists. When the form is answered, handleFormResponse stores the
 * chosen location, or a pending-movement ledger if none was chosen. setParameter must run before
 * createModel for SelectionRequired and BucketId to reach the model.
 */
package dtv.pos.inventory.op;

import dtv.data2.access.DataFactory;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractFormOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.form.IEditModel;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.inventory.InventoryLocationSelectionModel;
import dtv.util.config.ConfigUtils;
import dtv.xst.dao.inv.IStockLedger;
import dtv.xst.dao.itm.IItem;
import dtv.xst.daocommon.IInventoriedLineItem;

import java.util.List;

import javax.inject.Inject;

import oracle.retail.xstore.inv.impl.InventoryConstants.InventoryLocationPromptMethod;

/**
 * Takes the entered/scanned item and presents a list of available Inventory Locations to select
 * from. Can be modified based on {@link SysConfigAccessor#getInventoryLocationPromptMethod()}.
 * <P>
 * <b>This POS Operation's parameters:</b>
 * </P>
 * <i>SelectionRequired</i> will determine whether selection is required in the event that no prompt
 * is needed for anything but multiple choices.<b>Default false.</b>
 */

public class DetermineInventoryLocationOp
        extends AbstractFormOp<InventoryLocationSelectionModel> {

    /**
     * Defaults to the configured on-hand bucket, and the BucketId parameter overrides it. Both the
     * model and any pending ledger read it through getBucketId.
     */
    protected String _bucketId = ConfigurationMgr.getOnHandInventoryBucketId();
    protected boolean _selectionRequired = false;
    @Inject
    private SysConfigAccessor _sysConfig;

    @Override
    public void setParameter(String argName, String argValue) {
        // Parameter names match case-insensitively, and unrecognized names go to the superclass.
        if ("SelectionRequired".equalsIgnoreCase(argName)) {
            _selectionRequired = ConfigUtils.toBoolean(argValue);
        } else if ("BucketId".equalsIgnoreCase(argName)) {
            _bucketId = argValue;
        } else {
            super.setParameter(argName, argValue);
        }
    }

    @Override
    protected InventoryLocationSelectionModel createModel() {
        // The line item must already be in scope; if it is absent, the getItem call below throws a
        // NullPointerException.
        IInventoriedLineItem lineItem =
                (IInventoriedLineItem) getScopedValue(ValueKeys.CURRENT_INVENTORIED_LINE_ITEM);
        IItem item = lineItem.getItem();
        InventoryLocationSelectionModel model = new InventoryLocationSelectionModel(item,
                getBucketId(), _selectionRequired, true, lineItem.getQuantityToAllocate());
        return model;
    }

    /**
     * Builds an unsaved ledger in the current bucket with location id MOVEMENT_PENDING, used
     * whenever no concrete location was determined.
     */
    protected IStockLedger createPendingLedger() {
        IStockLedger pending = DataFactory.createTransientObject(IStockLedger.class);
        pending.setBucketId(getBucketId());
        pending.setInvLocationId("MOVEMENT_PENDING");
        return pending;
    }

    protected String getBucketId() {
        return _bucketId;
    }

    protected String getFormKey() {
        return "INVENTORY_LOCATION_SELECTION";
    }

    @Override
    protected IOpResponse handleFormResponse(IXstEvent argEvent) {
        IStockLedger selected = null;
        InventoryLocationSelectionModel model = getModel();
        // A location picked on the form wins; otherwise the allocation goes to a pending ledger.
        if (model.getValidLocation() != null) {
            selected = model.getValidLocation();
        } else {
            selected = createPendingLedger();
        }

        setScopedValue(ValueKeys.SELECTED_STOCK_LOCATION, selected);
        return HELPER.completeResponse();
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    protected IOpResponse handleInitialState() {
        IOpResponse response = null;
        IEditModel model = getModel();
        // Set before any branch is taken, so the op is in the after-request state whether it
        // completes here or shows the form.
        setOpState(AFTER_REQUEST);
        List<?> list = model.getEnumeratedPossibleValues("validLocation");
        boolean determinateList = false;
        // Exactly one valid location makes the list determinate and is preselected on the model;
        // with zero or several locations nothing is preselected.
        if (list.size() == 1) {
            model.setValue("validLocation", list.get(0));
            determinateList = true;
        }
        // valueOf throws IllegalArgumentException if the configured text is not the name of an
        // enum constant.
        InventoryLocationPromptMethod promptMethod = InventoryLocationPromptMethod
                .valueOf(_sysConfig.getInventoryLocationPromptMethod());
        // NEVER skips the form and uses the single location if the list is determinate, else a
        // pending ledger. For example, with two valid locations the pending ledger is used.
        if (InventoryLocationPromptMethod.NEVER.equals(promptMethod)) {
            IStockLedger ledger =
                    !determinateList ? createPendingLedger() : (IStockLedger) list.get(0);
            setScopedValue(ValueKeys.SELECTED_STOCK_LOCATION, ledger);
            response = HELPER.completeResponse();
        } else if (InventoryLocationPromptMethod.AMBIGUOUS.equals(promptMethod)
                && (determinateList)) {
            IStockLedger ledger = (IStockLedger) list.get(0);
            setScopedValue(ValueKeys.SELECTED_STOCK_LOCATION, ledger);
            response = HELPER.completeResponse();
        } else if (InventoryLocationPromptMethod.ALWAYS.equals(promptMethod)
                || InventoryLocationPromptMethod.AMBIGUOUS.equals(promptMethod)
                        && !determinateList) {
            // Under ALWAYS the form is shown even when one location exists, with that location
            // already preselected.
            response = HELPER.getShowFormResponse(getFormKey(), model, getActionGroupKey(),
                    isEditable());
        }
        // Stored in scope on every path, including when the form is shown.
        setScopedValue(ValueKeys.DETERMINATE_INV_LOC_LIST, determinateList);
        return response;
    }
}
