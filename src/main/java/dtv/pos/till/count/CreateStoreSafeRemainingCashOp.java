/*
 * Reuses the full deposit flow, but the cash to leave in the register comes from the tender counts
 * the user entered in scope. Those counts are re-keyed from Tender to currency ID.
 */
package dtv.pos.till.count;

import dtv.pos.common.ValueKeys;
import dtv.xst.cleandto.tnd.Tender;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

public class CreateStoreSafeRemainingCashOp extends CreateStoreSafeCompleteDepositOp {
    
    /**
     * {@inheritDoc}
     */
    @Override
    protected Map<String, BigDecimal> getRemainingCashCurrencyAmounts() {
        Map<Tender, BigDecimal> remainingCashAmounts = (Map<Tender, BigDecimal>) getScopedValue(
                ValueKeys.ENTERED_TENDER_COUNTS);
        Map<String, BigDecimal> registerCashMap = new HashMap<String, BigDecimal>();

        // With no entered counts, this returns null and the parent deposits every tender in full.
        // Tenders sharing a currency overwrite one another's entry in the map.
        if (remainingCashAmounts != null) {
            remainingCashAmounts.forEach((tender, amount) -> registerCashMap
                    .put(_tenderHelper.getCurrencyId(tender), amount));
            return registerCashMap;
        }

        return null;
    }
}
