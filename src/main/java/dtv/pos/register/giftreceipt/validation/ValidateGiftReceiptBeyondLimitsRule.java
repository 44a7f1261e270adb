/*
 * Checks the gift receipt selection in scope against the configured maximum print count before
 * printing. validate() reads the limit and the SELECTED_GIFT_RECEIPTS list, fails outright when
 * entries are required but missing, then counts selected lines whose item gift receipt count has
 * reached the limit. Any such lines produce an overridable failure gated by a privilege.
 */
package dtv.pos.register.giftreceipt.validation;

import dtv.i18n.IFormattable;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.validation.AbstractValidationRule;
import dtv.pos.framework.validation.ValidationResult;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.pos.register.giftreceipt.GiftReceiptDataList;
import dtv.pos.register.giftreceipt.GiftReceiptPrintItemDataModel;
import dtv.util.ArrayUtils;

import javax.inject.Inject;

/**
 * Determines if the number of gift receipts to print is beyond a specified limit
 */
public class ValidateGiftReceiptBeyondLimitsRule extends AbstractValidationRule {

    /**
     * When true, an empty but non-null selection passes through to the limit check; a null list
     * fails either way.
     */
    private boolean _allowEmptySelection = false;

    @Inject
    private SysConfigAccessor _sysConfig;

    public void setAllowEmptySelection(boolean argAllowEmptySelection) {
        _allowEmptySelection = argAllowEmptySelection;
    }

    @SuppressWarnings("unchecked")
    @Override
    public IValidationResult validate() {
        int printLimit = _sysConfig.getGiftReceiptMaxPrints();
        GiftReceiptDataList<GiftReceiptPrintItemDataModel> selectedGiftReceiptList =
                (GiftReceiptDataList<GiftReceiptPrintItemDataModel>)getScopedValue(ValueKeys.SELECTED_GIFT_RECEIPTS);

        if (selectedGiftReceiptList == null ||
            (selectedGiftReceiptList.isEmpty() && !_allowEmptySelection)) {
            return SimpleValidationResult.getFailed("_entriesAreRequired");
        }

        GiftReceiptPrintItemDataModel[] lines = (GiftReceiptPrintItemDataModel[])
                ArrayUtils.copy(selectedGiftReceiptList.toArray(), GiftReceiptPrintItemDataModel.class);
        int overLimitCount = 0;
        for (GiftReceiptPrintItemDataModel line : lines) {
            // The comparison is inclusive: with a limit of 2, an item whose count is exactly 2 is
            // counted as over the limit.
            if (line.getItem().getGiftReceiptCount() >= printLimit) {
                overLimitCount++;
            }
        }

        if (overLimitCount > 0) {
            IFormattable cntOver = FF.getLiteral(Integer.toString(overLimitCount));
            IFormattable maxPrintLimit = FF.getLiteral(Integer.toString(printLimit));
            // The message arguments are ordered limit first, then the number of lines over it.
            IFormattable msg = FF.getTranslatable("_giftRecptOverride", new IFormattable[] {maxPrintLimit, cntOver});
            return ValidationResult.getOverridable(msg, _securityUtil.getPrivilege("PRINT_GIFT_RCPTS_BEYOND_LIMIT"));
        }
        // An allowed empty selection reaches here with a count of zero and succeeds.
        return IValidationResult.SUCCESS;
    }

}
