/*
 * Applies a till start count to cash levels. The counted cash is compared with the till's recorded
 * cash, money is taken from the store safe's cash, the till is set to the counted amount and the
 * difference is recorded on the count. Entered counts per tender are read from scope.
 */
package dtv.pos.till.count;

import dtv.pos.common.ValueKeys;
import dtv.pos.iframework.ILocationFactory;
import dtv.util.NumberUtils;
import dtv.xst.cleandto.tnd.Tender;
import dtv.xst.dao.tsn.ISessionTender;
import dtv.xst.dao.tsn.ITenderCount;

import java.math.BigDecimal;
import java.util.Map;

import javax.inject.Inject;

public class CreateTillStartCountObjectsWorker extends AbstractProcessIncomingTillCashCountWorker {

    @Inject private ILocationFactory _locationFactory;

    @Override
    protected void adjustCashLevels(ISessionTender argStoreSafeCash,
                                    ISessionTender argTillCash,
                                    ITenderCount argCashCount) {
        // Null amounts count as zero. Difference is counted minus recorded, e.g. counted 200.00
        // against a recorded 150.00 gives 50.00, or 120.00 gives -30.00.
        BigDecimal differenceAmount = NumberUtils.nonNull(argCashCount.getAmount()).subtract(NumberUtils.nonNull(argTillCash.getMediaAmount()));
        // Without till accountability the whole count leaves the safe (1000.00 − 200.00 = 800.00).
        // With it only the difference does (1000.00 − 50.00 = 950.00).
        if (!_locationFactory.getStoreById(_stationState.getRetailLocationId()).getUseTillAccountability()) {
            argStoreSafeCash.setMediaAmount(NumberUtils.nonNull(argStoreSafeCash.getMediaAmount()).subtract(NumberUtils.nonNull(argCashCount.getAmount())));
        }
        else {
            argStoreSafeCash.setMediaAmount(NumberUtils.nonNull(argStoreSafeCash.getMediaAmount()).subtract(differenceAmount));
        }
        argTillCash.setMediaAmount(NumberUtils.nonNull(argCashCount.getAmount()));
        // The difference was computed before the till was overwritten, so it still reflects the
        // old till amount.
        argCashCount.setDifferenceAmount(differenceAmount);
    }

    @Override
    protected Map<Tender, BigDecimal> getEnteredTenderCounts() {
        return (Map<Tender, BigDecimal>) getScopedValue(ValueKeys.ENTERED_TENDER_COUNTS);
    }

}
