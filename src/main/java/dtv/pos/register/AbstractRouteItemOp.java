/*
 * Chooses the op chain that continues the sale of the item in scope, and hands control to it.
 * handleOpExec completes the stack with the key from getOpChainKey, which takes CURRENT_ITEM or,
 * failing that, the item of CURRENT_SALE_LINE. Physical items get the default key, and
 * non-physical items are routed by their type code to keys that subclasses supply. For vouchers it
 * also records the voucher activity in scope before routing.
 */
package dtv.pos.register;

import dtv.pos.common.OpChainKey;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.type.ItemType;
import dtv.pos.iframework.type.VoucherActivityCodeType;
import dtv.pos.register.type.NonPhysicalItemType;
import dtv.xst.dao.itm.IItem;
import dtv.xst.dao.itm.INonPhysicalItem;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trl.IVoucherSaleLineItem;

/**
 * This class is used to determine which sales/prehook op we should be executing at any given time.
 * If we don't have an item that matches a certain OpChainkey we fallback on a default.
 *
 */
public abstract class AbstractRouteItemOp
    extends Operation {

    /**
     * (@inheritDoc)
     *
     * @see dtv.pos.framework.op.AbstractOperation#handleOpExec(dtv.pos.iframework.event.IXstEvent)
     */

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        // The chain key is chosen on each execution, so it reflects whatever item and sale line
        // are in scope at that moment.
        return HELPER.getCompleteStackChainResponse(getOpChainKey());
    }

    /**
     * (@inheritDoc)
     *
     * @see dtv.pos.framework.op.Operation#isOperationApplicable()
     */

    @Override
    public boolean isOperationApplicable() {
        ISaleReturnLineItem lineItem =
            (ISaleReturnLineItem) getScopedValue(ValueKeys.CURRENT_SALE_LINE);
        // Either value is enough, because getOpChainKey falls back from the item to the sale
        // line's item.
        if ((lineItem == null) && (getScopedValue(ValueKeys.CURRENT_ITEM) == null)) {
            return false;
        }

        return true;
    }

    /**
     * Unlike most chain keys this is not abstract; it returns null unless a subclass overrides it,
     * and the credit payment key below does the same.
     */
    protected OpChainKey getARPaymentOpChainKey() {
        return null;
    };

    protected OpChainKey getCreditPaymentOpChainKey() {
        return null;

    }

    protected abstract OpChainKey getDefaultOpChainKey();

    protected abstract OpChainKey getNonPhysicalOpChainKey();

    protected OpChainKey getOpChainKey() {
        IItem item = (IItem) getScopedValue(ValueKeys.CURRENT_ITEM);
        if (item == null) {
            ISaleReturnLineItem lineItem =
                (ISaleReturnLineItem) getScopedValue(ValueKeys.CURRENT_SALE_LINE);
            // This is reached only when CURRENT_ITEM is null, so CURRENT_SALE_LINE must be set
            // here.
            item = lineItem.getItem();
        }
        if (!ItemType.NON_PHYSICAL.matches(item.getItemTypeCode())) {
            return getDefaultOpChainKey();
        }
        // The cast assumes that an item with the non-physical type code is an INonPhysicalItem.
        INonPhysicalItem npItem = (INonPhysicalItem) item;
        String npType = npItem.getNonPhysicalItemTypeCode();

        if (NonPhysicalItemType.VOUCHER.matches(npType)) {
            IVoucherSaleLineItem vsli = (IVoucherSaleLineItem) getScopedValue(ValueKeys.CURRENT_VOUCHER_LINE_ITEM);
            ISaleReturnLineItem saleLineItem = (ISaleReturnLineItem)getScopedValue(ValueKeys.CURRENT_SALE_LINE);

            // A return line is marked CASHOUT and any other line ISSUED; the same value goes onto
            // the voucher line and into SELECTED_VOUCHER_ACTIVITY.
            VoucherActivityCodeType activityCode = saleLineItem.getReturn()? VoucherActivityCodeType.CASHOUT : VoucherActivityCodeType.ISSUED;
            vsli.setActivityCode(activityCode.toString());
            setScopedValue(ValueKeys.SELECTED_VOUCHER_TYPE, npItem.getNonPhysicalItemSubtype());
            setScopedValue(ValueKeys.SELECTED_VOUCHER_ACTIVITY, activityCode);

            return getVoucherOpChainKey();
        } else if (NonPhysicalItemType.AR_PAYMENT.matches(npType)) {
            return getARPaymentOpChainKey();
        } else if (NonPhysicalItemType.CREDIT_PAYMENT.matches(npType)) {
            return getCreditPaymentOpChainKey();
        } else if (NonPhysicalItemType.WARRANTY.matches(npType)) {
            return getWarrantyOpChainKey();
        } else if (NonPhysicalItemType.WARRANTY_GIFT.matches(npType)) {
            return getWarrantyGiftOpChainKey();
        } else if (NonPhysicalItemType.WARRANTY_RENEWAL.matches(npType)) {
            return getWarrantyRenewOpChainKey();
        }

        // Non-physical types not matched above use the general non-physical chain.
        return getNonPhysicalOpChainKey();
    }

    protected abstract OpChainKey getVoucherOpChainKey();

    protected abstract OpChainKey getWarrantyGiftOpChainKey();

    protected abstract OpChainKey getWarrantyOpChainKey();

    protected abstract OpChainKey getWarrantyRenewOpChainKey();
}
