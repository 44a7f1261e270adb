/*
 * Runs the shared customer account deposit prompt for layaways, using the layaway deposit fee
 * type, fixed amount, percentage and override prompt key. Before prompting, it defaults the scoped
 * account type to layaway. When the account's current deposit already equals the minimum deposit,
 * that amount becomes the entered price with the deposit detail type, and the op completes without
 * prompting. The op applies only when a current layaway account exists.
 */
package dtv.pos.register.layaway.payment;

import dtv.pos.common.ConfigurationMgr;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.ValueKeys;
import dtv.pos.customer.account.ICustomerAccountType;
import dtv.pos.customer.account.op.AbstractPromptCustAccountDepositOp;
import dtv.pos.customer.account.type.CustomerAccountType;
import dtv.pos.customer.account.type.CustomerItemAccountDetailType;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.register.layaway.common.LayawayHelper;
import dtv.util.NumberUtils;

import java.math.BigDecimal;

import javax.inject.Inject;

/**
 * PromptLayawayDepositOp Class
 */
public class PromptLayawayDepositOp extends AbstractPromptCustAccountDepositOp
{
    @Inject
    private LayawayHelper _layawayHelper;
    @Inject
    private SysConfigAccessor _sysConfig;

    /**
     * Skips the prompt when the current deposit already equals the minimum deposit.
     */
    @Override
    public IOpResponse handleOpExec (IXstEvent argEvent)
    {
        // The account type is set only when absent, so a type chosen earlier in the chain is kept.
        ICustomerAccountType account = (ICustomerAccountType)getScopedValue(ValueKeys.CURRENT_ACCOUNT_TYPE);
        if (account == null) {
            setScopedValue(ValueKeys.CURRENT_ACCOUNT_TYPE, CustomerAccountType.LAYAWAY);
        }
        BigDecimal currentDepositAmount = _layawayHelper.getCurrentAccountDepositAmount();
        // Any other deposit, whether lower or higher than the minimum, falls through to the normal
        // prompt in the base op.
        boolean currentDepositIsAlreadyMinimum = NumberUtils.equivalent(currentDepositAmount,
                getMinimumDepositAmount(true));
        if (currentDepositIsAlreadyMinimum) {
            setScopedValue(ValueKeys.ENTERED_ITEM_PRICE, currentDepositAmount);
            setScopedValue(ValueKeys.CURRENT_ACCOUNT_DETAIL_TYPE, CustomerItemAccountDetailType.DEPOSIT);
            return HELPER.completeResponse();
        }
        return super.handleOpExec(argEvent);
    }

    @Override
    public boolean isOperationApplicable ()
    {
        return _layawayHelper.getCurrentAccount() != null;
    }

    @Override
    protected String getDepositFeeType ()
    {
        return _sysConfig.getDepositFeeType();
    }

    @Override
    protected BigDecimal getDepositFixedAmount ()
    {
        // The fee type comes from system configuration, while the fixed amount and percentage come
        // from ConfigurationMgr.
        return ConfigurationMgr.getLayawayDepositFixedAmount();
    }

    @Override
    protected BigDecimal getDepositPercentage ()
    {
        return ConfigurationMgr.getLayawayDepositPercentage();
    }

    @Override
    protected String getErrorPromptKey ()
    {
        return "LAYAWAY_DEPOSIT_OVERRIDE";
    }

}
