/*
 * Replaces the inherited prompt list with one built from the tender helper. The local currency
 * tender for this workstation goes first, followed by the foreign currency tenders the helper
 * reports as available through the transaction date provider.
 */
package dtv.pos.till.count;

import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.till.PromptCountableCashTendersOp;
import dtv.xst.cleandto.tnd.Tender;

import java.util.ArrayList;
import java.util.List;

/**
 * Prompts for the cash pickup tenders: the local currency tender followed by all available
 * foreign currency tenders.
 */
public class PromptCashPickupTendersOp extends
        PromptCountableCashTendersOp {

    @Override
    protected Object[] getPromptList(IXstEvent argEvent) {
        List<Tender> cashPickupTenders = new ArrayList<Tender>();
        Tender localCurrencyTender = _tenderHelper.getTender(_tenderHelper.getLocalCurrencyTenderId(),
                (long) _stationState.getWorkstationId(), "");
        // The local tender is added first even when no foreign tenders are available.
        cashPickupTenders.add(localCurrencyTender);
        cashPickupTenders.addAll(_tenderHelper.getAllAvailableForeignCurrencyTenders(_transDateProvider, (long) _stationState.getWorkstationId()));
        return cashPickupTenders.toArray();
    }
}
