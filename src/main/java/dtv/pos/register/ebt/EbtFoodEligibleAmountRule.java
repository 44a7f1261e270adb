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
import dtv.xst.dao.trn.IPosTransaction;
import dtv.xst.dao.ttr.ITenderLineItem;

import java.math.BigDecimal;

import javax.inject.Inject;

/**
 * EBT food benefits pay only for food: the amount entered for an EBT tender may not be more than the sale's food
 * stamps amount due, which {@link FoodStampCalculator} keeps (the food stamp eligible items less what the EBT
 * tenders of the sale already pay).
 */
public class EbtFoodEligibleAmountRule extends AbstractValidationRule {

    @Inject
    private TenderHelper _tenderHelper;
    @Inject
    private TransactionScope _transactionScope;

    @Override
    public IValidationResult validate() {
        ITenderLineItem tenderLine = getScopedValue(ValueKeys.CURRENT_TENDER_LINE);
        TenderAmountData amountData = getScopedValue(ValueKeys.CURRENT_TENDER_AMOUNT_DATA);
        IPosTransaction trans = _transactionScope.getTransaction();
        if (tenderLine == null || amountData == null || trans == null) {
            return IValidationResult.SUCCESS;
        }
        Tender tender = _tenderHelper.getTenderByLine(tenderLine, _stationState.getWorkstationId(), "");
        BigDecimal entered = amountData.getEnteredAmount();
        // Only EBT tenders paying (not refunding) are limited.
        if (tender == null || !isEbt(tender) || entered == null || entered.signum() <= 0) {
            return IValidationResult.SUCCESS;
        }
        BigDecimal available = NumberUtils.nonNull(trans.getFoodStampsAmountDue());
        if (entered.compareTo(available) <= 0) {
            return IValidationResult.SUCCESS;
        }
        IFormattable max = FF.getSimpleFormattable(
                new Money(available, CurrencyUtils.getCurrency(_tenderHelper.getCurrencyId(tender))), FormatterType.MONEY);
        return SimpleValidationResult.getFailed(FF.getTranslatable("_ebtFoodAmountTooHigh", new IFormattable[] {max}));
    }

    private static boolean isEbt(Tender argTender) {
        return TenderCategory.EBT.getName().equals(argTender.getTenderTypecode());
    }
}
