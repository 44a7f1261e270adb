/*
 * Walks the current transaction's line items and fails with the key _suspendWithAuthVoucher at the
 * first non-void voucher line whose tender needs authorization. A voucher tender line gets its
 * tender straight from that line. A voucher sale line gets it through the voucher activity config
 * for its item. That tender then needs both the auth-required flag and a non-empty auth method
 * code in its first tender options entry before the suspend is blocked.
 */
package dtv.pos.register.suspendresume;

import dtv.pos.framework.scope.TransactionScope;
import dtv.pos.framework.validation.AbstractValidationRule;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.pos.tender.TenderHelper;
import dtv.pos.tender.voucher.config.ActivityConfig;
import dtv.util.StringUtils;
import dtv.xst.cleandto.tnd.Tender;
import dtv.xst.cleandto.tnd.TenderOptions;
import dtv.xst.dao.itm.IItem;
import dtv.xst.dao.trl.IRetailTransactionLineItem;
import dtv.xst.dao.trl.IVoucherLineItem;
import dtv.xst.dao.trl.IVoucherSaleLineItem;
import dtv.xst.dao.trn.IPosTransaction;
import dtv.xst.dao.ttr.ITenderLineItem;

import java.util.List;

import javax.inject.Inject;

/**
 * Validation rule that fails a suspend when the transaction holds a non-void voucher line whose tender
 * requires authorization.
 */
public class AuthorizedVoucherValidationRule extends AbstractValidationRule {
    @Inject
    private TransactionScope _transactionScope;
    @Inject
    private TenderHelper _tenderHelper;

    @Override
    public IValidationResult validate() {
        IPosTransaction trans = _transactionScope.getTransaction();
        List<IRetailTransactionLineItem> lineItems = trans.getRetailTransactionLineItems();
        // An empty transaction succeeds at once; the loop below would give the same result.
        if (lineItems.isEmpty()) {
            return IValidationResult.SUCCESS;
        }

        for (IRetailTransactionLineItem lineItem : lineItems) {
            // Void lines are skipped before any tender lookup, so a voided voucher never blocks
            // the suspend.
            if (lineItem.getVoid() || !isVoucherAuthRequired(lineItem)) {
                continue;
            }
            // Returns on the first match, so later lines are not examined.
            return SimpleValidationResult.getFailed("_suspendWithAuthVoucher");
        }

        return IValidationResult.SUCCESS;
    }

    /**
     * Tells if an authorization is required for the specified line item.
     *
     * @param argLineItem
     *            the line item to test
     * @return true if authorization is required otherwise false
     */
    protected boolean isVoucherAuthRequired(IRetailTransactionLineItem argLineItem) {
        // Only voucher lines can need authorization; every other line type yields false.
        if (!(argLineItem instanceof IVoucherLineItem)) {
            return false;
        }

        IVoucherLineItem lineItem = (IVoucherLineItem) argLineItem;
        Tender tender = null;
        // A voucher line that is also a tender line resolves its tender for this workstation
        // directly; a voucher sale line goes through the item's activity config; any other voucher
        // line leaves tender null.
        if (lineItem instanceof ITenderLineItem) {
            tender = _tenderHelper.getTenderByLine((ITenderLineItem) lineItem,
                    Long.valueOf(_stationState.getWorkstationId()), "");
        } else if (argLineItem instanceof IVoucherSaleLineItem) {
            IVoucherSaleLineItem saleLine = (IVoucherSaleLineItem) argLineItem;
            IItem item = saleLine.getItem();
            // The item id selects the activity config, which supplies both the tender id and the
            // source description for the lookup.
            ActivityConfig ac = _tenderHelper.getVoucherRootConfig().getActivityConfigForItemId(item.getItemId());
            String tenderId = ac.getTenderId();
            tender = _tenderHelper.getTender(tenderId, (long) _stationState.getWorkstationId(),
                    ac.getSourceDescription());
        }
        // No resolvable tender means there is no authorization to check.
        if (tender == null) {
            return false;
        }
        // Only the first tender options entry is consulted, and both this flag and the non-empty
        // auth method code below must hold to return true.
        if (!((TenderOptions) tender.getTenderOptions().get(0)).getAuthRequired()) {
            return false;
        }
        if (StringUtils.isEmpty(((TenderOptions) tender.getTenderOptions().get(0)).getAuthMethodCode())) {
            return false;
        }
        return true;
    }

}
