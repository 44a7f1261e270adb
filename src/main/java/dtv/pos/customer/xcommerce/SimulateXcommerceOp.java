/*
 * Builds a fixed list of xcommerce items from an inline id~quantity string, looks each id up for
 * the configured organization, and stores the list in the XCOMMERCE_ITEMS scoped value. Ids that
 * fail the lookup are still added, marked as not on file, so the list has one item per entry.
 */
package dtv.pos.customer.xcommerce;

import dtv.data2.access.DataFactory;
import dtv.data2.access.ObjectNotFoundException;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.event.IXstEventObserver;
import dtv.pos.iframework.event.IXstEventType;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.dao.itm.IItem;
import dtv.xst.dao.itm.ItemId;
import dtv.xst.dao.trl.SaleItemType;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import oracle.retail.xstore.itm.custitem.CustomerItem;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * This operation is used to test out the Xcommerce functionality.
 * It creates a set of hardcoded xcommerce items, including items unknown to the system, and stores them
 * in VALUES.XCOMMERCE_ITEMS.
 */
public class SimulateXcommerceOp extends AbstractPromptOp implements IXstEventObserver {

    private static final Logger _logger = LogManager.getLogger(SimulateXcommerceOp.class);

    @Override
    public String getDefaultPromptKey() {
        return "XCOMMERCE_PROMPT";
    }

    @Override
    public IXstEventType[] getObservedEvents() {
        return new IXstEventType[0];
    }

    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        return null;
    }

    @Override
    protected IOpResponse handleInitialState(IXstEvent argEvent) {
        List<XcommerceItem> items = new ArrayList<>();
        // Each comma-separated entry is itemId~quantity with an optional third ~field naming a
        // SaleItemType; for example 1002~3 gives item id 1002 and quantity 3.
        String itemStr = "1002~3,1003~2,1004~1,123456789~1";
        List<String> itemQtyTuples = Arrays.asList(itemStr.split(","));

        for (String tuple : itemQtyTuples) {
            String data[] = tuple.split("~");
            String itemIDStr = data[0];
            String quantityStr = data[1];
            // Created with no backing item before the lookup so the catch block has an object to
            // fill in when getObjectById throws, because the reassignment below is then never
            // reached.
            XcommerceItem xcommerceItem = new XcommerceItem(null);
            try {
                ItemId itemId = new ItemId();
                itemId.setItemId(itemIDStr);
                // The lookup key pairs the id with the configured organization id.
                itemId.setOrganizationId(ConfigurationMgr.getOrganizationId());
                IItem item = DataFactory.getObjectById(itemId);
                xcommerceItem = new XcommerceItem(item);
                xcommerceItem.setQuantity(new BigDecimal(quantityStr));
                xcommerceItem.setItemType(CustomerItem.ItemType.XCOMMERCE_ITEM);
                xcommerceItem.setItemOnFile(true);
                // Without a third field the sale item type stays null, and
                // XcommerceHasMarkedItemsForPurchase drops items with a null type when it counts
                // them.
                if (data.length > 2) {
                    SaleItemType retailType = SaleItemType.forName(data[2]);
                    xcommerceItem.setSaleItemType(retailType);
                }
                items.add(xcommerceItem);
            } catch (ObjectNotFoundException ex) {
                // The fallback item carries only the raw id and the not-on-file flag, since the
                // quantity and item type are set only after a successful lookup.
                _logger.warn("xcommerce item " + itemIDStr + " not found");
                xcommerceItem.setItemId(itemIDStr);
                xcommerceItem.setItemOnFile(false);
                items.add(xcommerceItem);
            }
        }
        setScopedValue(ValueKeys.XCOMMERCE_ITEMS, items);
        setScopedValue(ValueKeys.REMOVE_CUST_LIST_ITEMS, true);

        return HELPER.completeResponse();
    }
}
