/*
 * Decides whether tendering is allowed using the current retail transaction, the return manager's
 * original transactions and the tender helper. A non-zero amount due is required. Sale lines are
 * then scanned, and an unvoided return that is blind, unverified, has no return type, or carries a
 * customer account or order modifier grants at once. If unvoided returns remain but none of them
 * qualifies, access depends on whether any tender line of any original transaction resolves to a
 * tender of the configured category.
 */
package dtv.pos.shared.visibilityrules;

import dtv.pos.framework.action.access.AbstractVisibilityRule;
import dtv.pos.iframework.security.StationState;
import dtv.pos.iframework.visibilityrules.AccessLevel;
import dtv.pos.iframework.visibilityrules.IAccessLevel;
import dtv.pos.register.returns.ReturnManager;
import dtv.pos.register.returns.ReturnType;
import dtv.pos.tender.TenderHelper;
import dtv.util.NumberUtils;
import dtv.xst.cleandto.tnd.Tender;
import dtv.xst.dao.tnd.TenderCategory;
import dtv.xst.dao.trl.IRetailTransaction;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.ttr.ITenderLineItem;

import javax.inject.Inject;

/**
 * The TenderOnReturnRule grants access on a transaction with an amount due when it has no returns,
 * when a return is blind, unverified or tied to a customer account or order, or when an original
 * transaction of the return was paid with a tender of the configured category.
 * 
 */
public class TenderOnReturnRule
    extends AbstractVisibilityRule {
    /**
     * Credit card unless the "TenderCategory" parameter, whose name is matched ignoring case,
     * supplies another category name.
     */
    private TenderCategory category_ = TenderCategory.CREDIT_CARD;
    
    @Inject
    private ReturnManager _returnMgr;
    @Inject
    private TenderHelper _tenderHelper;
    @Inject
    private StationState _stationState;

    @Override
    public void setParameter(String argName, String argValue) {
        if ("TenderCategory".equalsIgnoreCase(argName)) {
            category_ = TenderCategory.forName(argValue.toString());
            
        } else {
            super.setParameter(argName, argValue);
        }
    }

    @Override
    protected IAccessLevel checkVisibilityImpl()
        throws Exception {
        IRetailTransaction trans = getCurrentRetailTransaction();
        // A null transaction or a zero amount due goes to the final else and is denied.
        if (trans != null && !NumberUtils.isZero(trans.getAmountDue())) {

            boolean hasReturn = false;
            for (ISaleReturnLineItem saleLine : trans.getLineItems(ISaleReturnLineItem.class)) {
                // Voided lines and non-return lines are ignored and do not count toward hasReturn.
                if (saleLine.getReturn() && !saleLine.getVoid()) {
                    hasReturn = true;
                    if (saleLine.getCustomerAccountModifier() == null
                            && saleLine.getOrderModifier() == null
                            && saleLine.getReturnTypeCode() != null
                            && !ReturnType.BLIND.matches(saleLine
                                .getReturnTypeCode())
                            && !ReturnType.UNVERIFIED.matches(saleLine
                                .getReturnTypeCode())) {
                        // Skips a return that has a type code other than blind or unverified and
                        // no account or order modifier, e.g. a verified return.
                        continue;
                    }
                    return AccessLevel.GRANTED;
                }
            }

            // A transaction with no unvoided return lines is granted without looking at original
            // transactions.
            if (!hasReturn) {
                return AccessLevel.GRANTED;
            }

            for (IRetailTransaction origTrans : _returnMgr
                    .getAllOrigTransaction()) {
                for (ITenderLineItem tenderLine : origTrans
                        .getLineItems(ITenderLineItem.class)) {
                    // The workstation id is boxed to Long and an empty string is passed as the
                    // last argument.
                    Tender tender = _tenderHelper.getTenderByLine(tenderLine,
                            Long.valueOf(_stationState.getWorkstationId()), "");
                    // The first tender of the configured category grants; if none matches across
                    // all original tender lines, the result is DENIED.
                    if (category_.matches(tender.getTenderTypecode())) {
                        return AccessLevel.GRANTED;
                    }
                }
            }
            return AccessLevel.DENIED;
        } else {
            return AccessLevel.DENIED;
        }
    }

}
