package dtv.pos.pricing;

import dtv.pos.common.CommonHelper;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.customer.account.AccountManager;
import dtv.pos.customer.account.CustomerAccountHelper;
import dtv.pos.customer.account.ICustomerAccountMaintModel;
import dtv.pos.customer.account.type.CustomerAccountType;
import dtv.pos.customer.account.type.CustomerItemAccountDetailStateType;
import dtv.pos.customer.account.type.CustomerItemAccountDetailType;
import dtv.pos.framework.tax.ITaxHelper;
import dtv.pos.framework.tax.TaxInfo;
import dtv.pos.register.specorder.SpecOrderHelper;
import dtv.util.NumberUtils;
import dtv.xst.dao.cat.ICustomerItemAccount;
import dtv.xst.dao.cat.ICustomerItemAccountActivity;
import dtv.xst.dao.cat.ICustomerItemAccountDetail;
import dtv.xst.dao.trl.IRetailTransactionLineItem;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.ttr.ITenderLineItem;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Provider;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Recalculates the details and totals of every open customer item account after a line item event.
 * The line items passed in are returned unchanged.
 */
public class CustomerAccountCalculator extends AbstractCalculator {
    private static final Logger LOG = LogManager.getLogger(CustomerAccountCalculator.class);
    @Inject private CustomerAccountHelper _accountHelper;
    @Inject private SpecOrderHelper _specOrderHelper;
    @Inject private CommonHelper _commonHelper;
    @Inject private Provider<AccountManager> _amProvider;
    @Inject private ITaxHelper _taxHelper;


	@Override
    public IRetailTransactionLineItem[] handleLineItemEvent(IRetailTransactionLineItem[] argRetailLineItems) {
    	
		// Only item accounts are recalculated. Other account models, and a null model list, are
		// skipped.
		List<ICustomerAccountMaintModel> models = _amProvider.get().getAllCustomerAccountModels(false);
		
		if (models != null) {
			for (ICustomerAccountMaintModel model : models) {
				if (model.getAccount() instanceof ICustomerItemAccount) {
					processCustomerItemAccount((ICustomerItemAccount) model.getAccount());
				}
			}
		}
		
        return argRetailLineItems;
    }

    /**
     * Process the provided account, and update the associated account totals based on the details
     * @param argAccount the account for the total update
     */
    public void processCustomerItemAccount(ICustomerItemAccount argAccount) {
        // Details must be refreshed first, because updateAccount sums the amounts just written
        // onto each detail.
        updateAccountDetails(argAccount);
        updateAccount(argAccount);
    }
    
    /**
     * Round the BigDecimal value as a currency amount.
     * @param argAmount the amount to round
     * @return The input amount rounded, or zero if it is null.
     */
	public BigDecimal round(BigDecimal argAmount) {
    	if (argAmount != null) {
    		return _commonHelper.roundCurrency(argAmount);
    	}
    	return NumberUtils.nonNull(argAmount);
    }

    /**
     * Update the details for the provided item account
     * @param argAccount the account where details are updated
     */
    public void updateAccountDetails(ICustomerItemAccount argAccount) {
        List<ICustomerItemAccountDetail> details = argAccount.getCustItemAccountDetails();

        for (ICustomerItemAccountDetail detail : details) {
            // A detail whose line item is neither a sale nor a tender, including one with no line
            // item, is only logged and keeps its previous amounts.
            if (detail.getRetailLineItem() instanceof ISaleReturnLineItem) {
                handleSaleLineItemDetailUpdate(detail);
            } else if (detail.getRetailLineItem() instanceof ITenderLineItem) {
                handleTenderLineItemDetailUpdate(detail);
            } else {
                LOG.warn("Unexpected line item type was sent to the Customer Account Calculator: " + detail);
                if (detail != null && detail.getRetailLineItem() != null) {
                    LOG.warn("Unexpected line class is: " + detail.getRetailLineItem().getClass().getName());
                }
            }
        }
    }

    /**
     * Update the detail for sale line items
     * @param argDetail the detail to update
     */
    protected void handleSaleLineItemDetailUpdate(ICustomerItemAccountDetail argDetail) {
        ISaleReturnLineItem line = (ISaleReturnLineItem) argDetail.getRetailLineItem();
        String detailState = argDetail.getStateCode();
        AccountDetailData data = new AccountDetailData();
        
        // On a cancelled or voided detail with a zero line amount, extended and net amounts stay
        // at the zero defaults of AccountDetailData.
        if (NumberUtils.isZero(line.getExtendedAmount())) {
        	if (!CustomerItemAccountDetailStateType.CANCEL.matches(detailState) && 
            		!CustomerItemAccountDetailStateType.VOID.matches(detailState)) {
                /* If for any reason there is a case where the line item extended price is 0
                 * but account modifier has an extended price, the account value will not get
                 * updated properly. Therefore, take the account modified price when it exists
                 * and it is not a cancel or void. */
        		BigDecimal itemAcctExtPrice = NumberUtils.nonNull(line.getCustomerAccountModifier().getItemAccountExtendedPrice());
                // Detail amounts are always stored as non-negative values, so a line amount of
                // -12.50 becomes 12.50. Whether an amount adds or subtracts is decided later by
                // the detail type in updateAccount.
                data.extendedAmount = round(itemAcctExtPrice).abs();
                data.netAmount = round(itemAcctExtPrice).abs();  	
        	}	
        } else {
            data.extendedAmount = round(line.getExtendedAmount()).abs();
            data.netAmount = round(line.getExtendedAmount()).abs();
        }
        
        // Quantity also goes through the currency rounding.
        data.unitPrice = round(line.getUnitPrice()).abs();
        data.quantity = round(line.getQuantity()).abs();
        
        updateDetailAndLastActivity(argDetail, data);
    }

