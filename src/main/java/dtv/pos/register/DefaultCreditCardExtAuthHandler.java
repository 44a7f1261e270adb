/*
 * Connects credit card external authorization to the tender in progress, reading both from the
 * default scope. The outgoing request carries the entered tender amount. When a response comes
 * back, the current tender line is marked as not a default line.
 */
package dtv.pos.register;

import dtv.cheetah.externalauth.IExternalAuthHandler;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.scope.DefaultScope;
import dtv.pos.tender.validation.TenderAmountData;
import dtv.xst.dao.ttr.ITenderLineItem;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public final class DefaultCreditCardExtAuthHandler implements IExternalAuthHandler {
    //
    // Private Variables
    //
    @Inject
    private DefaultScope _defaultScope;

    /**
     * {@inheritDoc}
     */
    @Override
    public Map<String, String> getInitialParameters() {
        Map<String, String> params = new HashMap<String, String>();

        // Current tender amount data must already be in scope with an entered amount; for example
        // an entered 12.50 is sent as "12.50".
        TenderAmountData amountData = (TenderAmountData) _defaultScope.getValue(ValueKeys.CURRENT_TENDER_AMOUNT_DATA);
        BigDecimal tenderAmount = amountData.getEnteredAmount();
        params.put("amount", tenderAmount.toString());

        return params;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void processResponseData(Map<String, String> argResponseData) {
        // The response values are not read; only the flag on the current tender line changes.
        ITenderLineItem tenderLine = (ITenderLineItem) _defaultScope.getValue(ValueKeys.CURRENT_TENDER_LINE);
        tenderLine.setBooleanProperty("DEFAULT_LINE_ITEM", false);
    }

}
