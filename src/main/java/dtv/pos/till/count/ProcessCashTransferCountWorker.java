package dtv.pos.till.count;

import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.TransactionHelper;
import dtv.pos.common.ValueKeys;
import dtv.xst.cleandto.tnd.Tender;
import dtv.xst.dao.tsn.ISafeBag;
import dtv.xst.dao.tsn.ISessionTender;
import dtv.xst.dao.tsn.ITenderCount;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

/**
 * Worker processing cash transfer counts and updating the {@link ISessionTender} records
 * associated with the two actors in the transfer and associating the count with the active cash
 * transfer tender control transaction.
 * 
 */
public class ProcessCashTransferCountWorker extends AbstractProcessIncomingTillCashCountWorker {

    @Inject
    private SysConfigAccessor _sysConfig;

    /**
     * Updates the from actor reducing their cash on hand and increases the to actor's cash on hand.
     * 
     * {@inheritDoc}
     */
    @Override
    protected void adjustCashLevels(ISessionTender argStoreSafeCash, ISessionTender argTillCash,
            ITenderCount argCashCount) {
        // Money leaves the safe and enters the till, so the combined amount is unchanged: safe
        // 500, till 100, count 150 gives 350 and 250.
        argStoreSafeCash
            .setMediaAmount(argStoreSafeCash.getMediaAmount().subtract(argCashCount.getAmount()));
        argTillCash.setMediaAmount(argTillCash.getMediaAmount().add(argCashCount.getAmount()));
    }

    /**
     * Gets the declared count if using normal counting methods, otherwise retrieves from safe bag
     * and updates safe bag.
     * 
     * {@inheritDoc}
     */
    @Override
    protected Map<Tender, BigDecimal> getEnteredTenderCounts() {
        BigDecimal transferAmount = null;
        // With safe bags the amount comes from the bag, which is then emptied and set AVAILABLE;
        // its reset is saved with the transaction, not persisted directly.
        if (_sysConfig.areSafeBagsEnabled()) {
            ISafeBag safeBag = this.<ISafeBag>getScopedValue(ValueKeys.SELECTED_SAFE_BAG);
            // Read before the amount is cleared below.
            transferAmount = safeBag.getAmount();
            safeBag.setAmount(null);
            safeBag.setSession(null);
            safeBag.setTenderId(null);
            safeBag.setCurrencyId(null);
            safeBag.setBagStatus(SafeBagStatus.AVAILABLE.getName());
            TransactionHelper.addPersistable(safeBag);
        } else {
            CountSummaryItem countItem =
                    this.<CountSummaryItem>getScopedValue(ValueKeys.CURRENT_TENDER_COUNT_ITEM);
            transferAmount = countItem.getTotalDeclaredAmount();
        }

        // Only the selected tender is reported; a null bag amount is passed on as null.
        Map<Tender, BigDecimal> declaredAmounts = new HashMap<>();
        Tender tender = this.<Tender>getScopedValue(ValueKeys.SELECTED_TENDER);
        declaredAmounts.put(tender, transferAmount);
        return declaredAmounts;
    }

}
