package dtv.pos.register.tax;

import dtv.pos.common.ValueKeys;
import dtv.pos.register.returns.ReturnType;
import dtv.pos.till.ITillHelper;
import dtv.pos.till.SessionManager;
import dtv.xst.cleandto.tax.TaxLocation;
import dtv.xst.dao.trl.ISaleReturnLineItem;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * This operation performs a (re)calculation of the taxes based on the ISaleReturnLineItem that is in scope.
 * Implementation of isOperationApplicable exists to prevent calculating tax on a verified return.
 */
public class CalculateReturnItemTaxOp extends AbstractCalculateTaxOp {

    private static final Logger logger_ = LogManager.getLogger(CalculateReturnItemTaxOp.class);
    @Inject protected ITillHelper _tillHelper;
    @Inject protected SessionManager _sessionManager;

    /**
     * This Operation is applicable in all paths except for Verified Returns. Tax must be prevented on these items.
     *
     * @return true if operation is applicable; false otherwise.
     */
    @Override
    public boolean isOperationApplicable() {
        // Assumes the current sale line in scope is an ISaleReturnLineItem.
        ISaleReturnLineItem saleLine =
          (ISaleReturnLineItem) getScopedValue(ValueKeys.CURRENT_SALE_LINE);
        String returnType = saleLine.getReturnTypeCode();

        // A missing return type does not block the calculation. Only verified returns are
        // excluded.
        if (returnType != null && ReturnType.VERIFIED.matches(returnType)) {
            return false;
        }

        return true;
    }

    /**
     * Perform look up by original retail location id on return line item, falling back to the default tax location.
     */
    @Override
    protected TaxLocation getTaxLocation() {
        ISaleReturnLineItem lineItem =
                (ISaleReturnLineItem) getScopedValue(ValueKeys.CURRENT_SALE_LINE);
        String returnType = lineItem.getReturnTypeCode();

        TaxLocation location = null;
        // If the return isn't a blind return/unknown type, try to at least lookup a tax location based on the
        // original rlid.
        if (returnType != null && !ReturnType.BLIND.matches(returnType)) {
            // Only non-blind returns with a known type look up a location by their original retail
            // location.
            try {
                long retailLocId = lineItem.getOriginalRetailLocationId();
                location = _taxHelper.getTaxLocationByRetailLocation(retailLocId);
            }
            catch (NullPointerException ex) {
                // A null pointer is logged at info and any other failure at error. Both leave the
                // location null so the default is used.
                logger_.info("CAUGHT EXCEPTION", ex);
            }
            catch (Exception ex) {
                logger_.error("CAUGHT EXCEPTION", ex);
            }
        }

        // Fall back to the default tax location.
        if (location == null) {
            location = super.getTaxLocation();
        }

        return location;
    }

}
