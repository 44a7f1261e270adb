/*
 * Blocks shipping when any selected send-sale account result in scope is still awaiting payment,
 * failing with a single message. Otherwise it succeeds, including when the list is empty.
 */
package dtv.pos.sendsale.validation;

import dtv.pos.common.ValueKeys;
import dtv.pos.customer.account.type.CustomerAccountStateType;
import dtv.pos.framework.validation.AbstractValidationRule;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.xst.query.results.CustAccountSearchResult;

import java.util.List;

public class ValidateSendSalesToShipRule extends AbstractValidationRule {

    @SuppressWarnings("unchecked")
    @Override
    public IValidationResult validate() {
        IValidationResult result = IValidationResult.SUCCESS;
        List<CustAccountSearchResult> results = getScopedValue(
                ValueKeys.SELECTED_CUSTOMER_ACCOUNT_RESULTS);
        // anyMatch stops at the first result in the AWAITING_PAYMENT state; the rest are not
        // inspected.
        boolean anyAwaitingPayment = results.stream().anyMatch(r -> CustomerAccountStateType.AWAITING_PAYMENT.matches(r.getAccountStateCode()));
        if (anyAwaitingPayment) {
            result = SimpleValidationResult
                    .getFailed("_sendSaleCannotShipAwaitingPayment");
        }

        return result;
    }
}
