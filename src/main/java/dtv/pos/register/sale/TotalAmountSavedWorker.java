/*
 * Computes the "you saved" amount of a transaction, summed over sale lines that are neither
 * returns nor voided. When MRP is enabled and a line carries an MRP property, that line saves
 * quantity times MRP minus its extended amount; lines without that property add their non-void
 * discount price modifiers, each rounded to the local currency scale. The first call() stores the
 * result in a field, and later calls return it unchanged even if the transaction has since
 * changed.
 */
package dtv.pos.register.sale;

import dtv.pos.common.ConfigurationMgr;
import dtv.pos.common.SysConfigAccessor;
import dtv.xst.dao.trl.IRetailPriceModifier;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trl.RetailPriceModifierReasonCode;
import dtv.xst.dao.trn.IPosTransaction;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Calculates total amount saved as part of current transaction.
 * 
 */
public class TotalAmountSavedWorker implements Callable<BigDecimal> {

    /**
     * Filled once by the static block with the names of every reason code whose isDiscount() is
     * false; modifiers with these codes are never counted as savings.
     */
    private static final Collection<String> _disqualifiedReasons = new HashSet<>();
    private static final String             MRP                  = "MRP";

    static {
        for (final RetailPriceModifierReasonCode reasonCode : RetailPriceModifierReasonCode.values()) {
            if (!reasonCode.isDiscount()) {
                _disqualifiedReasons.add(reasonCode.getName());
            }
        }
    }

    private final IPosTransaction _transaction;
    private final SysConfigAccessor _sysConfig;

    /**
     * Null until the first call() on a non-null transaction, then holds the cached result.
     */
    private BigDecimal             _youSavedAmount;

    /**
     * Constructor.
     * 
     * @param argTransaction The transaction.
     * @param argSysConfigAccessor The system configuration accessor.
     */
    public TotalAmountSavedWorker(final IPosTransaction argTransaction, SysConfigAccessor argSysConfigAccessor) {
        _transaction = argTransaction;
        _sysConfig = argSysConfigAccessor;
    }

    @Override
    public BigDecimal call() {
        // A null transaction gives zero and nothing is cached.
        if (_transaction == null) {
            return BigDecimal.ZERO;
        }
        if (_youSavedAmount == null) {
            BigDecimal totalDiscount = BigDecimal.ZERO;
            BigDecimal addDiscountOnMRPAmount = BigDecimal.ZERO;
            List<ISaleReturnLineItem> lineItems = _transaction.getLineItems(ISaleReturnLineItem.class);
            if (lineItems != null) {
                for (ISaleReturnLineItem saleLineItem : lineItems) {
                    if (!(saleLineItem.getReturn() || saleLineItem.getVoid())) {
                        if (_sysConfig.isMRPEnabled() && saleLineItem.getDecimalProperty(MRP) != null) {
                            // Example: quantity 2 at MRP 50.00 with an extended amount of 80.00
                            // adds 100.00 - 80.00 = 20.00 to the MRP savings.
                            BigDecimal totalMRP = saleLineItem.getQuantity()
                                    .multiply(saleLineItem.getDecimalProperty(MRP));
                            addDiscountOnMRPAmount = addDiscountOnMRPAmount
                                    .add(totalMRP.subtract(saleLineItem.getExtendedAmount()));
                        }
                        for (final IRetailPriceModifier modifier : saleLineItem.getRetailPriceModifiers()) {
                            // A line that has an MRP property never adds its modifiers, even when
                            // MRP is disabled, so such a line adds nothing in that case.
                            if (saleLineItem.getDecimalProperty(MRP) == null
                                    && (!modifier.getVoid()
                                            && !_disqualifiedReasons.contains(modifier.getRetailPriceModifierReasonCode()))) {
                                final BigDecimal addAmount;
                                // The extended amount is preferred over the unit amount; a
                                // modifier with neither is skipped.
                                if (modifier.getExtendedAmount() != null) {
                                    addAmount = modifier.getExtendedAmount();
                                } else if (modifier.getAmount() != null) {
                                    addAmount = modifier.getAmount();
                                } else {
                                    continue;
                                }
                                // Each modifier is rounded HALF_EVEN to the local scale before
                                // summing; at scale 2, 1.005 becomes 1.00 and 1.015 becomes 1.02.
                                totalDiscount = totalDiscount
                                        .add(addAmount.setScale(ConfigurationMgr.getLocalCurrencyScale(),
                                                RoundingMode.HALF_EVEN));
                            }
                        }
                    }
                }

            }
            if (totalDiscount.equals(BigDecimal.ZERO) || addDiscountOnMRPAmount != BigDecimal.ZERO) {
                totalDiscount = totalDiscount.add(addDiscountOnMRPAmount);
            }
            _youSavedAmount = totalDiscount;
        }
        return _youSavedAmount;
    }

}
