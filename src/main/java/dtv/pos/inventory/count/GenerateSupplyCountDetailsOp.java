/*
 * Fills a supply count's sheet with line items. It queries the items under the merch level set in
 * system config, passing non-inventoried as false, and shows a prompt when the query finds nothing
 * or finds more than the supply count maximum. Otherwise it sorts the items and adds one line item
 * per item, each with a page number. After either prompt the op is in SHOWING_ERROR, so
 * handleOpExec ends the next pass with a silent error instead of generating again. The bucket for
 * the count also comes from system config.
 */
package dtv.pos.inventory.count;

import dtv.data2.access.DataFactory;
import dtv.data2.access.ObjectNotFoundException;
import dtv.i18n.FormatterType;
import dtv.i18n.IFormattable;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.framework.op.OpState;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.op.IOpState;
import dtv.xst.dao.inv.IInventoryCountSheet;
import dtv.xst.dao.inv.IInventoryCountSheetLineItem;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Op to get generate {@link IInventoryCountSheetLineItem}s items based on the supply count specific
 * configured top merch level item.
 * 
 */
public class GenerateSupplyCountDetailsOp extends AbstractGenerateCountDetailsOp {

    private static final Logger _logger =
            LogManager.getLogger(GenerateSupplyCountDetailsOp.class);
    private String NO_ITEMS_PROMPT = "SUPPLY_COUNT_NO_ITEMS";
    private final IOpState SHOWING_ERROR = new OpState("SHOWING_ERROR");

    @Inject
    private SysConfigAccessor _sysConfig;

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        // The next pass after either error prompt lands here, so the chain stops rather than
        // running line item generation a second time.
        if (SHOWING_ERROR.equals(getOpState())) {
            return HELPER.silentErrorResponse();
        }
        return super.handleOpExec(argEvent);
    }

    /*
     * (non-Javadoc)
     * @see
     * dtv.pos.inventory.count.AbstractGenerateCountDetailsOp#generateCountSheetLineItems(dtv.xst.dao
     * .inv.IInventoryCountSheet)
     */
    @Override
    protected IOpResponse generateCountSheetLineItems(IInventoryCountSheet argCountSheet) {
        Map<String, Object> params = new HashMap<String, Object>();
        String merchlevel1 = _sysConfig.getSupplyCountMerchLevel();
        params.put("argMerchLevel1", merchlevel1);
        // These parameter names match the shared count sheet items query;
        // HierarchyCountDetailData.getItems builds the same names from other merch levels.
        params.put("argNonInventoried", false);

        List<CountItemQueryResult> sheetItems = null;

        try {
            // The query reports no rows by throwing ObjectNotFoundException, which is handled just
            // below.
            sheetItems =
                    DataFactory.getObjectByQuery(InventoryCountUtils.COUNT_SHEET_ITEMS_QUERY,
                            params);
        } catch (ObjectNotFoundException ex) {
            _logger.warn(
                    "Attempted to retrieve items from top merch level [" + merchlevel1 +
                            "] for a supply count, but found no items in that merch level.");
            setOpState(SHOWING_ERROR);
            IFormattable merchLevel1Arg = _formattables.getLiteral(merchlevel1);
            // The configured merch level code is the prompt's one argument and is shown as a
            // literal.
            return HELPER.getPromptResponse(NO_ITEMS_PROMPT, merchLevel1Arg);
        }

        // Ensure the number of items does not exceed the maximum allowed supply count size
        if (sheetItems != null && sheetItems.size() > InventoryCountUtils.MAX_SUPPLY_COUNT_SIZE) {
            setOpState(SHOWING_ERROR);
            IFormattable countTypeArg =
                    _formattables.getLiteral(CountType.SUPPLY_COUNT.getDescription());
            IFormattable maxSizeArg = _formattables.getSimpleFormattable(
                    InventoryCountUtils.MAX_SUPPLY_COUNT_SIZE, FormatterType.INTEGER);
            IFormattable totalSizeArg =
                    _formattables.getSimpleFormattable(sheetItems.size(), FormatterType.INTEGER);
            // The prompt gets the count type description, the allowed maximum and the actual item
            // count, in that order.
            return HELPER.getPromptResponse("INVENTORY_COUNT_SIZE_EXCEEDED",
                    countTypeArg, maxSizeArg, totalSizeArg);
        }

        int itemsPerPage = _sysConfig.getItemsPerCountSheetPage();
        int index = 1;

        // Sorting first means the running index, and so each page number, follows
        // CountSheetItemComparator's order.
        Collections.sort(sheetItems, new CountSheetItemComparator());

        for (CountItemQueryResult item : sheetItems) {
            IInventoryCountSheetLineItem lineItem =
                    DataFactory.createObject(IInventoryCountSheetLineItem.class);
            lineItem.setItemId(item.getItemId());
            lineItem.setDescription(item.getDescription());
            lineItem.setAlternateId(getAlternateItemId(item));
            // Gives the ceiling of index / itemsPerPage for a 1-based index, so itemsPerPage must
            // be positive. For example, with 20 per page, item 20 gives 20 % 20 == 0 and page 1,
            // while item 21 gives 21 / 20 + 1, which is page 2.
            int pageNumber = ((index%itemsPerPage == 0) ? index/itemsPerPage : index/itemsPerPage + 1);
            lineItem.setPageNumber(pageNumber);
            lineItem.setInventoryBucketId(argCountSheet.getInventoryBucketId());
            argCountSheet.addInventoryCountSheetLineItem(lineItem);
            index++;
        }
        // Only the error branches return a prompt response; after items are added the result is
        // null.
        return null;
    }

    /**
     * Gets the alternate item id.
     * 
     * @param argItem The item query result.
     * @return The alternate item id.
     */
    protected String getAlternateItemId(CountItemQueryResult argItem) {
        // The parent item id from the query result is used as the alternate id on each line.
        return argItem.getParentItemId();
    }

    /**
     * @see dtv.pos.inventory.count.AbstractGenerateCountDetailsOp#getInventoryBucketForCount()
     */
    @Override
    protected String getInventoryBucketForCount() {
        // The bucket comes from system config, not from the count itself.
        return _sysConfig.getSupplyCountInventoryBucket();
    }
}
