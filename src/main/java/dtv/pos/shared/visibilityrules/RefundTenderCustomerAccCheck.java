/*
 * Limits refund tender use when the transaction scope marks the customer as not present; in every
 * other case access is granted. The "tender" parameter names either a tender id or, when no tender
 * has that id, a tender category. That name is resolved lazily on the first check with the
 * customer absent and kept afterwards. A named tender must itself be available for
 * customer-not-present use. For a category, at least one of its available tenders must be.
 */
package dtv.pos.shared.visibilityrules;

import dtv.pos.common.TransactionScopeKeys;
import dtv.pos.framework.action.access.AbstractVisibilityRule;
import dtv.pos.framework.scope.TransactionScope;
import dtv.pos.iframework.security.StationState;
import dtv.pos.iframework.visibilityrules.AccessLevel;
import dtv.pos.iframework.visibilityrules.IAccessLevel;
import dtv.pos.tender.TenderAvailabilityCodeType;
import dtv.pos.tender.TenderHelper;
import dtv.util.spring.IgnoreSingletonValidation;
import dtv.xst.cleandto.tnd.Tender;
import dtv.xst.dao.tnd.TenderCategory;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * A security check that, when the customer is not present, grants access only if the configured
 * tender (or a tender of the configured category) is available for customer-not-present use.
 */
public class RefundTenderCustomerAccCheck extends AbstractVisibilityRule {
    private String tenderName_;
    private Tender currentTender_;
    private TenderCategory tenderCategory_;
    /**
     * Set once init has run, so the tender and category are resolved only once per rule instance
     * and later parameter changes are not seen.
     */
    private boolean isInitialized = false;

    @Inject private TenderHelper _tenderHelper;
    @IgnoreSingletonValidation(justification = "This will be accessed from session-bound thread on "
            + "mobile. The provider will return the appropriate mode controller.")
    @Inject private Provider<TransactionScope> _transactionScope;
    @Inject private StationState _stationState;

    @Override
    public void setParameter(String argName, String argValue) {
        // Matched in any case; LOCAL_CURRENCY, also in any case, is replaced by the local currency
        // tender id.
        if ("tender".equalsIgnoreCase(argName)) {
            if (argValue.toString().equalsIgnoreCase("LOCAL_CURRENCY")) {
                tenderName_ = _tenderHelper.getLocalCurrencyTenderId();
            } else {
                tenderName_ = argValue.toString();
            }
        } else {
            super.setParameter(argName, argValue);
        }
    }

    @Override
    protected IAccessLevel checkVisibilityImpl() throws Exception {
        Boolean custNotPresent = (Boolean) _transactionScope.get()
                .getValue(TransactionScopeKeys.CUSTOMER_NOT_PRESENT);
        // A null or false flag skips every tender check and grants access.
        if (custNotPresent != null && Boolean.TRUE.equals(custNotPresent)) {
            init();
            // The name resolved to neither a tender nor a category, so every check while the
            // customer is absent is denied.
            if (currentTender_ == null && tenderCategory_ == null) {
                //Invalid input tender/category configured
                return AccessLevel.DENIED;
            } else if (currentTender_ != null) {
                Tender tender = _tenderHelper
                        .tenderAvailable(TenderAvailabilityCodeType.CUSTOMER_NOT_PRESENT, currentTender_.getTenderId(),
                                Long.valueOf(_stationState.getWorkstationId()));
                if (tender == null) {
                    return AccessLevel.DENIED;
                }
            }
            // Only set when no tender was found, so this branch never runs after the single-tender
            // branch.
            if (tenderCategory_ != null) {
                Tender[] tenders = _tenderHelper.getAvailableTendersForCategory(transDateProvider(), tenderCategory_,
                        _stationState.getWorkstationId());
                // A null or empty category list grants access; with tenders present, one
                // customer-not-present match is enough to stop the loop.
                if (tenders != null && tenders.length > 0) {
                    boolean anyAvailable = false;
                    for (Tender tndr : tenders) {
                        Tender tender = _tenderHelper
                                .tenderAvailable(TenderAvailabilityCodeType.CUSTOMER_NOT_PRESENT, tndr.getTenderId(),
                                        Long.valueOf(_stationState.getWorkstationId()));
                        if (tender != null) {
                            anyAvailable = true;
                            break;
                        }
                    }
                    if (!anyAvailable) {
                        return AccessLevel.DENIED;
                    }
                }
            }
        }
        return AccessLevel.GRANTED;
    }

    protected void init() {
        if (!isInitialized) {
            currentTender_ = _tenderHelper.getTender(tenderName_, _stationState.getWorkstationId(), getSourceDescription());
            // The category is looked up only when no tender has that id; if this also yields null,
            // the denial path above applies.
            if (currentTender_ == null) {  // tenderName_ is category
                tenderCategory_ = TenderCategory.forName(tenderName_);
            }
            isInitialized = true;
        }
    }


}
