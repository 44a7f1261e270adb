package dtv.pos.register.ebt;

import dtv.i18n.FormatterType;
import dtv.i18n.IFormattable;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.scope.TransactionScope;
import dtv.pos.framework.validation.AbstractValidationRule;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.pos.tender.TenderHelper;
import dtv.pos.tender.validation.TenderAmountData;
import dtv.util.CurrencyUtils;
import dtv.util.Money;
import dtv.util.NumberUtils;
import dtv.xst.cleandto.tnd.Tender;
import dtv.xst.dao.tnd.TenderCategory;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trn.IPosTransaction;
import dtv.xst.dao.ttr.ITenderLineItem;

import java.math.BigDecimal;

import javax.inject.Inject;

/**
 * EBT food benefits pay only for food: the amount entered for an EBT tender may not be more than the food stamp
 * eligible items of the sale (item option food stamp eligible, lines neither void nor returned) less what earlier EBT
 * tenders of the sale already pay. {@link FoodStampCalculator} then takes the EBT amount off those items' taxable
 * amounts.
 */
public class EbtFoodEligibleAmountRule extends AbstractValidationRule {

    @Inject
    private TenderHelper _tenderHelper;
    @Inject
    private TransactionScope _transactionScope;

    @Override
    public IValidationResult validate() {
        ITenderLineItem tenderLine = (ITenderLineItem) getScopedValue(ValueKeys.CURRENT_TENDER_LINE);
        TenderAmountData amountData = (TenderAmountData) getScopedValue(ValueKeys.CURRENT_TENDER_AMOUNT_DATA);
        IPosTransaction trans = _transactionScope.getTransaction();
        if (tenderLine == null || amountData == null || trans == null) {
            return IValidationResult.SUCCESS;
        }
        Tender tender = _tenderHelper.getTenderByLine(tenderLine, (long) _stationState.getWorkstationId(), "");
        BigDecimal entered = amountData.getEnteredAmount();
        // Only EBT tenders paying (not refunding) are limited.
        if (tender == null || !isEbt(tender) || entered == null || entered.signum() <= 0) {
            return IValidationResult.SUCCESS;
        }
        BigDecimal available = eligibleAmount(trans).subtract(ebtTendered(trans, tenderLine));
        if (available.signum() < 0) {
            available = BigDecimal.ZERO;
        }
        if (entered.compareTo(available) <= 0) {
            return IValidationResult.SUCCESS;
        }
        IFormattable max = FF.getSimpleFormattable(
                new Money(available, CurrencyUtils.getCurrency(_tenderHelper.getCurrencyId(tender))), FormatterType.MONEY);
        return SimpleValidationResult.getFailed(FF.getTranslatable("_ebtFoodAmountTooHigh", new IFormattable[] {max}));
    }

    /** The food stamp eligible items of the sale: lines neither void nor returned. */
    private static BigDecimal eligibleAmount(IPosTransaction argTrans) {
        BigDecimal total = BigDecimal.ZERO;
        for (ISaleReturnLineItem line : argTrans.getLineItems(ISaleReturnLineItem.class)) {
            if (line.getVoid() || line.getReturn() || line.getItem() == null || line.getItem().getOptions() == null
                    || !line.getItem().getOptions().getFoodStampEligible()) {
                continue;
            }
            BigDecimal amount = (line.getNetAmount() != null) ? line.getNetAmount() : line.getExtendedAmount();
            total = total.add(NumberUtils.nonNull(amount));
        }
        return total;
    }

    /** What the other EBT tenders of the sale (not void) already pay. */
    private BigDecimal ebtTendered(IPosTransaction argTrans, ITenderLineItem argCurrent) {
        BigDecimal total = BigDecimal.ZERO;
        for (ITenderLineItem line : argTrans.getLineItems(ITenderLineItem.class)) {
            if (line == argCurrent || line.getVoid()) {
                continue;
            }
            Tender tender = _tenderHelper.getTenderByLine(line, line.getWorkstationId(), "");
            if (tender != null && isEbt(tender)) {
                total = total.add(NumberUtils.nonNull(line.getAmount()));
            }
        }
        return total;
    }

    private static boolean isEbt(Tender argTender) {
        return TenderCategory.EBT.getName().equals(argTender.getTenderTypecode());
    }
}
