/*
 * Prompts for a voucher amount when the current item needs one and applies it to the current
 * voucher. handlePromptEvent stores the keyed amount, and handlePromptResponse writes it to the
 * voucher in scope. An issued voucher gets the amount as both face value and unspent balance; any
 * other activity adds it to the existing unspent balance. With no current voucher the amount stays
 * in scope only.
 */
package dtv.pos.register.nonphysical;

import dtv.i18n.IFormattable;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.type.VoucherActivityCodeType;
import dtv.pos.pricing.PriceProvider;
import dtv.pos.tender.voucher.config.VoucherConfigHelper;
import dtv.util.NumberUtils;
import dtv.xst.dao.itm.IItem;
import dtv.xst.dao.ttr.IVoucher;

import java.math.BigDecimal;

import javax.inject.Inject;

public class PromptVoucherAmtOp extends AbstractPromptOp {

    @Inject
    private VoucherConfigHelper _vcHelper;

    public String getDefaultPromptKey() {
        return "ENTER_VOUCHER_AMOUNT";
    }

    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        BigDecimal itemAmount = (BigDecimal) getScopedValue(ValueKeys.ENTERED_ITEM_PRICE);
        VoucherActivityCodeType voucherActivity =
                (VoucherActivityCodeType) getScopedValue(ValueKeys.SELECTED_VOUCHER_ACTIVITY);
        IVoucher voucher = (IVoucher) getScopedValue(ValueKeys.CURRENT_VOUCHER);
        if ((voucherActivity == VoucherActivityCodeType.ISSUED) && (voucher != null)) {
            voucher.setUnspentBalanceAmount(itemAmount);
            voucher.setFaceValueAmount(itemAmount);
        } else if (voucher != null) {
            // Example: an unspent balance of 20.00 plus an entered 15.00 leaves 35.00.
            voucher.setUnspentBalanceAmount(NumberUtils.add(itemAmount,
                    voucher.getUnspentBalanceAmount()));
        }
        return HELPER.completeResponse();
    }

    @Override
    public boolean isOperationApplicable() {
        // Expects a current item in scope, since its options are read without a null check.
        IItem item = (IItem) getScopedValue(ValueKeys.CURRENT_ITEM);
        if (item.getOptions().getPromptForPrice()) {
            return true;
        }
        // Without prompt-for-price the op still runs when the actual price is null, zero or
        // negative.
        BigDecimal amount = PriceProvider.getActualPrice(item.getItemId()).getPrice();

        return NumberUtils.isZeroOrNull(amount) || NumberUtils.isNegative(amount);
    }

    @Override
    protected IFormattable[] getPromptArgs(IXstEvent argEvent) {
        String voucherType = (String) getScopedValue(ValueKeys.SELECTED_VOUCHER_TYPE);
        IFormattable[] args = {_vcHelper.getVoucherConfig(voucherType).getDescription()};

        return args;
    }

    @Override
    protected IOpResponse handlePromptEvent(IXstEvent argEvent) {
        BigDecimal voucherPrice = getBigDecimal(argEvent);

        setScopedValue(ValueKeys.ENTERED_ITEM_PRICE, voucherPrice);
        return super.handlePromptEvent(argEvent);
    }
}
