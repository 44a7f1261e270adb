package dtv.pos.charity;

import dtv.pos.register.ItemLocator;
import dtv.pos.register.type.NonPhysicalItemType;
import dtv.util.NumberUtils;
import dtv.xst.dao.itm.INonPhysicalItem;
import dtv.xst.dao.trl.IRetailTransaction;
import dtv.xst.dao.trl.IRetailTransactionLineItem;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trl.SaleItemType;
import dtv.xst.dao.trn.IPosTransaction;

import java.math.BigDecimal;
import java.util.List;

/**
 * Stateless helper shared by the donation ops and the receipt footer field for totalling, pricing
 * and creating donation lines.
 */
public class DonationItemHelper {

    /**
     * Returns the charity donation amount from the transaction's sale lines that are not voided and not returned.
     * More than one donation line is a possibility; their extended amounts are summed.
     * @return BigDecimal
     */
    public BigDecimal getDonationAmount(IPosTransaction argTrans) {
        // Stays zero for a null transaction or one without donation lines, so callers never get
        // null.
        BigDecimal retval = BigDecimal.ZERO;
        if (argTrans != null) {
            List<IRetailTransactionLineItem> saleItems = argTrans.getRetailTransactionLineItems();
            for (IRetailTransactionLineItem item : saleItems) {
                if (item instanceof ISaleReturnLineItem) {
                    if (!item.getVoid()) {
                        ISaleReturnLineItem saleItem = (ISaleReturnLineItem)item;
                        if (saleItem.getItem() instanceof INonPhysicalItem) {
                            if (!saleItem.getReturn()) {
                                INonPhysicalItem nonPhsicalItem = (INonPhysicalItem) saleItem.getItem();
                                if (NonPhysicalItemType.DONATION.matches(nonPhsicalItem.getNonPhysicalItemTypeCode())) {
                                    // Every qualifying donation line adds its extended amount;
                                    // voided and returned lines were skipped above.
                                    retval = retval.add(saleItem.getExtendedAmount());
                                }
                            }
                        }
                    }
                }
            }
        }

        return retval;
    }

    /**
     * Returns the charity donation amount to offer for the transaction.
     * The amount is what is needed to round the outstanding amount up to the next multiple of
     * <code>argDefaultDonationRoundupAmt</code>; zero if there is nothing to round.
     * @param trans, may be <code>null</code>
     * @param argDefaultDonationRoundupAmt, should not be <code>null</code>
     * @return BigDecimal
     */
    public BigDecimal getDonationAmountToPrompt(IRetailTransaction trans, BigDecimal argDefaultDonationRoundupAmt) {
        BigDecimal donationAmount = BigDecimal.ZERO;
        if (trans != null) {
            if (NumberUtils.isPositive(trans.getTotal()) && NumberUtils.isPositive(trans.getAmountDue())) {
                BigDecimal transTotal = trans.getTotal();
                BigDecimal tenderedAmount = trans.getAmountTendered();
                // With no tendered amount, the whole total is what gets rounded.
                BigDecimal netAmount = transTotal;
                if (tenderedAmount != null) {
                    netAmount = transTotal.subtract(tenderedAmount);
                }

                // Example: total 12.30 and tendered 5.00 give 7.30; with a round-up value of 1.00
                // the remainder is 0.30, so 0.70 is offered. A zero round-up value makes
                // BigDecimal.remainder throw ArithmeticException.
                BigDecimal remainder = netAmount.remainder(argDefaultDonationRoundupAmt);
                // An amount already on a multiple returns zero rather than a full extra step.
                if (!NumberUtils.isZero(remainder)) {
                    donationAmount = argDefaultDonationRoundupAmt.subtract(remainder);
                }
            }
        }

        return donationAmount;
    }

    /**
     * Searches the donation non physical items for <code>argItemId</code> and, if found, returns a sale line
     * for it of type <code>argDonationItemType</code>; otherwise <code>null</code>.
     * @param argItemId, should not be <code>null</code>
     * @param argDonationItemType, should not be <code>null</code>
     * @return ISaleReturnLineItem
     */
    public ISaleReturnLineItem getDonationLineItem(String argItemId, SaleItemType argDonationItemType) {
        INonPhysicalItem[] items = ItemLocator.getLocator().getNonPhysicalItemsForType(NonPhysicalItemType.DONATION);
        INonPhysicalItem donationItem = null;
        for (INonPhysicalItem item : items) {
            // Item IDs match case-sensitively here; items with a null ID are skipped.
            if (item.getItemId() != null && item.getItemId().equals(argItemId)) {
                donationItem = item;
                break;
            }
        }
        // Null when the ID is not among the donation items; a found line uses the automatic entry
        // method.
        return donationItem != null ? ItemLocator.getLocator().getSaleLineItem(donationItem, argDonationItemType, ItemLocator.getLocator().getAutomaticEntryMethod()) : null;
    }
}
