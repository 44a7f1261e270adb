/*
 * Sums the rounded amounts of the item accounts across all customer account models, reporting a
 * zero total as null. It also provides HALF_UP as the default rounding mode and a test for active
 * rounding tender lines.
 */
package dtv.pos.tender.rounding;

import dtv.pos.customer.account.AccountManager;
import dtv.pos.customer.account.ICustomerAccountMaintModel;
import dtv.xst.dao.cat.ICustomerItemAccount;
import dtv.xst.dao.ttr.ITenderLineItem;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Provider;

public class RoundingHelper
    implements IRoundingHelper {
    private static final String ROUNDING_TENDER_ID = "LOCAL_CURRENCY_ROUNDING";

    @Inject
    private Provider<AccountManager> _amProvider;

    @Override
    public BigDecimal getTotalAccountsRounding() {
        BigDecimal result = BigDecimal.ZERO;
        List<ICustomerAccountMaintModel> models = _amProvider.get().getAllCustomerAccountModels(true);
        // Only accounts that are ICustomerItemAccount with a non-null rounded amount add to the
        // sum.
        if (models != null) {
            for (ICustomerAccountMaintModel model : models) {
                if (model.getAccount() instanceof ICustomerItemAccount) {
                    ICustomerItemAccount account = (ICustomerItemAccount) model.getAccount();
                    if (account.getRoundedAmount() != null) {
                        result = result.add(account.getRoundedAmount());
                    }
                }
            }
        }
        // compareTo treats 0.00 as zero; amounts of 0.02 and -0.02 cancel and give null, as do no
        // models at all.
        if (result.compareTo(BigDecimal.ZERO) == 0) {
            return null;
        } else {
            return result;
        }
    }

    protected RoundingMode getDefaultRoundingMode() {
        return RoundingMode.HALF_UP;
    }

    protected boolean isTenderRoundingLine(ITenderLineItem argTenderLine) {
        // A line counts only if it is not voided and its tender id equals LOCAL_CURRENCY_ROUNDING,
        // ignoring case.
        return !argTenderLine.getVoid()
            && ROUNDING_TENDER_ID.equalsIgnoreCase(argTenderLine.getTenderId());
    }
}
