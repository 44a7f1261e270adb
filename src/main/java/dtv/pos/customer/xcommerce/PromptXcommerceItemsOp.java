/*
 * Shows the Xcommerce items as a selectable list and lets the user mark selections as SALE or
 * ORDER, remove them, or finish with DONE. Marking and removal change the shared XCOMMERCE_ITEMS
 * items and return an incomplete response, so the op finishes only on DONE. Before marking, ORDER
 * rejects items whose options disallow ordering, and both SALE and ORDER check the item-mixing
 * rules; any failure shows a prompt and leaves every type as it was.
 */
package dtv.pos.customer.xcommerce;

import dtv.i18n.IFormattable;
import dtv.pos.common.ValueKeys;
import dtv.pos.customer.custitem.op.AbstractPurchaseCustItemListPromptOp;
import dtv.pos.framework.action.type.XstDataActionKey;
import dtv.pos.iframework.action.IXstActionKey;
import dtv.pos.iframework.action.IXstDataAction;
import dtv.pos.iframework.action.IXstDataActionKey;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.register.ItemMixingHelper;
import dtv.xst.dao.trl.SaleItemType;

import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.inject.Inject;

import oracle.retail.xstore.itm.custitem.CustomerItem;

public class PromptXcommerceItemsOp
    extends AbstractPurchaseCustItemListPromptOp {

    protected static final IXstDataActionKey SALE = XstDataActionKey.valueOf("SALE");
    protected static final IXstDataActionKey ORDER = XstDataActionKey.valueOf("ORDER");
    protected static final IXstDataActionKey REMOVE = XstDataActionKey.valueOf("REMOVE");
    protected static final IXstDataActionKey DONE = XstDataActionKey.valueOf("DONE");
    /**
     * Actions in this set only show SELECTION_REQUIRED when no rows are selected; DONE is not in
     * the set, so it can finish with an empty selection.
     */
    protected static final Set<IXstDataActionKey> actionsThatRequireListSelection = Stream.of(SALE, ORDER, REMOVE).collect(Collectors.toSet());

    @Inject
    private ItemMixingHelper _itemMixingHelper;

    public String getDefaultPromptKey() {
        return "SELECT_XCOMMERCE_ITEMS";
    }

    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        return HELPER.completeResponse();
    }

    @SuppressWarnings("unchecked")
    @Override
    protected List<CustomerItem> getCustItemList() {
        List<XcommerceItem> xcommerceItems = (List<XcommerceItem>)getScopedValue(ValueKeys.XCOMMERCE_ITEMS);
        // Casts each element to CustomerItem for the inherited list logic; the same objects are
        // shown, so marking rows changes the scoped items.
        return xcommerceItems.stream().map(CustomerItem.class::cast).collect(Collectors.toList());
    }

    @Override
    protected String getCustItemProperty() {
        return CustomerItem.ItemType.XCOMMERCE_ITEM.toString();
    }

    @Override
    protected String getEmptyListPromptKey() {
        return "XCOMMERCE_LIST_EMPTY";
    }

    @Override
    protected Integer[] getSelectedIndices(Object[] argList) {
        // An empty array, so no row starts out selected.
        return new Integer[] {};
    }

    @SuppressWarnings("unchecked")
    @Override
    protected IOpResponse handleDataAction(IXstDataAction argEvent) {
        IXstActionKey actionKey = argEvent.getActionKey();
        // This check runs first, so an empty SALE, ORDER or REMOVE never reaches the branches
        // below.
        if (actionsThatRequireListSelection.contains(actionKey) && argEvent.getDataSet().length == 0) {
            return HELPER.getPromptResponse("SELECTION_REQUIRED", new IFormattable[0]);
        } else if (actionKey.equals(REMOVE)) {
            Set<XcommerceItem> itemsToRemove =
                    Arrays.asList(argEvent.getDataSet()).stream().map(XcommerceItem.class::cast).collect(Collectors.toSet());
            List<XcommerceItem> itemList = (List<XcommerceItem>)getScopedValue(ValueKeys.XCOMMERCE_ITEMS);
            // Builds a new list and stores it back in scope; membership is tested against the set,
            // so it relies on XcommerceItem equality.
            itemList = itemList.stream().filter(item -> !itemsToRemove.contains(item)).collect(Collectors.toList());
            setScopedValue(ValueKeys.XCOMMERCE_ITEMS, itemList);
            return HELPER.incompleteResponse();
        } else if (actionKey.equals(SALE)) {
            List<XcommerceItem> selectedItems =
                    Arrays.asList(argEvent.getDataSet()).stream().map(XcommerceItem.class::cast).collect(Collectors.toList());
            List<XcommerceItem> currentItems = (List<XcommerceItem>)getScopedValue(ValueKeys.XCOMMERCE_ITEMS);

            if (!retailTypesConformToItemMixingRules(currentItems, selectedItems, SaleItemType.SALE)) {
                return HELPER.getPromptResponse("PROMPT_ITEM_MIXING_VIOLATION", new IFormattable[0]);
            }

            // Reached only after the mixing check passes, so a rejected selection keeps its
            // earlier types.
            selectedItems.stream().forEach((xcommerceItem) -> xcommerceItem.setSaleItemType(SaleItemType.SALE));

            return HELPER.incompleteResponse();
        } else if (actionKey.equals(ORDER)) {
            List<XcommerceItem> selectedItems =
                    Arrays.asList(argEvent.getDataSet()).stream().map(XcommerceItem.class::cast).collect(Collectors.toList());
            List<XcommerceItem> currentItems = (List<XcommerceItem>)getScopedValue(ValueKeys.XCOMMERCE_ITEMS);

            Set<XcommerceItem> nonOrderableItems =
                    selectedItems.stream().filter((item) -> item.getItem().getOptions().getDisallowOrder()).collect(Collectors.toSet());
            if (!nonOrderableItems.isEmpty()) {
                String nonOrderableItemsStr =
                        nonOrderableItems.stream().map((nonOrderItem) -> nonOrderItem.getItemId() + "-" + nonOrderItem.getItem().getDescription())
                                .collect(Collectors.joining(System.lineSeparator()));
                IFormattable params = _formattables.getSimpleFormattable(nonOrderableItemsStr);
                return HELPER.getPromptResponse("PROMPT_ATTEMPT_TO_ORDER_FAILED", new IFormattable[] { params });
            }

            // Checked after the orderability test, so a selection that fails both shows only the
            // non-orderable prompt.
            if (!retailTypesConformToItemMixingRules(currentItems, selectedItems, SaleItemType.ORDER)) {
                return HELPER.getPromptResponse("PROMPT_ITEM_MIXING_VIOLATION", new IFormattable[0]);
            }

            selectedItems.stream().map(XcommerceItem.class::cast)
                    .forEach((xcommerceItem) -> xcommerceItem.setSaleItemType(SaleItemType.ORDER));

            return HELPER.incompleteResponse();
        } else if (actionKey.equals(DONE)) {
            return HELPER.completeResponse();
        } else if (actionKey.equals(XstDataActionKey.ACCEPT)) {
            // ACCEPT is consumed here with an incomplete response instead of being passed to the
            // parent.
            return HELPER.incompleteResponse();
        }
        return super.handleDataAction(argEvent);
    }

    @Override
    protected boolean shouldExcludeItemsAlreadyOnTransaction() {
        return false;
    }

    @Override
    protected boolean showListIfOne() {
        return true;
    }

    /**
     * Returns false when some item already marked with a different type would remain outside the
     * selection, since marking the selection would then leave mixed types. If neither type is
     * exclusive, it passes at once without looking at the items. Example: with existing A=SALE,
     * B=null and C=ORDER, marking B and C as SALE passes because C is in the selection, while
     * marking B alone as ORDER fails because A stays SALE.
     */
    private boolean retailTypesConformToItemMixingRules(List<XcommerceItem> argExistingItems, List<XcommerceItem> argSelectedItems,
            SaleItemType argSelectedRetailType) {
        // If neither SALE or ORDER is configured as exclusive, then all other items can be mixed in
        if (!_itemMixingHelper.isExclusiveRetailType(SaleItemType.SALE) && !_itemMixingHelper.isExclusiveRetailType(SaleItemType.ORDER)) {
            return true;
        }

        // Check that the types selected do not violate the item mixing rules
        Set<String> selectedItemIDs = argSelectedItems.stream().map(CustomerItem::getItemId).collect(Collectors.toSet());
        // Items are matched by item ID, so any existing entry sharing an ID with a selected item
        // counts as selected.
        boolean hasConflictingItem = argExistingItems.stream().filter((item) -> item.getSaleItemType() != null)
                .filter((item) -> item.getSaleItemType() != argSelectedRetailType)
                .anyMatch((item) -> !selectedItemIDs.contains(item.getItemId()));

        return !hasConflictingItem;
    }
}