    /**
     * Update the detail for a tender line item
     * @param argDetail the detail to update
     */
    protected void handleTenderLineItemDetailUpdate(ICustomerItemAccountDetail argDetail) {
        ITenderLineItem line = (ITenderLineItem) argDetail.getRetailLineItem();
        AccountDetailData data = new AccountDetailData();
        // A tender detail stores the tender amount as its extended, net and unit price. Its
        // quantity stays zero.
        data.extendedAmount = round(line.getAmount()).abs();
        data.netAmount = round(line.getAmount()).abs();
        data.unitPrice = round(line.getAmount()).abs();
        updateDetailAndLastActivity(argDetail, data);
    }

    /**
     * Update the provided customer item account with new totals
     * @param argAccount the account whose totals are updated
     */
    protected void updateAccount(ICustomerItemAccount argAccount) {
        // Totals are rebuilt from scratch on every call, so calling this twice gives the same
        // result.
        BigDecimal accountTotal = BigDecimal.ZERO;
        BigDecimal activeTotal = BigDecimal.ZERO;
        BigDecimal activePayment = BigDecimal.ZERO;
        BigDecimal totalPayment = BigDecimal.ZERO;

        List<ICustomerItemAccountDetail> details = argAccount.getCustItemAccountDetails();
        List<ICustomerItemAccountDetail> alreadyPickupDetails = new ArrayList<ICustomerItemAccountDetail>();

        // The false flag summarises tax over all details and the true flag over active details
        // only, as the void handling below relies on.
        Map<String, TaxInfo> totalTaxMap = _taxHelper.getTaxSummary(details, false);
        Map<String, TaxInfo> activeTaxMap = _taxHelper.getTaxSummary(details, true);

        for (ICustomerItemAccountDetail detail : details) {
            IRetailTransactionLineItem lineItem = detail.getRetailLineItem();
            String detailState = detail.getStateCode();
            String detailType = detail.getTypeCode();
            BigDecimal extendedAmount = NumberUtils.nonNull(detail.getExtendedAmount());
            BigDecimal netAmount = NumberUtils.nonNull(detail.getNetAmount());

            // Skip closed lines
            if (CustomerItemAccountDetailStateType.CLOSE.matches(detailState)
                    || CustomerItemAccountDetailStateType.CANCEL.matches(detailState)
                    || CustomerItemAccountDetailStateType.VOID.matches(detailState)) {
                // After the first voided detail, the total tax map is switched to the active-only
                // summary. That summary is then used for the whole account total, not just for the
                // voided line.
                if (CustomerItemAccountDetailStateType.VOID.matches(detailState)) {
                    // Recalculate the total tax from the active details only
                    totalTaxMap = _taxHelper.getTaxSummary(details, true);
                }

                continue;
            }

            // Add up the totals
            if ((CustomerItemAccountDetailType.ITEM.matches(detailType))
                    || (CustomerItemAccountDetailType.TASK.matches(detailType))
                    || (CustomerItemAccountDetailType.PART.matches(detailType))
                    || (CustomerItemAccountDetailType.SETUP_FEE.matches(detailType)
                            && CustomerAccountType.LAYAWAY.matches(argAccount.getCustAccountCode())
                            && ConfigurationMgr.addSetupFeeToLayaway())
                    || (CustomerItemAccountDetailType.SHIPPING_FEE.matches(detailType))) {

                // accountTotal covers every open chargeable detail. activeTotal leaves out
                // picked-up ones, which are collected for their own tax summary. A setup fee
                // counts only on layaway accounts with the setting on.
                accountTotal = accountTotal.add(netAmount);

                if (!CustomerItemAccountDetailStateType.PICKUP.matches(detailState)) {
                    activeTotal = activeTotal.add(netAmount);
                } else {
                    alreadyPickupDetails.add(detail);
                }
            } else if ((CustomerItemAccountDetailType.PAYMENT.matches(detailType))
                    || (CustomerItemAccountDetailType.DEPOSIT.matches(detailType))) {
                // Payments and deposits raise both payment totals. A tender paid out lowers only
                // the active payments, and a refund lowers both.
                totalPayment = totalPayment.add(extendedAmount);
                activePayment = activePayment.add(extendedAmount);
            } else if (CustomerItemAccountDetailType.PAYMENT_TENDER.matches(detailType)) {
                // abs() makes this always a subtraction, whatever sign the detail holds.
                activePayment = activePayment.subtract(extendedAmount.abs());
            } else if (CustomerItemAccountDetailType.PAYMENT_REFUND.matches(detailType)) {
                totalPayment = totalPayment.subtract(extendedAmount);
                activePayment = activePayment.subtract(extendedAmount);
            } else if (CustomerItemAccountDetailType.PICKUP_PAYMENT.matches(detailType)) {
                // A pickup payment detail is cast to a sale line, and any other line type throws
                // ClassCastException. Only the line's unit price is rounded here; no total
                // changes.
                ISaleReturnLineItem saleLineItem = (ISaleReturnLineItem) lineItem;
                saleLineItem.setUnitPrice(round(saleLineItem.getUnitPrice()));
            }
        }

        int openItemCount = _accountHelper.getOpenAccountDetailQuantity(argAccount).intValue();

        // Difference between total and active total to find pickups
        BigDecimal diffTotal = accountTotal.subtract(activeTotal);
        Map<String, TaxInfo> tmpTaxMap =
            _taxHelper.getTaxSummary(alreadyPickupDetails, false);

        // Recalc tax on the account totals
        diffTotal = _taxHelper.addTaxesToNetAmt(diffTotal, tmpTaxMap);
        accountTotal = _taxHelper.addTaxesToNetAmt(accountTotal, totalTaxMap);
        activeTotal = _taxHelper.addTaxesToNetAmt(activeTotal, activeTaxMap);

        // Special order: If delivered, set the payment amount to the total amount due
        if (CustomerAccountType.SPECIAL_ORDER.matches(argAccount.getCustAccountCode()) && _specOrderHelper.isDeliveryToCustomer()) {
            // For a delivered special order, payments are raised by whatever is still due. With a
            // total of 108.00 and 50.00 paid, cashDue is 58.00 and totalPayment becomes 108.00.
            BigDecimal cashDue = accountTotal.subtract(totalPayment);
            totalPayment = totalPayment.add(cashDue);
            activePayment = activePayment.add(cashDue);
        }

        // update the active account details with the total
        accountTotal = round(accountTotal);
        activeTotal = round(activeTotal);
        activePayment = round(activePayment);
        diffTotal = round(diffTotal);
        
        argAccount.setAccountTotal(accountTotal);

        // Update active total with any rounding difference
        BigDecimal roundDifference = accountTotal.subtract(diffTotal).subtract(activeTotal);
        if (roundDifference.abs().compareTo(_accountHelper.getTaxRoundingMaximumAmount(argAccount)) <= 0 && (roundDifference.abs().compareTo(BigDecimal.ZERO) != 0)) {
            LOG.debug("Rounding difference: " + roundDifference.toString());
            activeTotal = activeTotal.add(roundDifference);
            LOG.debug("New Active total: " + activeTotal.toString());
        }

        argAccount.setActiveAccountTotal(activeTotal);
        argAccount.setActiveAccountPayments(activePayment);
        // Subtracting abs() means a negative running payment figure still reduces the balance.
        // Account payments are derived from the total and the balance, so both must be set first.
        // A total of 100.00 and a balance of 60.00 give 40.00.
        argAccount.setAccountBalance(activeTotal.subtract(activePayment.abs()));
        argAccount.setAccountPayments(argAccount.getAccountTotal().subtract(argAccount.getAccountBalance()));
        argAccount.setOpenItemCount(openItemCount);
    }

