/*
 * Decides visibility from a tender named by the "tender" parameter. setParameter maps special
 * names to tender ids, and init resolves that name once into either a concrete Tender or, failing
 * that, a TenderCategory. checkVisibilityImpl grants when the resolved tender, or at least one
 * available tender of the category, passes checkTender. checkTender grants when some non-void item
 * line of the current retail transaction carries that tender's availability code for its line
 * type. Because init caches its result, the parameter must be set before the first visibility
 * check.
 */
package dtv.pos.shared.visibilityrules;

import dtv.pos.framework.action.access.AbstractVisibilityRule;
import dtv.pos.iframework.security.StationState;
import dtv.pos.iframework.visibilityrules.AccessLevel;
import dtv.pos.iframework.visibilityrules.IAccessLevel;
import dtv.pos.register.type.LineItemType;
import dtv.pos.tender.TenderHelper;
import dtv.xst.cleandto.tnd.Tender;
import dtv.xst.dao.tnd.TenderCategory;
import dtv.xst.dao.trl.IRetailTransaction;
import dtv.xst.dao.trl.ISaleReturnLineItem;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Activates an element when a given Tender has an available tender code for any of the items.
 *
 */
public class AvailableLayawayTenderAccCheck extends AbstractVisibilityRule {
    private String tenderName_;
    private Tender currentTender_;
    private TenderCategory tenderCategory_;
    /**
     * Guards init so the tender lookup runs once per rule instance; later checks reuse
     * currentTender_ or tenderCategory_.
     */
    private boolean isInitialized = false;

    @Inject private TenderHelper _tenderHelper;
    @Inject private StationState _stationState;

    /**
     * 'tender=<tendername>'
     */
    @Override
    public void setParameter(String argName, String argValue) {
        if ("tender".equalsIgnoreCase(argName)) {
            // "LOCAL_CURRENCY" and the travelers check category name are compared
            // case-insensitively and replaced by the tender ids the helper reports; any other
            // value is kept as a literal tender id or category name.
            if (argValue.toString().equalsIgnoreCase("LOCAL_CURRENCY")) {
                tenderName_ = _tenderHelper.getLocalCurrencyTenderId();
            }
            else if (argValue.toString().equalsIgnoreCase(TenderCategory.TRAVELERS_CHECK.getName())) {
                tenderName_ = _tenderHelper.getLocalTravelersCheckTenderId();
            } else {
                tenderName_ = argValue.toString();
            }
        } else {
            super.setParameter(argName, argValue);
        }
    }

    protected boolean checkTender(Tender currentTender) {
        IRetailTransaction trans = getCurrentRetailTransaction();
        if (trans == null) {
            return false;
        }
        // Only lines with the ITEM type code are examined, and the first qualifying line ends the
        // loop.
        List<ISaleReturnLineItem> lineItems = trans.getLineItemsByTypeCode(LineItemType.ITEM.getName(), ISaleReturnLineItem.class);

        boolean tenderAvailable = false;
        for (ISaleReturnLineItem saleItem : lineItems) {
            if (!saleItem.getVoid() && TenderHelper.containsAvailCode(currentTender, saleItem.getSaleReturnLineItemTypeCode())) {
                tenderAvailable = true;
                break;
            }
        }

        return tenderAvailable;
    }

    @Override
    protected IAccessLevel checkVisibilityImpl() {
        init();
        if (currentTender_ == null && tenderCategory_ == null) {
            return AccessLevel.DENIED;
        }

        if (currentTender_ != null) {
            if (checkTender(currentTender_)) {
                return AccessLevel.GRANTED;
            } else {
                return AccessLevel.DENIED;
            }
        }

        if (tenderCategory_ != null) {
            // Tenders are looked up for the transaction date and this workstation. For example, if
            // the category yields three tenders and only one has an availability code matching a
            // line, access is granted.
            Tender[] tenders =
                _tenderHelper.getAvailableTendersForCategory(transDateProvider(), tenderCategory_, (long) _stationState.getWorkstationId());
            List<Tender> availTendersList = new ArrayList<>();
            if (tenders != null) {
                for (Tender tnd : tenders) {
                    if (checkTender(tnd)) {
                        availTendersList.add(tnd);
                    }
                }
                if (availTendersList != null && availTendersList.size() > 0) {
                    return AccessLevel.GRANTED;
                }
            }
        }
        return AccessLevel.DENIED;

    }

    protected void init() {
        if (!isInitialized) {
            currentTender_ = _tenderHelper.getTender(tenderName_, (long) _stationState.getWorkstationId(), getSourceDescription());
            // A name that matches no tender is retried as a category name; when both fields end up
            // null, checkVisibilityImpl denies.
            if (currentTender_ == null) {
                tenderCategory_ = TenderCategory.forName(tenderName_);
            }
            isInitialized = true;
        }
    }
}
