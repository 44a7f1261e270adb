/*
 * Tags the current sale line with gift registry details when its item appears on the registry held
 * in the transaction scope, then may queue the line for a gift receipt. performWorkImpl reads the
 * line, the transaction and the registry from scope and passes them to applyItem. applyItem
 * filters by line type and void state, matches item ids, fills the registry properties and calls
 * applyGiftReceipts. The gift receipt list lives in the transaction scope under GIFT_RECEIPTS, so
 * calls for the same transaction share it.
 */
package dtv.pos.giftregistry;

import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.TransactionScopeKeys;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.scope.TransactionScope;
import dtv.pos.framework.worker.AbstractWorker;
import dtv.pos.register.giftreceipt.GiftReceiptDataList;
import dtv.pos.register.giftreceipt.GiftReceiptHelper;
import dtv.pos.register.giftreceipt.GiftReceiptPrintItemDataModel;
import dtv.util.StringUtils;
import dtv.xst.crm.impl.registry.RegistryDataModel;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trl.SaleItemType;
import dtv.xst.dao.trn.IPosTransaction;

import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

import oracle.retail.xstore.itm.custitem.CustomerItem;

/**
 * Evaluates and applies an item to the current Gift Registry
 *
 */
public class ApplyItemToGiftRegistryWorker extends AbstractWorker {

    /**
     * Line types whose items may be linked to a registry; a line whose type is not in this list is
     * ineligible.
     */
    private static final List<SaleItemType> _eligibleItemTypes = Arrays.asList(
            SaleItemType.SALE, SaleItemType.RETURN, SaleItemType.ORDER,
            SaleItemType.SEND_SALE, SaleItemType.SPECIAL_ORDER);

    // ------------------------------------------------------------------------
    // Injected Properties
    // ------------------------------------------------------------------------
    @Inject
    private TransactionScope _transactionScope;

    @Inject
    private SysConfigAccessor _sysConfig;

    // ------------------------------------------------------------------------
    // Public
    // ------------------------------------------------------------------------
    public void applyGiftReceipts(ISaleReturnLineItem argItem, IPosTransaction argTrans) {
        // Both the configuration switch and the helper's eligibility check must pass; otherwise
        // nothing is stored in scope, not even an empty list.
        if (!_sysConfig.autoTriggerRegistryGiftReceipts()
                || !GiftReceiptHelper.getInstance().isEligibleSale(argItem)) {
            return;
        }

        GiftReceiptDataList<GiftReceiptDataList<GiftReceiptPrintItemDataModel>> mainList =
                (GiftReceiptDataList<GiftReceiptDataList<GiftReceiptPrintItemDataModel>>)
                        _transactionScope.getValue(TransactionScopeKeys.GIFT_RECEIPTS);
        // The first qualifying line of a transaction creates the outer list and stores it in
        // scope, so later lines append to the same list.
        if (mainList == null) {
            mainList = new GiftReceiptDataList(argTrans);
            _transactionScope.setValue(TransactionScopeKeys.GIFT_RECEIPTS, mainList);
        }
        GiftReceiptDataList<GiftReceiptPrintItemDataModel> subList = null;
        // Only the first inner list is used; every line this worker queues goes into it.
        if (!mainList.isEmpty()) {
            subList = mainList.get(0);
        } else {
            subList = new GiftReceiptDataList(argTrans);
            mainList.add(subList);
        }

        // -- verify item isn't already present
        boolean itemFound = false;
        for (GiftReceiptPrintItemDataModel listItem : subList) {
            // Matching uses the line item's equals, so processing the same line twice adds it only
            // once; new entries start selected for print.
            if (listItem.getItem().equals(argItem)) {
                itemFound = true;
                break;
            }
        }
        if (!itemFound) {
            GiftReceiptPrintItemDataModel listItem = new GiftReceiptPrintItemDataModel(argItem);
            listItem.setSelectedForPrint(true);
            subList.add(listItem);
        }
    }

    // ------------------------------------------------------------------------
    // Protected
    // ------------------------------------------------------------------------
    protected void applyItem(ISaleReturnLineItem argItem, RegistryDataModel argRegistry, IPosTransaction argTrans) {
        boolean registryItemFound = false;

        // Void lines and ineligible types skip the id search, so registryItemFound stays false and
        // the line is left untouched.
        if (isLineItemEligible(argItem)) {
            for (CustomerItem item : argRegistry.getItems()) {
                // Item ids are compared ignoring case with StringUtils.equivalentIgnoreCase; the
                // first match ends the search.
                if (StringUtils.equivalentIgnoreCase(item.getItemId(), argItem.getItemId())) {
                    registryItemFound = true;
                    break;
                }
            }
        }

        if (registryItemFound) {
            // -- Gift Registry properties only applied if not previously set
            if (argItem.getStringProperty("GIFT_REGISTRY_ID") == null) {
                // The registry id is stored in its decimal string form, so registry 1234 becomes
                // "1234".
                argItem.setStringProperty("GIFT_REGISTRY_ID", String.valueOf(argRegistry.getRegistryId()));
            }
            if (argItem.getStringProperty("GIFT_REGISTRY_OWNER") == null) {
                argItem.setStringProperty("GIFT_REGISTRY_OWNER", argRegistry.getCustName());
            }
            if (argItem.getStringProperty("GIFT_REGISTRY_NAME") == null) {
                argItem.setStringProperty("GIFT_REGISTRY_NAME", argRegistry.getEventName());
            }

            // Receipt handling runs for every line matched to the registry, even when all three
            // properties were already set.
            applyGiftReceipts(argItem, argTrans);
        }
    }

    protected boolean isLineItemEligible(ISaleReturnLineItem argItem) {
        SaleItemType type = SaleItemType.forName(argItem.getSaleReturnLineItemTypeCode());
        return (!argItem.getVoid()
                && _eligibleItemTypes.contains(type));
    }

    @Override
    protected void performWorkImpl() throws Exception {
        ISaleReturnLineItem currentItem = (ISaleReturnLineItem) getScopedValue(ValueKeys.CURRENT_SALE_LINE);
        IPosTransaction currentTrans = _transactionScope.getTransaction();

        RegistryDataModel registry = (RegistryDataModel) _transactionScope.getValue(TransactionScopeKeys.GIFT_REGISTRY);
        applyItem(currentItem, registry, currentTrans);
    }
}
