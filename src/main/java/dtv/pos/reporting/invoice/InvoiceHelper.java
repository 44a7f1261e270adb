/*
 * Supplies values for invoice expressions from a retail transaction or from single line items.
 * These values are change due, discount and tax totals, tender counts by status, customer account
 * ids and a layaway-payment check. Each public method takes an untyped target and returns null,
 * zero or false when the target is not the expected type. It then walks the transaction's line
 * items by type code or by interface. calculateTotalDiscount and combineAndFilter both go through
 * one line item filter that this instance creates lazily and keeps.
 */
package dtv.pos.reporting.invoice;

import dtv.data2.access.IDataModel;
import dtv.data2.access.impl.IDataModelImpl;
import dtv.pos.register.DefaultLineItemFilter;
import dtv.pos.register.type.LineItemType;
import dtv.util.NumberUtils;
import dtv.xst.dao.itm.INonPhysicalItem;
import dtv.xst.dao.tnd.TenderStatus;
import dtv.xst.dao.trl.IDiscountLineItem;
import dtv.xst.dao.trl.IRetailPriceModifier;
import dtv.xst.dao.trl.IRetailTransaction;
import dtv.xst.dao.trl.IRetailTransactionLineItem;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trl.ITaxLineItem;
import dtv.xst.dao.ttr.ITenderLineItem;
import dtv.xst.daocommon.ILineItemFilter;

import java.math.BigDecimal;
import java.util.LinkedList;
import java.util.List;

/**
 * Helper methods to be used for expressions in the invoice variable methods.
 */
@Deprecated
public class InvoiceHelper {

    /**
     * Created on first use by getFilter and reused for every later call on this helper instance.
     */
    private ILineItemFilter filter_ = null;

    /**
     * Returns null unless the target is a retail transaction. Otherwise it subtracts the
     * transaction total from the sum of positive tender amounts, so negative tender lines are left
     * out. For example, tenders of 20.00 and -2.50 with a total of 17.50 give 20.00 - 17.50 =
     * 2.50.
     */
    @SuppressWarnings("unchecked")
    public BigDecimal calculateChange(Object argTarget) {
        if (! (argTarget instanceof IRetailTransaction)) {
            return null;
        }

        IRetailTransaction trans = (IRetailTransaction) argTarget;
        List<IRetailTransactionLineItem> lines = (List<IRetailTransactionLineItem>) trans
                .getLineItemsByTypeCode(LineItemType.TENDER.getName());

        BigDecimal tendered = NumberUtils.ZERO;
        for (IRetailTransactionLineItem line : lines) {
            if (line instanceof ITenderLineItem) {
                BigDecimal amount = ((ITenderLineItem) line).getAmount();
                if (amount.signum() > 0) {
                    tendered = tendered.add(amount);
                }
            }
        }
        return tendered.subtract(trans.getTotal());
    }

    /**
     * Sums discount amounts from price modifiers and discount line items; other models and null
     * amounts add nothing, and an empty list gives zero. For example, a modifier of 1.00, a
     * modifier with no amount and a discount line of 0.50 give 1.50.
     */
    public BigDecimal calculateDiscount(List<? extends IDataModel> argLineItems) {
        BigDecimal total = NumberUtils.ZERO;
        for (IDataModel element : argLineItems) {
            BigDecimal amount = null;
            if (element instanceof IRetailPriceModifier) {
                // A price modifier's amount is read by field name through the data model
                // implementation, so the element must also be an IDataModelImpl.
                IDataModelImpl impl = (IDataModelImpl) element;
                amount = (BigDecimal) impl.getValueSafe("Amount");
            } else if (element instanceof IDiscountLineItem) {
                IDiscountLineItem line = (IDiscountLineItem) element;
                amount = line.getAmount();
            }

            if (amount != null) {
                total = total.add(amount);
            }
        }

        return total;
    }

    /**
     * Sums the list in the same way as calculateDiscount: modifier "Amount" values and discount
     * line amounts, skipping nulls.
     */
    public BigDecimal calculateTotalDiscount(List<? extends IDataModel> argLineItems) {
        BigDecimal total = NumberUtils.ZERO;
        for (IDataModel element : argLineItems) {
            BigDecimal amount = null;
            if (element instanceof IRetailPriceModifier) {
                IDataModelImpl impl = (IDataModelImpl) element;
                amount = (BigDecimal) impl.getValueSafe("Amount");
            } else if (element instanceof IDiscountLineItem) {
                IDiscountLineItem line = (IDiscountLineItem) element;
                amount = line.getAmount();
            }

            if (amount != null) {
                total = total.add(amount);
            }
        }

        return total;
    }

