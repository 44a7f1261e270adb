/*
 * Shows a list prompt of the local exchange rates for the store's retail location and stores the
 * chosen entry in scope under SELECTED_FOREIGN_CURRENCY for the later form and confirm steps.
 * getPromptList wraps each rate with its foreign currency tender and drops rates whose target
 * currency has no tender for this workstation. handlePromptResponse receives the chosen wrapper as
 * the event data.
 */
package dtv.pos.tender.foreigncurrency.maint;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractListPromptOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.tender.TenderHelper;
import dtv.xst.cleandto.tnd.Tender;
import dtv.xst.dao.tnd.ITenderExchangeRate;
import dtv.xst.daocommon.IExchangeRate;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class ListFCurrencyOp extends AbstractListPromptOp {
    private static final Logger LOG = LogManager.getLogger(ListFCurrencyOp.class);

    @Inject private TenderHelper _tenderHelper;

    public String getDefaultPromptKey() {
        return "FOREIGN_CURRENCY_SELECTION_RATE_MAINTENANCE";
    }

    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        // The cast holds because every list entry is an ExchangeRateWrapper built in
        // getPromptList.
        ExchangeRateWrapper selectedRate = (ExchangeRateWrapper) argEvent.getData();

        // ValueKeys.SELECTED_FOREIGN_CURRENCY = ExchangeRate containing currency description
        setScopedValue(ValueKeys.SELECTED_FOREIGN_CURRENCY, selectedRate);
        return HELPER.completeResponse();
    }

    @Override
    protected String getEmptyListPromptKey() {
        return "FOREIGN_CURRENCY_NOT_AVAILABLE";
    }

    @Override
    protected Object[] getPromptList(IXstEvent argEvent) {
        List<? extends IExchangeRate> rates = _tenderHelper
                .getLocalExchangeRates(_stationState.getRetailLocationId());

        // A null rate list is passed straight back to the base class instead of an empty array.
        if (rates == null) {
            return null;
        }

        List<ExchangeRateWrapper> result = new ArrayList<>(rates.size());
        for (IExchangeRate rate : rates) {

            // Need to associated target tender to the rate
            String currencyId = ((ITenderExchangeRate) rate).getTargetCurrency();
            Tender foreignTender = _tenderHelper.getForeignCurrencyTender(_transDateProvider,
                    currencyId, _stationState.getWorkstationId());
            if (foreignTender != null) {
                result.add(new ExchangeRateWrapper(foreignTender, (ITenderExchangeRate) rate));
            } else {
                // rates without a foreign currency tender are left out of the list
                LOG.info("Unknown foreign currency: " + currencyId);
            }
        }
        // A rate that had no tender has no entry, so the array can be shorter than the rate list.
        return result.toArray(new ExchangeRateWrapper[result.size()]);
    }

    @Override
    protected boolean showListIfOne() {
        return true;
    }
}
