/*
 * Shared base for operations that book tender rounding. Subclasses work out a rounding difference
 * and call handleRoundingByDiscount, which replaces any earlier TENDER_ROUNDING discount line with
 * a new one for that difference. isApplyRoundingAsDiscount gates this on both the system setting
 * and the TENDER_ROUNDING discount being defined. getValidLineItems supplies the non-void sale
 * lines, whose presence is required before a discount is added.
 */
package dtv.pos.tender.rounding;

import dtv.pos.common.SysConfigAccessor;
import dtv.pos.framework.op.Operation;
import dtv.pos.pricing.discount.DiscountHelper;
import dtv.util.NumberUtils;
import dtv.xst.cleandto.dsc.Discount;
import dtv.xst.dao.trl.IDiscountLineItem;
import dtv.xst.dao.trl.IRetailTransaction;
import dtv.xst.dao.trl.IRetailTransactionLineItem;
import dtv.xst.dao.trl.ISaleReturnLineItem;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public abstract class AbstractRoundingOp
    extends Operation {

    private static final Logger LOG = LogManager.getLogger(AbstractRoundingOp.class);

    @Inject
    private DiscountHelper _discountHelper;
    @Inject
    private SysConfigAccessor _sysConfig;

    /**
     * Get a list of all non-void sale line items for the current transaction scope.
     *
     * @return a List of ISaleReturnLineItem
     */
    protected List<ISaleReturnLineItem> getValidLineItems() {
        List<ISaleReturnLineItem> result = new ArrayList<ISaleReturnLineItem>();
        // Lines come from the current transaction in scope; a null or empty list gives an empty
        // result.
        List<ISaleReturnLineItem> lineItems = _transactionScope.getTransaction().getLineItems(
            ISaleReturnLineItem.class);
        if (lineItems != null && !lineItems.isEmpty()) {
            for (ISaleReturnLineItem lineItem : lineItems) {
                if (!lineItem.getVoid()) {
                    result.add(lineItem);
                }
            }
        }
        return result;
    }

    /**
     * Void any existing TENDER_ROUNDING discount line and add a new one for the provided rounding difference.
     *
     * @param argRoundingDifference the rounding difference
     */
    protected void handleRoundingByDiscount(BigDecimal argRoundingDifference) {
        // A zero difference changes nothing; no existing discount line is voided.
        if (!NumberUtils.isZero(argRoundingDifference)) {
            Discount discount = _discountHelper.getDiscount("TENDER_ROUNDING");
            List<ISaleReturnLineItem> validLines = getValidLineItems();
            // With no non-void sale line or no TENDER_ROUNDING discount definition, only a warning
            // is logged and no line is added.
            if (validLines.isEmpty()) {
                LOG.warn("unable to find a non-void sale line to discount");
            } else if (discount == null) {
                LOG.warn("unable to find discount for tender rounding");
            } else {
                IRetailTransaction rTran = (IRetailTransaction) _transactionScope.getTransaction();
                // Every earlier TENDER_ROUNDING discount line is voided first, so at most one
                // stays active after the new one is added.
                for (IRetailTransactionLineItem line : rTran.getDiscountLineItems()) {
                    if (line instanceof IDiscountLineItem) {
                        IDiscountLineItem discountLine = (IDiscountLineItem) line;
                        if ("TENDER_ROUNDING".equals(discountLine.getDiscountCode())) {
                            discountLine.setVoid(true);
                        }
                    }
                }

                IDiscountLineItem lineItem =
                    _discountHelper.createDiscountLineItem(discount);
                // The discount carries the negated difference: a rounding difference of 0.02
                // becomes a discount amount of -0.02, with the percent forced to zero.
                lineItem.setAmount(argRoundingDifference.negate());
                lineItem.setPercent(BigDecimal.ZERO);
                rTran.addRetailTransactionLineItem(lineItem);
            }
        }
    }

    /**
     * Gets the system config and discount for rounding discount.
     *
     * @return true if rounding should be applied as a discount
     */
    protected boolean isApplyRoundingAsDiscount() {
        // True only when the setting is on and the TENDER_ROUNDING discount is defined.
        return (_sysConfig.applyTenderRoundingAsDiscount()
                && _discountHelper.getDiscount(
                "TENDER_ROUNDING") != null);
    }
}
