/*
 * Chooses the stock location that received units of the current line go to, and stores it in scope
 * under SELECTED_STOCK_LOCATION. It builds a location selection model from the line's item, the
 * document type's bucket and the line's quantity to allocate. If the model lists no locations, a
 * transient ledger with the document type's default bucket and location is stored instead.
 * Otherwise the location with the greatest unit count is preselected and either shown on a form or
 * stored directly, depending on system configuration; the form reply stores the user's choice.
 */
package dtv.pos.inventory.receive.op;

import dtv.data2.access.DataFactory;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractFormOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.inventory.InventoryHelper;
import dtv.pos.inventory.InventoryLocationSelectionModel;
import dtv.pos.inventory.type.InvDocType;
import dtv.xst.dao.inv.IInventoryDocument;
import dtv.xst.dao.inv.IInventoryDocumentLineItem;
import dtv.xst.dao.inv.IStockLedger;
import dtv.xst.dao.itm.IItem;

import java.util.List;

import javax.inject.Inject;

/**
 * Prompt user for receiving location.
 */
@SuppressWarnings({"PMD.LawOfDemeter"})
public class PromptReceivingLocationOp extends AbstractFormOp<InventoryLocationSelectionModel> {

    @Inject
    private InventoryHelper _invHelper;
    @Inject
    private SysConfigAccessor _sysConfig;

    @Override
    public boolean isOperationApplicable() {
        // Lines with no item skip this step, so SELECTED_STOCK_LOCATION keeps whatever value it
        // already had.
        IInventoryDocumentLineItem lineItem = (IInventoryDocumentLineItem)getScopedValue(ValueKeys.CURRENT_INV_DOC_LINE);
        return (lineItem.getItem() != null);
    }

    /**
     * @return a new ledger created using available InvDocType info and no link to a persistent
     * store.
     */
    protected IStockLedger createLedger() {
        IInventoryDocument doc = (IInventoryDocument)getScopedValue(ValueKeys.CURRENT_INV_DOC);
        InvDocType docType = _invHelper.getInvDocType(doc.getDocumentTypeCode(),
                doc.getDocumentSubtypeCode());
        // Created in memory only, matching the method's contract of no link to a persistent store.
        IStockLedger ledger = (IStockLedger)DataFactory.createTransientObject(IStockLedger.class);
        ledger.setBucketId(docType.getInventoryBucket());
        ledger.setInvLocationId(docType.getInventoryLocation());
        return ledger;
    }

    @Override
    protected InventoryLocationSelectionModel createModel() {
        IInventoryDocument doc = (IInventoryDocument)getScopedValue(ValueKeys.CURRENT_INV_DOC);

        IInventoryDocumentLineItem currentLineItem =
                (IInventoryDocumentLineItem)getScopedValue(ValueKeys.CURRENT_INV_DOC_LINE);
        IItem item = currentLineItem.getItem();
        InvDocType docType = _invHelper.getInvDocType(doc.getDocumentTypeCode(),
                doc.getDocumentSubtypeCode());
        String bucketId = docType.getInventoryBucket();

        InventoryLocationSelectionModel model =
                new InventoryLocationSelectionModel(item, bucketId, true, false,
                        currentLineItem.getQuantityToAllocate());

        return model;
    }

    /** {@inheritDoc} */
    @Override
    protected String getFormKey() {
        return "INVENTORY_LOCATION_SELECTION";
    }

    /** {@inheritDoc} */
    @Override
    protected IOpResponse handleFormResponse(IXstEvent argEvent) {
        IStockLedger selected = null;
        // When the form leaves no valid location, null is stored and replaces any earlier
        // selection.
        if (getModel().getValidLocation() != null) {
            selected = getModel().getValidLocation();
        }

        setScopedValue(ValueKeys.SELECTED_STOCK_LOCATION, selected);
        return HELPER.completeResponse();
    }

    /** {@inheritDoc} */
    @Override
    protected IOpResponse handleInitialState() {
        IOpResponse response = null;
        InventoryLocationSelectionModel model = getModel();

        // With no candidate locations, no form is shown and the document type's defaults are used.
        if (!model.anyAvailableLocations()) {
            // if there are no possible locations then skip this op
            setScopedValue(ValueKeys.SELECTED_STOCK_LOCATION, createLedger());
            response = HELPER.completeResponse();

        } else {
            List<?> names = model.getEnumeratedPossibleValues("validLocation");
            IStockLedger greatest = null;
            // pick the location holding the greatest unit count
            for (Object name : names) {
                IStockLedger current = (IStockLedger)name;
                // Strict less-than keeps the first of equal counts: with counts 4, 9, 9 the first
                // 9 is chosen.
                if (greatest == null || greatest.getUnitcount().compareTo(current.getUnitcount()) < 0) {
                    greatest = current;
                }
            }

            // When prompting, the greatest location is only the form's default; AFTER_REQUEST
            // marks that the form was shown, and the chosen value is stored later by
            // handleFormResponse.
            if (_sysConfig.promptForLocationDuringReceiving()) {
                model.setValue("validLocation", greatest);
                setOpState(AFTER_REQUEST);
                response =
                        HELPER.getShowFormResponse(getFormKey(), model, getActionGroupKey(),
                                isEditable());
            } else {
                // Without prompting, the greatest-count location is stored directly and the op
                // completes.
                setScopedValue(ValueKeys.SELECTED_STOCK_LOCATION, greatest);
                response = HELPER.completeResponse();
            }
        }
        return response;
    }
}
