/*
 * Decides whether one tender, or failing that one tender category, is enabled for the current
 * workstation, based on the name given in the "tender" parameter. setParameter stores that name
 * and maps two keywords to tender ids from the tender helper. The first visibility check calls
 * init, which resolves the name to a tender once and caches it, falling back to a tender category
 * when no tender matches. A resolved tender is granted when the helper reports it enabled, unless
 * isCreditDebitTenderVoided finds every credit/debit line of the current return's original
 * transactions voided. A category is granted when the helper returns at least one enabled tender
 * for it.
 */
package dtv.pos.shared.visibilityrules;

import dtv.pos.framework.action.access.AbstractVisibilityRule;
import dtv.pos.iframework.security.StationState;
import dtv.pos.iframework.visibilityrules.AccessLevel;
import dtv.pos.iframework.visibilityrules.IAccessLevel;
import dtv.pos.register.returns.ReturnManager;
import dtv.pos.tender.TenderHelper;
import dtv.xst.cleandto.tnd.Tender;
import dtv.xst.dao.tnd.TenderCategory;
import dtv.xst.dao.trl.IRetailTransaction;
import dtv.xst.dao.trl.IRetailTransactionLineItem;
import dtv.xst.dao.ttr.ICreditDebitTenderLineItem;
import dtv.xst.dao.ttr.ITenderLineItem;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Checks if the tender for the given tender name (matched to {@code
 * Tender#getTenderID()} or the category for a tender category name (matched to {@code
 * TenderCategory.getName()} is enabled for the current workstation.
 */
public class TenderEnabledCheck
    extends AbstractVisibilityRule {

    /**
     * Tender id or category name to check; keyword values are already replaced by configured
     * tender ids when stored.
     */
    private String tenderName_;
    private Tender currentTender_;
    private TenderCategory tenderCategory_;
    /**
     * Set once init has resolved the name, so a tender name changed after the first check is never
     * looked up again.
     */
    private boolean isInitialized_ = false;
    @Inject
    private TenderHelper _tenderHelper;
    @Inject
    private ReturnManager _returnManager;
    @Inject
    private StationState _stationState;

    @Override
    public void setParameter(String argName, String argValue) {
        // The parameter name must be exactly "tender", but the keyword values are compared
        // ignoring case; any other value is kept as given, e.g. "Cash" stays "Cash".
        if ("tender".equals(argName)) {
            if (argValue.toString().equalsIgnoreCase("LOCAL_CURRENCY")) {
                tenderName_ = _tenderHelper.getLocalCurrencyTenderId();
            } else if (argValue.toString().equalsIgnoreCase(TenderCategory.TRAVELERS_CHECK
                    .getName())) {
                tenderName_ = _tenderHelper.getLocalTravelersCheckTenderId();
            } else {
                tenderName_ = argValue.toString();
            }
        } else {
            super.setParameter(argName, argValue);
        }
    }

    @Override
    protected IAccessLevel checkVisibilityImpl() {
        // Lazily resolves tenderName_ into currentTender_ or tenderCategory_ on the first check
        // only.
        init();
        if (currentTender_ != null) {
            if (_tenderHelper.validateTenderEnabled(currentTender_)) {
                // An enabled tender can still be denied here, e.g. the credit card tender on a
                // return whose original credit/debit lines are all voided.
                if (isCreditDebitTenderVoided()) {
                    return AccessLevel.DENIED;
                }
                return AccessLevel.GRANTED;
            }
            return AccessLevel.DENIED;
        }
        // Reached only when no tender matched the name; if the name matches no category either,
        // the result is DENIED.
        if (tenderCategory_ != null) {
            Tender[] tenders = _tenderHelper
                    .getTendersEnabledForCategory(tenderCategory_, _stationState
                            .getWorkstationId());
            // A null array and an empty array both mean no enabled tender in the category.
            if (tenders != null && tenders.length > 0) {
                return AccessLevel.GRANTED;
            }
        }

        return AccessLevel.DENIED;
    }

    protected Tender getCurrentTender() {
        return currentTender_;
    }

    protected TenderCategory getTenderCategory() {
        return tenderCategory_;
    }

    protected String getTenderName() {
        return tenderName_;
    }

    protected void init() {
        if (!isInitialized_) {
            currentTender_ = _tenderHelper.getTender(tenderName_, _stationState.getWorkstationId(),
                getSourceDescription());
            // The name is tried as a category name only when the tender lookup returned nothing.
            if (currentTender_ == null) {
                tenderCategory_ = TenderCategory.forName(tenderName_);
                if (tenderCategory_ != null && tenderCategory_.equals(TenderCategory.FOREIGN_CURRENCY)) {
                    tenderCategory_ = TenderCategory.FOREIGN_CURRENCY;
                    
                }
            }
            isInitialized_ = true;
        }
    }

    /**
     * Gets the credit/debit tender line items of all original transactions of the current return.
     *
     * @return - the credit/debit tender line items of all original transactions of the current return
     */
    private List<ITenderLineItem> getCreditTenderLines() {

        List<ITenderLineItem> creditTenderLines = new ArrayList<>();

        for (IRetailTransaction originalTxn : _returnManager.getAllOrigTransaction()) {
            for (IRetailTransactionLineItem line : originalTxn.getTenderLineItems()) {

                // Lines that are not tender lines are skipped, and of the tender lines only
                // credit/debit ones are kept.
                if (line instanceof ITenderLineItem) {
                    ITenderLineItem tenderLine = (ITenderLineItem) line;

                    if (tenderLine instanceof ICreditDebitTenderLineItem) {
                        creditTenderLines.add(tenderLine);
                    }
                }
            }
        }
        return creditTenderLines;
    }

    /**
     * Returns true if the current tender is the credit card tender and all credit/debit tender line
     * items of the original transactions are voided; returns false otherwise, including when there
     * are no such line items.
     */
    private Boolean isCreditDebitTenderVoided() {
        boolean result = false;

        // Only the tender whose id equals the credit card category name is checked; any other
        // tender returns false without consulting the return manager.
        if (!currentTender_.getTenderId().equals(TenderCategory.CREDIT_CARD.getName())) {
            return result;

        }
        List<ITenderLineItem> creditTenderLines = getCreditTenderLines();
        // Needed because allMatch on an empty stream is true, which would deny the credit card
        // tender whenever there are no original credit/debit lines.
        if (creditTenderLines.size() == 0) {
            return result;
        }
        // E.g. two original credit lines with one voided gives false, so the tender stays granted.
        result = creditTenderLines
            .stream()
            .allMatch(l -> l.getVoid());
        return result;
    }

}
