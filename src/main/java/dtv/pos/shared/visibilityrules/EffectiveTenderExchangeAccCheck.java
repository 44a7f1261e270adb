/*
 * Extends the effective-tender check to tender exchanges: it grants only when the parent check
 * grants and the tender or category is also available for the configured exchange direction
 * without needing a customer association. The "exchangeType" parameter selects the incoming or
 * outgoing availability code. A concrete tender is looked up under that code and its first options
 * entry must not require a customer association. For a category, each tender available under the
 * code is scanned for a type-code match, and foreign currency matches any CURRENCY tender whose
 * currency differs from the local one.
 */
package dtv.pos.shared.visibilityrules;

import dtv.pos.common.ConfigurationMgr;
import dtv.pos.iframework.security.StationState;
import dtv.pos.iframework.visibilityrules.AccessLevel;
import dtv.pos.iframework.visibilityrules.IAccessLevel;
import dtv.pos.tender.TenderAvailabilityCodeType;
import dtv.pos.tender.TenderHelper;
import dtv.xst.cleandto.tnd.Tender;
import dtv.xst.cleandto.tnd.TenderOptions;
import dtv.xst.dao.tnd.TenderCategory;

import java.util.List;

import javax.inject.Inject;

public class EffectiveTenderExchangeAccCheck extends EffectiveTenderAccCheck {

    /**
     * Set only by the exchangeType parameter; no default is assigned.
     */
    private TenderAvailabilityCodeType exchangeType_;
    
    /**
     * This class injects its own helper and station state because the parent's fields are private.
     */
    @Inject private TenderHelper _tenderHelper;
    @Inject private StationState _stationState;

    @Override
    public void setParameter(String argName, String argValue) {
        if ("exchangeType".equalsIgnoreCase(argName)) {
            // Example: "incoming" maps to TENDER_EXCHANGE_IN, while "OUTGOING" or any other value
            // maps to TENDER_EXCHANGE_OUT.
            exchangeType_ = "INCOMING".equalsIgnoreCase(argValue.toString())
                ? TenderAvailabilityCodeType.TENDER_EXCHANGE_IN
                    : TenderAvailabilityCodeType.TENDER_EXCHANGE_OUT;
        }
        else {
            super.setParameter(argName, argValue);
        }
    }

    @Override
    protected IAccessLevel checkVisibilityImpl() {
        // The parent call also runs init, which fills the cached tender and category read below.
        IAccessLevel result = super.checkVisibilityImpl();
        if (!result.equals(AccessLevel.GRANTED)) {
            return result;
        }

        if (getCurrentTender() != null) {
            Tender tender = _tenderHelper.tenderAvailable(exchangeType_, getCurrentTender().getTenderId(),
                    Long.valueOf(_stationState.getWorkstationId()), this.getSourceDescription());
            // Only the first TenderOptions entry's customer-association flag is checked.
            if ((tender != null) && (!((TenderOptions) tender.getTenderOptions().get(0)).getCustAssociation())) {
                return AccessLevel.GRANTED;
            }
        }
        else if (getTenderCategory() != null) {
            List<Tender> tenders = _tenderHelper.getTendersByAvailabilityCode(transDateProvider(),
                    exchangeType_, _stationState.getWorkstationId());
            if (tenders != null) {
                String tenderCategory = getTenderCategory().getName();
                for (Tender tndr : tenders) {
                    // Foreign currency matches a CURRENCY-type tender whose currency ID differs
                    // from the local one, ignoring case; other categories match when the tender
                    // type code equals the category name, ignoring case.
                    if (getTenderCategory().equals(TenderCategory.FOREIGN_CURRENCY)
                            && tndr.getTenderType().getTenderTypecode().equals("CURRENCY")) {

                        if (!_tenderHelper.getCurrencyId(tndr).equalsIgnoreCase(ConfigurationMgr.getLocalCurrencyId())
                            && !((TenderOptions) tndr.getTenderOptions().get(0)).getCustAssociation()) {
                            // The first matching tender grants at once; if none match, the loop
                            // ends and the rule falls through to DENIED.
                            return AccessLevel.GRANTED;
                        }
                    }
                    else if (tndr.getTenderType().getTenderTypecode().equalsIgnoreCase(tenderCategory)
                            && !((TenderOptions) tndr.getTenderOptions().get(0)).getCustAssociation()) {

                        return AccessLevel.GRANTED;
                    }
                }
            }
        }
        return AccessLevel.DENIED;
    }
}
