package dtv.pos.warranty;

import dtv.data2.access.DataFactory;
import dtv.data2.access.IQueryKey;
import dtv.data2.access.ObjectNotFoundException;
import dtv.data2.access.QueryKey;
import dtv.util.NumberUtils;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trl.IWarrantyLineItem;
import dtv.xst.dao.trn.IPosTransaction;
import dtv.xst.query.results.WarrantyQuantityResult;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Helper class for warranty history search. It helps determine quantity of an item that is not
 * covered under any warranty for Add Warranty processing. The helper checks the
 * current sales history to see if a warranty had already been applied to this
 * item and accounts for this.
 * 
 */
public class WarrantyHistoricalAddHelper {

    private static final Logger logger_ = LogManager.getLogger(WarrantyHistoricalAddHelper.class);

    /**
     * This named query returns the warranty quantities already sold against one line item.
     */
    private static final IQueryKey<WarrantyQuantityResult> WARRANTY_COUNT_FOR_LINEITEM = 
            new QueryKey("WARRANTY_COUNT_FOR_LINEITEM", WarrantyQuantityResult.class);

    @Inject
    private WarrantyManager _warrantyMgr;

    /**
     * Return the quantity of the line item that is not covered by any warranty.
     * This includes warranties already sold to the transaction and any previous
     * warranty history sold to the line item.
     * 
     * @param argTrans
     * @param argLineItem
     * @param argWarrantyTypeCode
     */
    public BigDecimal getQuantityNotCoveredByWarranty(IPosTransaction argTrans,
            ISaleReturnLineItem argLineItem, String argWarrantyTypeCode) {
        BigDecimal itemsNotCovered = NumberUtils.ZERO;
        BigDecimal warrantiesFromHistory = NumberUtils.ZERO;
        if (argLineItem == null) {
            return NumberUtils.ZERO;
        }
        BigDecimal result = argLineItem.getQuantity();
        // Transaction warranties are filtered by argWarrantyType. The historical quantity below is
        // not, and only its first result row counts.
        List<IWarrantyLineItem> transactionWarranties = _warrantyMgr
                .getWarrantyLineItems(argTrans,argWarrantyTypeCode);
        // Determine the quantity of the line that comes from warranties that are
        // already tied to the transaction
        for (IWarrantyLineItem warranty : transactionWarranties) {
            // Each warranty line returned must resolve to a covered line item, or isCoveredBy
            // fails.
            if (isCoveredBy(argLineItem, warranty)) {
                result = result.subtract(warranty.getQuantity());
            }
        }
        // Adding to zero only copies the running result. The order of the two subtractions does
        // not change the outcome.
        itemsNotCovered = NumberUtils.add(itemsNotCovered, result);

        // Determine the quantity of items coming from warranty sold historically
        warrantiesFromHistory = NumberUtils.add(warrantiesFromHistory,
                getQuantityCoveredByWarrantyInHistory(argLineItem));

        return itemsNotCovered.subtract(warrantiesFromHistory);
    }

    /**
     * Return the List of WarrantyQuantityResults which consists of Warranties
     * for which this argLineItem was sold historically.
     * 
     * @param argLineItem
     */
    protected List<WarrantyQuantityResult> getCurrentWarranties(ISaleReturnLineItem argLineItem) {
        List<WarrantyQuantityResult> result = new ArrayList<WarrantyQuantityResult>();
        if (argLineItem != null) {
            try {
                Map<String, Object> params = new HashMap<String, Object>();
                // These keys must match the query's parameter names. Together they identify the
                // line by item, store, workstation, transaction and line sequence.
                params.put("argItemId", argLineItem.getItemId());
                params.put("argRetailLocationId", argLineItem.getRetailLocationId());
                params.put("argWorkstationId", argLineItem.getWorkstationId());
                params.put("argTransSeq", argLineItem.getTransactionSequence());
                params.put("argLineItemSeq",
                        argLineItem.getRetailTransactionLineItemSequence());
                // The query result replaces the empty list. Not-found leaves that empty list in
                // place.
                result = DataFactory.getObjectByQuery(WARRANTY_COUNT_FOR_LINEITEM, params);
            }
            catch (ObjectNotFoundException exp) {
                // no historical warranties; return the empty list
            }
        }
        return result;
    }

    /**
     * Determine the quantity of items included in the argLineItem that are already covered by
     * warranty from the sales history.
     * @param argLineItem
     */
    protected BigDecimal getQuantityCoveredByWarrantyInHistory(ISaleReturnLineItem argLineItem) {
        BigDecimal result = NumberUtils.ZERO;
        List<WarrantyQuantityResult> warranties = getCurrentWarranties(argLineItem);

        if (!warranties.isEmpty()) {
            if (warranties.size() > 1) {
                // Multiple warranty types found; only considering the first
                logger_.warn("Multiple warranty types found covering the lineitem, " +
                                "only considering the first.");
            }
            // Coverage from any later result rows is ignored. A null first row counts as zero
            // coverage.
            WarrantyQuantityResult warranty = warranties.get(0);
            if (warranty != null) {
                result = NumberUtils.add(result, warranty.getWarrantyQuantity());
            }
        }
        return result;
    }

    /**
     * Check whether the line item is covered by the argWli warranty line.
     * @param argLineItem
     * @param argWli
     */
    protected boolean isCoveredBy(ISaleReturnLineItem argLineItem, IWarrantyLineItem argWli) {

        // The covered line is fetched with false as the second argument. A match needs transaction
        // sequence, line sequence, store, workstation and item id (item id in any case) to be
        // equal.
        ISaleReturnLineItem coveredItem = _warrantyMgr.getCoveredLineItem(argWli, false);

        return coveredItem.getTransactionSequence() == argLineItem.getTransactionSequence()
                && coveredItem.getRetailTransactionLineItemSequence() == argLineItem
                        .getRetailTransactionLineItemSequence()
                && StringUtils.equalsIgnoreCase(coveredItem.getItemId(), argLineItem.getItemId())
                && coveredItem.getRetailLocationId() == argLineItem.getRetailLocationId()
                && coveredItem.getWorkstationId() == argLineItem.getWorkstationId();
    }
}
