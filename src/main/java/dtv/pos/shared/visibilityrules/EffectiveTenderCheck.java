/*
 * Shows a tender option according to whether the current retail transaction is a sale or a return.
 * The tender named by the "tender" parameter is checked once, inside setParameter, for both SALE
 * and RETURN_WITHOUT_RECEIPT availability at this workstation, and the results are kept as two
 * flags. checkVisibilityImpl then uses the return flag when the transaction total is negative and
 * the sale flag otherwise. A missing or non-retail transaction is denied.
 */
package dtv.pos.shared.visibilityrules;

import dtv.pos.framework.action.access.AbstractVisibilityRule;
import dtv.pos.iframework.security.StationState;
import dtv.pos.iframework.visibilityrules.AccessLevel;
import dtv.pos.iframework.visibilityrules.IAccessLevel;
import dtv.pos.tender.TenderAvailabilityCodeType;
import dtv.pos.tender.TenderHelper;
import dtv.xst.dao.trl.IRetailTransaction;
import dtv.xst.dao.trn.IPosTransaction;

import java.math.BigDecimal;

import javax.inject.Inject;

public class EffectiveTenderCheck extends AbstractVisibilityRule {

    /**
     * Both flags start true, so if no "tender" parameter is ever given the rule grants for any
     * retail transaction.
     */
    private boolean                          saleAvailability_           = true;
    private boolean                          returnNoReceiptAvailability_ = true;

    @Inject
    private TenderHelper                _tenderHelper;
    @Inject
    private StationState                _stationState;

    @Override
    public void setParameter(String argName, String argValue) {
        if ("tender".equals(argName)) {
            String param = argValue.toString();

            // LOCAL_CURRENCY, in any case, is replaced by the local currency tender ID before the
            // lookups.
            if (param.equalsIgnoreCase("LOCAL_CURRENCY")) {
                param = _tenderHelper.getLocalCurrencyTenderId();
            }
            
            // A null result means the tender is not available under that code; any non-null tender
            // sets the flag true.
            if (null == _tenderHelper.tenderAvailable(TenderAvailabilityCodeType.SALE, param, Long.valueOf(_stationState.getWorkstationId()), this.getSourceDescription()) ) {
                saleAvailability_ = false;
            } else {
                saleAvailability_ = true;
            }

            if (null == _tenderHelper.tenderAvailable(TenderAvailabilityCodeType.RETURN_WITHOUT_RECEIPT, param, Long.valueOf(_stationState.getWorkstationId()), this.getSourceDescription()) ) {
                returnNoReceiptAvailability_  = false;
            } else {
                returnNoReceiptAvailability_  = true;
            }
        } else {
            super.setParameter(argName, argValue);
        }
    }

    protected IAccessLevel checkVisibilityImpl() {
        IPosTransaction tran = getCurrentPosTransaction();
        if (tran != null && tran instanceof IRetailTransaction) {
            BigDecimal tranTotal = ((IRetailTransaction) tran).getTotal();

            // Example: a total of -15.00 has signum -1 and uses the return flag, while 0.00 or any
            // positive total uses the sale flag.
            if (tranTotal.signum() == -1) {
                //Return Transaction
                if ( returnNoReceiptAvailability_) {
                    return AccessLevel.GRANTED;
                }
                return AccessLevel.DENIED;
            }
            if (saleAvailability_) {
                return AccessLevel.GRANTED;
            }
            return AccessLevel.DENIED;
        }

        return AccessLevel.DENIED;
    }
}
