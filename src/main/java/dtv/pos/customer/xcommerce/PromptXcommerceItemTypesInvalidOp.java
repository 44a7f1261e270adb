/*
 * Checks the sale item types of the Xcommerce items against the item-mixing rules, but only when
 * SALE or ORDER is configured as exclusive. The prompt applies if any marked type is not allowed
 * in the current transaction, or if the list holds both SALE and ORDER; unmarked items are
 * ignored. On response, every item's sale item type is cleared, not only the conflicting ones.
 */
package dtv.pos.customer.xcommerce;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.register.ItemMixingHelper;
import dtv.xst.dao.trl.SaleItemType;
import dtv.xst.dao.trn.IPosTransaction;

import java.util.List;
import java.util.stream.Collectors;

import javax.inject.Inject;

public class PromptXcommerceItemTypesInvalidOp
    extends AbstractPromptOp {

    @Inject
    private ItemMixingHelper _itemMixingHelper;

    public String getDefaultPromptKey() {
        return "PROMPT_ITEM_MIXING_VIOLATION";
    }

    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        @SuppressWarnings("unchecked")
        List<XcommerceItem> itemList = (List<XcommerceItem>)getScopedValue(ValueKeys.XCOMMERCE_ITEMS);
        itemList.stream().forEach(item -> item.setSaleItemType(null));
        return HELPER.completeResponse();
    }

    @Override
    public boolean isOperationApplicable() {
        @SuppressWarnings("unchecked")
        List<XcommerceItem> itemList = (List<XcommerceItem>)getScopedValue(ValueKeys.XCOMMERCE_ITEMS);

        // When neither type is exclusive, no check runs and the op is not applicable.
        if (_itemMixingHelper.isExclusiveRetailType(SaleItemType.SALE) || _itemMixingHelper.isExclusiveRetailType(SaleItemType.ORDER)) {
            IPosTransaction trans = _transactionScope.getTransaction();
            //Grab a list of which retail types are being submitted with the items
            List<SaleItemType> retailTypes = itemList.stream().filter((item) -> item.getSaleItemType() != null).map(XcommerceItem::getSaleItemType)
                    .collect(Collectors.toList());

            // Check to see that no items are being submitted where the retail type is not permitted in the transaction
            boolean hasTypeNotAllowedInTrans =
                    retailTypes.stream().anyMatch(retailType -> !_itemMixingHelper.isItemAllowedInTransaction(retailType, trans));

            // Check to see if both SALE and ORDER types are being submitted
            boolean hasBothSaleAndOrderTypes =
                    retailTypes.stream().filter((retailType) -> retailType == SaleItemType.SALE || retailType == SaleItemType.ORDER).distinct()
                            .count() == 2;

            // Example: the types SALE, ORDER, SALE reduce to the distinct pair SALE and ORDER, so
            // the count is 2 and the prompt applies; SALE, SALE reduces to a count of 1.
            if (hasTypeNotAllowedInTrans || hasBothSaleAndOrderTypes) {
                return true;
            }
        }
        return false;
    }
}
