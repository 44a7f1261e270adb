package dtv.pos.register.layaway.payment;

import dtv.pos.common.ConfigurationMgr;
import dtv.pos.common.OpChainKey;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.TransactionType;
import dtv.pos.common.ValueKeys;
import dtv.pos.customer.account.CustomerAccountHelper;
import dtv.pos.customer.account.type.CustomerAccountFeeType;
import dtv.pos.customer.account.type.CustomerAccountStateType;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.register.layaway.common.LayawayHelper;
import dtv.pos.register.type.NonPhysicalItemType;
import dtv.util.NumberUtils;
import dtv.xst.dao.cat.ICustomerItemAccount;
import dtv.xst.dao.trl.IRetailTransaction;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trl.SaleItemType;

import java.math.BigDecimal;
import java.math.RoundingMode;

import javax.inject.Inject;

/**
 * AddLayawaySetupFeeOp adds a setup fee to the pending customer account. The amount of the setup
 * fee is calculated according to the options in the System Configuration.
 */
public class AddLayawaySetupFeeOp extends Operation {

    @Inject
    private CustomerAccountHelper _accountHelper;
    @Inject
    private LayawayHelper _layawayHelper;
    @Inject
    private SysConfigAccessor _sysConfig;
    
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        IOpResponse response = null;

        ICustomerItemAccount currentCustAccount = _layawayHelper.getCurrentAccount();

        BigDecimal setupFeeAmount = _sysConfig.getLayawaySetupFeeAmount();
        BigDecimal setupFeePercentage = _sysConfig.getLayawaySetupFeePercentage();
        boolean useSetupFeeAmount = false;

        // if no layaway setup fee is specified in sysconfig, skip this process
        if (NumberUtils.isZeroOrNull(setupFeeAmount) && NumberUtils.isZeroOrNull(setupFeePercentage)) {
             // nothing to do, complete the chain
            return HELPER.completeResponse();
        }

        // if configured not to charge it when editing an account, and
        // we aren't editing a 'new' account, then skip the process.
        if (!_sysConfig.getChargeSetupFeeOnEdit() &&
            !currentCustAccount.getCustAccountStateCode().equals(CustomerAccountStateType.NEW.getName())) {
            // nothing to do, complete the chain
            return HELPER.completeResponse();
        }

        // A positive fixed amount takes precedence. The percentage is used only when the amount is
        // zero, negative or null.
        if (NumberUtils.isPositive(setupFeeAmount)) {
            useSetupFeeAmount = true;
        }

        // determine the fee setup type
        BigDecimal totalNewLayawayItemCount = BigDecimal.ZERO;
        BigDecimal totalNewLayawayItemPrice = BigDecimal.ZERO;
        // If the type is TRANSACTION but the account has no items, control falls through. Because
        // the amount is positive, only the ITEM branch remains, and it fails on type, so no fee is
        // added.
        if (_sysConfig.getSetupFeeType().equalsIgnoreCase(CustomerAccountFeeType.TRANSACTION.getName()) && useSetupFeeAmount &&
                         NumberUtils.isPositive(_accountHelper.getItemQuantityTotal(currentCustAccount, true))) {
            // a fixed setup fee on the transaction, charged only when the account has items
            response = handleLayawaySetupFee(currentCustAccount, setupFeeAmount);
        } else if (!useSetupFeeAmount) {
            // a setup fee of x% on the item amount total
            totalNewLayawayItemPrice = _accountHelper.getItemAmountTotal(currentCustAccount, false);
            // This branch ignores the configured fee type. The result is rounded HALF_EVEN, unlike
            // the HALF_UP used for delinquency fees. For example, 2.50 at 5% gives 0.125, which
            // becomes 0.12.
            if (NumberUtils.isPositive(totalNewLayawayItemPrice)) {
                response = handleLayawaySetupFee(currentCustAccount, 
                        totalNewLayawayItemPrice.multiply(setupFeePercentage).divide(NumberUtils.HUNDRED, 
                                ConfigurationMgr.getCurrency().getDefaultFractionDigits(), RoundingMode.HALF_EVEN));
            }
        } else if (_sysConfig.getSetupFeeType().equalsIgnoreCase(CustomerAccountFeeType.ITEM.getName()) && useSetupFeeAmount) {
            // a fixed setup fee per item quantity
            totalNewLayawayItemCount = _accountHelper.getItemQuantityTotal(currentCustAccount, true);
            // No rounding is applied here. For example, 3 items at a 2.00 fixed amount gives 6.00.
            if (NumberUtils.isPositive(totalNewLayawayItemCount)) {
                response = handleLayawaySetupFee(currentCustAccount, 
                        totalNewLayawayItemCount.multiply(setupFeeAmount));
            }
        } 

        if (response != null) {
            // a setup fee line was handled; continue with the chain it returned
            return response;
        }

        // This covers the case where the totals are not positive or the type matches no branch.
        return HELPER.completeResponse();
    }
    
    /**
     * Finds or creates the setup fee line for the account and returns the chain that finishes it.
     * @param account
     * @param setupFeeAmount
     * @return whatever's next
     */
    protected IOpResponse handleLayawaySetupFee(ICustomerItemAccount account, BigDecimal setupFeeAmount) {
        IOpResponse response = null;

        ISaleReturnLineItem layawaySetupFee = null;
        // The cast assumes the retail sale transaction is an IRetailTransaction.
        IRetailTransaction trans = (IRetailTransaction) _transactionScope.getTransaction(TransactionType.RETAIL_SALE);
        // An existing setup fee line in this transaction is reused, so a rerun does not add a
        // second fee line.
        layawaySetupFee = _accountHelper.getAccountFeeOrPaymentLine(account, NonPhysicalItemType.LAYAWAY_SETUP_FEE, trans);

        // Without addSetupFeeToLayaway, the fee is a separate SALE line. Otherwise it is a LAYAWAY
        // line with a forced zero extended amount, and each case finishes through a different
        // chain.
        if (!ConfigurationMgr.addSetupFeeToLayaway()) {
            if (layawaySetupFee == null) {
                layawaySetupFee = _accountHelper.createAccountFeeOrPaymentLine(setupFeeAmount, 
                        NonPhysicalItemType.LAYAWAY_SETUP_FEE, SaleItemType.SALE);
                response = HELPER.getCompleteStackChainResponse(OpChainKey.valueOf("ADD_LAYAWAY_FEE"));
            } else {
                response = HELPER.getCompleteStackChainResponse(OpChainKey.valueOf("ADD_LAYAWAY_ITEM_FINISH"));
            }
            
        } else {
            if (layawaySetupFee == null) {
                layawaySetupFee = _accountHelper.createAccountFeeOrPaymentLine(setupFeeAmount, 
                        NonPhysicalItemType.LAYAWAY_SETUP_FEE, SaleItemType.LAYAWAY);
                layawaySetupFee.setForceZeroExtendedAmt(true);
                response = HELPER.getCompleteStackChainResponse(OpChainKey.valueOf("LAYAWAY_NON_PHYSICAL_FINISH"));
            } else {
                // For an existing line, no new line is created, yet ENTERED_ITEM_PRICE below still
                // receives the newly computed amount.
                response = HELPER.getCompleteStackChainResponse(OpChainKey.valueOf("ADD_LAYAWAY_ITEM_FINISH"));
            }
        }

        setScopedValue(ValueKeys.CURRENT_ITEM, layawaySetupFee.getItem());
        setScopedValue(ValueKeys.CURRENT_SALE_LINE, layawaySetupFee);
        setScopedValue(ValueKeys.ENTERED_ITEM_PRICE, setupFeeAmount);

        return response;
    }

}
