/*
 * Sums the extended amounts of the non-void blind return lines in the current transaction and
 * checks that total against the configured blind return threshold. A total above the threshold
 * gives an overridable validation result, and any other total gives success.
 */
package dtv.pos.register.returns.rules;

import dtv.pos.common.SysConfigAccessor;
import dtv.pos.framework.scope.TransactionScope;
import dtv.pos.framework.validation.AbstractSecuredValidationRule;
import dtv.pos.framework.validation.ValidationResult;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.register.returns.ReturnType;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trn.IPosTransaction;

import java.math.BigDecimal;
import java.util.List;

import javax.inject.Inject;

/**
 * Validates blind return using {@link SysConfigAccessor#getBlindReturnAmountThreshold() threshold} settings.
 *
 */
public class BlindReturnThresholdValidationRule extends AbstractSecuredValidationRule {

    @Inject private TransactionScope _transactionScope;
    @Inject private SysConfigAccessor _sysConfig;

    @Override
    public IValidationResult validate() {
        IPosTransaction trans = _transactionScope.getTransaction();

        // Sum up blind returns amount
        BigDecimal amount = BigDecimal.ZERO;
        List<ISaleReturnLineItem> saleLines = trans.getLineItems(ISaleReturnLineItem.class);
        for (ISaleReturnLineItem line : saleLines) {
            if (!line.getVoid() && line.getReturn() && ReturnType.BLIND.matches(line.getReturnTypeCode())) {
                // Each matching line's extended amount is negated before it is added, so lines of
                // -30 and -25 give a total of 55, which is then compared as a positive amount.
                amount = amount.add(line.getExtendedAmount().negate());
            }
        }

        // Only a total strictly above the threshold fails. With a threshold of 50, a total of 50
        // passes and 50.01 fails.
        if (amount.compareTo(_sysConfig.getBlindReturnAmountThreshold()) > 0) {
            // The privilege's overridable flag only chooses the prompt text. Either way the result
            // is built with getOverridable and this rule's privilege.
            boolean overridable = _securityUtil.getPrivilege(getPrivilegeType().getPrivilege()).getOverridable();
            return ValidationResult.getOverridable(overridable ? FF.getTranslatable("_defaultOverridePrompt")
                    : FF.getTranslatable("_defaultNoOverridePrompt"), getPrivilege());
        }
        return IValidationResult.SUCCESS;
    }

}