    /**
     * Adds the discount sums of the filtered "ITEM" lines and the filtered "DISCOUNT" lines, and
     * returns zero for anything that is not a retail transaction. Lines in either list count only
     * if they are price modifiers or discount line items.
     */
    public BigDecimal calculateTotalDiscount(Object argTarget) {
        BigDecimal total = NumberUtils.ZERO;
        if (argTarget instanceof IRetailTransaction) {
            IRetailTransaction trans = (IRetailTransaction) argTarget;
            List<? extends IDataModel> saleLines = getFilter().filter(trans.getLineItemsByTypeCode("ITEM"));

            total = total.add(calculateDiscount(saleLines));

            List<? extends IDataModel> discountLines = getFilter().filter(trans.getLineItemsByTypeCode("DISCOUNT"));

            total = total.add(calculateDiscount(discountLines));
        }
        return total;
    }

    /**
     * Adds the tax amount of each tax line item and ignores other models and null amounts, so an
     * empty list gives zero.
     */
    public BigDecimal calculateTotalTax(List<IDataModel> argLineItems) {
        BigDecimal total = NumberUtils.ZERO;
        for (IDataModel model : argLineItems) {
            if (model instanceof ITaxLineItem) {
                BigDecimal amount = ((ITaxLineItem) model).getTaxAmount();
                if (amount != null) {
                    total = total.add(amount);
                }
            }
        }

        return total;
    }

    @SuppressWarnings("unchecked")
    public List<IDataModel> combineAndFilter(List<IDataModel>... argLists) {
        List<IDataModel> result = new LinkedList<>();
        for (List<IDataModel> list : argLists) {
            result.addAll(getFilter().filter(list));
        }
        return result;
    }

    /**
     * For a transaction, it calls itself on each sale/return line and returns the first non-null
     * account id. For a single line, it returns the id only when the line is not voided, has a
     * customer account modifier, and that modifier's code matches argType ignoring case. argType
     * must be non-null whenever such a modifier is present.
     */
    public String getCustAccountId(Object argTarget, String argType) {
        if (argTarget instanceof IRetailTransaction) {
            IRetailTransaction trans = (IRetailTransaction) argTarget;
            List<ISaleReturnLineItem> lineItems = trans.getLineItems(ISaleReturnLineItem.class);
            for (ISaleReturnLineItem line : lineItems) {
                String accountId = getCustAccountId(line, argType);
                if (accountId != null) {
                    return accountId;
                }
            }
            return null;
        } else if (argTarget instanceof ISaleReturnLineItem) {
            ISaleReturnLineItem line = (ISaleReturnLineItem) argTarget;
            if (!line.getVoid() && (line.getCustomerAccountModifier() != null)
                && argType.equalsIgnoreCase(line.getCustomerAccountModifier().getCustAccountCode())) {
                return line.getCustomerAccountModifier().getCustAccountId();
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    public int getTenderLineItemCountByStatus(Object argTarget, TenderStatus argStatus) {
        if (! (argTarget instanceof IRetailTransaction)) {
            return 0;
        }

        IRetailTransaction trans = (IRetailTransaction) argTarget;
        List<IRetailTransactionLineItem> lines = (List<IRetailTransactionLineItem>) trans
                .getLineItemsByTypeCode(LineItemType.TENDER.getName());
        int count = 0;

        for (IRetailTransactionLineItem line : lines) {
            ITenderLineItem tender = (ITenderLineItem) line;
            if (argStatus.equals(tender.getTenderStatusCode())) {
                count++;
            }
        }
        return count;
    }

    @SuppressWarnings("unchecked")
    public boolean hasChange(Object argTarget) {
        if (! (argTarget instanceof IRetailTransaction)) {
            return false;
        }

        IRetailTransaction trans = (IRetailTransaction) argTarget;
        List<IRetailTransactionLineItem> lines = (List<IRetailTransactionLineItem>) trans
                .getLineItemsByTypeCode(LineItemType.TENDER.getName());

        for (IRetailTransactionLineItem line : lines) {
            if (line instanceof ITenderLineItem) {
                if (TenderStatus.CHANGE.equals(((ITenderLineItem) line).getTenderStatusCode())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * True only for a sale/return line whose item is a non-physical item with type code
     * "LAYAWAY_PAYMENT".
     */
    public boolean isLayawayPaymentLineItem(Object argTarget) {
        if (! (argTarget instanceof ISaleReturnLineItem)) {
            return false;
        }
        ISaleReturnLineItem lineItem = (ISaleReturnLineItem) argTarget;
        if (! (lineItem.getItem() instanceof INonPhysicalItem)) {
            return false;
        }
        INonPhysicalItem nonPhysical = (INonPhysicalItem) lineItem.getItem();
        if ("LAYAWAY_PAYMENT".equals(nonPhysical.getNonPhysicalItemTypeCode())) {
            return true;
        }
        return false;
    }

    /**
     * Builds the default filter once, so both filtering methods apply the same filter instance.
     */
    private ILineItemFilter getFilter() {
        if (filter_ == null) {
            filter_ = new DefaultLineItemFilter();
        }
        return filter_;
    }
}