    /**
     * Update the detail and last activity with the provided new amount data
     * @param argDetail detail where updated values should be set
     * @param argData the updated amount values
     */
    protected void updateDetailAndLastActivity(ICustomerItemAccountDetail argDetail, AccountDetailData argData) {
        // The newest activity is the last element. An empty activity list throws
        // IndexOutOfBoundsException. The detail and its last activity always receive the same
        // values.
        ICustomerItemAccountActivity lastActivity =
            argDetail.getCustItemAccountActivities().get(argDetail.getCustItemAccountActivities().size() - 1);

        lastActivity.setExtendedAmount(argData.extendedAmount);
        lastActivity.setNetAmount(argData.netAmount);
        lastActivity.setUnitPrice(argData.unitPrice);
        lastActivity.setQuantity(argData.quantity);

        argDetail.setExtendedAmount(argData.extendedAmount);
        argDetail.setNetAmount(argData.netAmount);
        argDetail.setUnitPrice(argData.unitPrice);
        argDetail.setQuantity(argData.quantity);
    }

    /**
     * Every field defaults to zero, so anything a handler does not set is written as zero. An
     * example is the quantity on tender details.
     */
    private class AccountDetailData {
    	private BigDecimal extendedAmount = BigDecimal.ZERO;
    	private BigDecimal netAmount = BigDecimal.ZERO;
    	private BigDecimal unitPrice = BigDecimal.ZERO;
    	private BigDecimal quantity = BigDecimal.ZERO;
    }
}
