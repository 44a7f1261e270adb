/*
 * Decides whether a tender, or any tender in a category, is effective for the transaction date.
 * setParameter turns the "tender" parameter into an ID, mapping LOCAL_CURRENCY and the travelers
 * check category name to the locally configured tender IDs. On first evaluation init resolves that
 * name once into either a concrete Tender or, when no tender matches, a TenderCategory, and caches
 * the result. checkVisibilityImpl then checks the concrete tender's effective dates, or grants
 * when the category has at least one available tender at this workstation. Subclasses read the
 * cached values through the protected getters.
 */
package dtv.pos.shared.visibilityrules;

import dtv.pos.framework.action.access.AbstractVisibilityRule;
import dtv.pos.iframework.security.StationState;
import dtv.pos.iframework.visibilityrules.AccessLevel;
import dtv.pos.iframework.visibilityrules.IAccessLevel;
import dtv.pos.tender.TenderHelper;
import dtv.xst.cleandto.tnd.Tender;
import dtv.xst.dao.tnd.TenderCategory;

import javax.inject.Inject;

public class EffectiveTenderAccCheck extends AbstractVisibilityRule {
    private String tenderName_;
    private Tender currentTender_;
    private TenderCategory tenderCategory_;
    /**
     * Makes init run its lookup once per rule instance; nothing resets it, so a tender set after
     * the first evaluation is not looked up again.
     */
    private boolean       isInitialized_ = false;

    @Inject private TenderHelper _tenderHelper;
    @Inject private StationState _stationState;

    @Override
    public void setParameter(String argName, String argValue) {
        // The parameter name match is case-sensitive, while the value matches below ignore case.
        if ("tender".equals(argName)) {
            if (argValue.toString().equalsIgnoreCase("LOCAL_CURRENCY") ) {
                tenderName_ = _tenderHelper.getLocalCurrencyTenderId();
            } else if (argValue.toString().equalsIgnoreCase(TenderCategory.TRAVELERS_CHECK.getName())){
                tenderName_ =  _tenderHelper.getLocalTravelersCheckTenderId();
            } else {
                tenderName_ = argValue.toString();
            }
        } else {
            super.setParameter(argName, argValue);
        }
    }

    @Override
    protected IAccessLevel checkVisibilityImpl() {
        init();
        // A concrete tender takes precedence; the category branch is tried only when the name
        // matched no tender.
        if (currentTender_ != null) {
            if (_tenderHelper.validateEffectiveTender(transDateProvider(), currentTender_)) {
                return AccessLevel.GRANTED;
            }
            return AccessLevel.DENIED;
        }
 
        // Example: a name that matches no tender ID but resolves to a category is granted when
        // even one tender of that category is available.
        if (tenderCategory_ != null) {
            Tender[] tenders = _tenderHelper.getAvailableTendersForCategory(transDateProvider(),
                    tenderCategory_,
                    _stationState.getWorkstationId());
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
            // The name is tried as a category only when no tender matched; if that also yields
            // null, both fields stay null and checkVisibilityImpl returns DENIED.
            if (currentTender_ == null) {
                tenderCategory_ = TenderCategory.forName(tenderName_);
                if (tenderCategory_ != null && tenderCategory_.equals(TenderCategory.FOREIGN_CURRENCY)) {
                    tenderCategory_ = TenderCategory.FOREIGN_CURRENCY;
                }
            }
            isInitialized_ = true;
        }
    }
}
