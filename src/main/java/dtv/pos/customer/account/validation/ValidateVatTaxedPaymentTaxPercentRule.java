package dtv.pos.customer.account.validation;

import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.ValueKeys;
import dtv.pos.customer.account.CustomerAccountHelper;
import dtv.pos.customer.account.ICustomerAccountType;
import dtv.pos.customer.account.type.CustomerItemAccountDetailStateType;
import dtv.pos.customer.account.type.CustomerItemAccountDetailType;
import dtv.pos.framework.scope.TransactionScope;
import dtv.pos.framework.validation.AbstractValidationRule;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.pos.register.tax.VatTaxHelper;
import dtv.util.NumberUtils;
import dtv.xst.dao.cat.ICustomerItemAccount;
import dtv.xst.dao.cat.ICustomerItemAccountDetail;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trl.ISaleTaxModifier;

import java.math.BigDecimal;

import javax.inject.Inject;

/**
 * Validation rule that may prevent different taxation.
 */
public class ValidateVatTaxedPaymentTaxPercentRule extends AbstractValidationRule {

    @Inject
    private CustomerAccountHelper _accountHelper;
    @Inject
    private VatTaxHelper _vatTaxHelper;
    @Inject
    private TransactionScope _transactionScope;
    @Inject
    private SysConfigAccessor _sysConfig;

    /**
     * Default message key, replaceable through the setter.
     */
    private String validationErrorMessageKey_ = "_validatePaymentVatDifferentTaxation";

    public String getValidationErrorMessageKey() {
        return validationErrorMessageKey_;
    }

    public void setValidationErrorMessageKey(final String argValidationErrorMessageKey) {
        this.validationErrorMessageKey_ = argValidationErrorMessageKey;
    }

    @Override
    public IValidationResult validate() {
        BigDecimal depositAmt = getScopedValue(ValueKeys.ENTERED_ITEM_PRICE);
        // If deposit is zero, the tax percentage to use remains unchanged by nature
        if (NumberUtils.isZeroOrNull(depositAmt)) {
            return IValidationResult.SUCCESS;
        }

        // If account credit is not intended to accept tax percentage, there is no need to check.
        if (_sysConfig.isCustomerAccountCreditAsTender()
                || (!_vatTaxHelper.getAccountCreditUseOriginalTaxPercentage())) {
            return IValidationResult.SUCCESS;
        }

        // If calculated taxation is different than last deposit or payment, return failure result.
        ISaleReturnLineItem lineToCheck = getLastDepositOrPaymentLine();
        if (lineToCheck != null && lineToCheck.getTaxModifiers() != null) {
            // Lines carrying any non-VAT tax are not checked.
            if (_vatTaxHelper.hasVatTaxesOnly(lineToCheck)) {
                // Every non-void tax modifier on the last line must match the taxation the item
                // would get now. The first mismatch fails.
                for (ISaleTaxModifier taxModifier : lineToCheck.getTaxModifiers()) {
                    if (!taxModifier.getVoid()) {
                        if (!_vatTaxHelper.isSameTaxation(_transactionScope.getTransaction(), lineToCheck.getItem(),
                                taxModifier.getRawTaxPercentage())) {
                            return SimpleValidationResult.getFailed(getValidationErrorMessageKey());
                        }
                    }
                }
            }
        }
        return IValidationResult.SUCCESS;
    }

    /**
     * Retrieves the most recent non-void deposit or payment line of the current account that has a tax group and a
     * non-zero extended amount.
     * 
     * @return Line to be checked or {@code null}, meaning check should not be performed
     */
    protected ISaleReturnLineItem getLastDepositOrPaymentLine() {
        ISaleReturnLineItem lineToCheck = null;
        ICustomerAccountType acctType = getScopedValue(ValueKeys.CURRENT_ACCOUNT_TYPE);
        // With no account type or no current account, the method returns null and nothing is
        // checked.
        if (acctType != null) {
            ICustomerItemAccount account = (ICustomerItemAccount) _accountHelper.getCurrentAccount(acctType);
            if (account != null) {
                // All valid details of valid account
                for (ICustomerItemAccountDetail detail : account.getCustItemAccountDetails()) {

                    if (!CustomerItemAccountDetailStateType.VOID.matches(detail.getStateCode())) {
                        if ((CustomerItemAccountDetailType.DEPOSIT.matches(detail.getTypeCode())
                                || (CustomerItemAccountDetailType.PAYMENT.matches(detail.getTypeCode())))) {
                            // Details linked to no line, or to a line that is not a sale line, are
                            // skipped.
                            if (detail.getRetailLineItem() instanceof ISaleReturnLineItem) {
                                ISaleReturnLineItem saleLine = (ISaleReturnLineItem) detail.getRetailLineItem();
                                // Void, untaxed and zero-amount lines are skipped because they
                                // carry no tax rate to compare.
                                if ((!saleLine.getVoid()) && (saleLine.getTaxGroupId() != null)
                                        && (!NumberUtils.isZeroOrNull(saleLine.getExtendedAmount()))) {
                                    lineToCheck = saleLine;
                                }
                            }
                        }
                    }
                }
            }
        }
        return lineToCheck;
    }
}
