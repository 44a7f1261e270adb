/*
 * Gathers the starting cash for issuing a till from the scoped tender repository. For each
 * countable cash tender of this workstation, it maps the tender's currency id to the repository
 * float's last closing cash amount, then stores the map in scope as the current till starting cash
 * amounts. Without a repository it logs an error and returns an error notification instead.
 */
package dtv.pos.till;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.tender.TenderHelper;
import dtv.xst.cleandto.tnd.Tender;
import dtv.xst.dao.tsn.ITenderRepository;
import dtv.xst.dao.tsn.ITenderRepositoryFloat;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * GetCashDrawerIssueTillInfoOp
 *
 *
 */
public class GetCashDrawerIssueTillInfoOp extends Operation {
    private static final Logger logger_ = LogManager
            .getLogger(GetCashDrawerIssueTillInfoOp.class);
    @Inject
    private TenderHelper _tenderHelper;

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        ITenderRepository tndrRepository =
                (ITenderRepository) getScopedValue(ValueKeys.CURRENT_TENDER_REPOSITORY);
        // No map is stored on this path, so any earlier starting cash value in scope is left as it
        // was.
        if (tndrRepository == null) {
            logger_.error("Cannot find a available tender repository selected from available tills list ");
            return HELPER.errorNotifyResponse();
        }

        // destination:last known closing amount associated with current Till
        Map<String, BigDecimal> currencyToClosingAmountsMap =
                new HashMap<String, BigDecimal>();

        List<Tender> countableCashTenders =
                _tenderHelper.getCountableCashTenders(_transDateProvider,
                        (long) _stationState.getWorkstationId());

        // get countable cash tenders and add them to the map
        for (Tender tender : countableCashTenders) {
            ITenderRepositoryFloat tillFloat =
                    tndrRepository.getTenderRepositoryFloatForCurrency(_tenderHelper
                            .getCurrencyId(tender));

            // each currency has its own closing amount
            if (tillFloat != null) {
                // A float with no last closing amount counts as zero; for example, a float whose
                // amount is null gives its currency 0 rather than leaving it out.
                BigDecimal amount =
                        tillFloat.getLastClosingCashAmt() == null ? BigDecimal.ZERO
                                : tillFloat.getLastClosingCashAmt();

                currencyToClosingAmountsMap.put(_tenderHelper.getCurrencyId(tender),
                        amount);
            } else {
                // Currencies with no float also get zero, so every countable cash tender's
                // currency has an entry. Tenders that share a currency write to the same key, and
                // the last one wins.
                currencyToClosingAmountsMap.put(_tenderHelper.getCurrencyId(tender),
                        BigDecimal.ZERO);
            }
        }

        setScopedValue(ValueKeys.CURRENT_TILL_STARTING_CASH_AMOUNTS,
                currencyToClosingAmountsMap);
        return HELPER.completeResponse();
    }
}
