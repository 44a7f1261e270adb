/*
 * Works out how much of a special order account's active payments to apply as tender when some of
 * its items are picked up. It also names the account credit item type and the op chain used to add
 * that tender. getTenderAmount sums the picked sale lines and adds their taxes through the
 * injected tax helper. It divides that by the account balance plus payments and takes the same
 * share of the payments, capped at the payment total.
 */
package dtv.pos.register.specorder.pickup;

import dtv.pos.common.ConfigurationMgr;
import dtv.pos.common.OpChainKey;
import dtv.pos.common.ValueKeys;
import dtv.pos.customer.account.op.AbstractAddPickupTenderOp;
import dtv.pos.framework.tax.ITaxHelper;
import dtv.pos.framework.tax.TaxInfo;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.register.type.NonPhysicalItemType;
import dtv.util.NumberUtils;
import dtv.xst.dao.cat.ICustomerItemAccount;
import dtv.xst.dao.cat.ICustomerItemAccountDetail;
import dtv.xst.dao.trl.IRetailTransactionLineItem;
import dtv.xst.dao.trl.ISaleReturnLineItem;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * @see {@link AbstractAddPickupTenderOp}
 */
public class AddPickupTenderOp extends AbstractAddPickupTenderOp {

   @Inject private ITaxHelper _taxHelper;

   @Override
   protected NonPhysicalItemType getAccountCreditType() {
      return NonPhysicalItemType.SP_ORDER_ACCOUNT_CREDIT;
   }

   @Override
   protected IOpResponse getAddTenderChainResponse() {
      return HELPER.getCompleteStackChainResponse(OpChainKey.valueOf("ADD_SP_ORDER_PICKUP_TENDER"));
   }

   @Override
   protected BigDecimal getTenderAmount(ICustomerItemAccount argAccount) {
      // need to prorate the amount being returned on this transaction
      BigDecimal paymentBalance = NumberUtils.nonNull(argAccount.getActiveAccountPayments());
      // Stays zero when no pickup list is in scope, which makes the ratio and the returned tender
      // zero.
      BigDecimal pickupValue = BigDecimal.ZERO;
      @SuppressWarnings("unchecked")
      List<ICustomerItemAccountDetail> pickupList =
         (List<ICustomerItemAccountDetail>)getScopedValue(ValueKeys.ITEM_ACCOUNT_PICKUP_LIST);

      if (pickupList != null) {
         for (ICustomerItemAccountDetail pickedItem : pickupList) {
            IRetailTransactionLineItem line = pickedItem.getRetailLineItem();
            // Only sale/return lines carry an extended amount; other line types add nothing.
            if (line instanceof ISaleReturnLineItem) {
               pickupValue = pickupValue.add(((ISaleReturnLineItem)line).getExtendedAmount());
            }
         }
         Map<String, TaxInfo> pickupTaxMap = _taxHelper.getTaxSummary(pickupList, false);
         pickupValue = _taxHelper.addTaxesToNetAmt(pickupValue, pickupTaxMap);
      }

      // Ratio of tax-inclusive picked value to balance plus payments, kept at 20 places so
      // rounding happens once below; e.g. picked 50, balance 60, payments 40 gives 0.5 and a
      // deposit of 20.
      BigDecimal thisLineRatio =
         pickupValue.divide(argAccount.getAccountBalance().add(paymentBalance),
                            20,
                            ConfigurationMgr.getLocalCurrencyRoundingMode());
      BigDecimal thisLineDeposit = paymentBalance.multiply(thisLineRatio);
      thisLineDeposit = thisLineDeposit.setScale(ConfigurationMgr.getLocalCurrencyScale(), ConfigurationMgr.getLocalCurrencyRoundingMode());

      // Caps the result at the payments held, in case the ratio exceeds one.
      if (thisLineDeposit.compareTo(paymentBalance) < 0) {
         return thisLineDeposit;
      } else {
         return paymentBalance;
      }
   }

}
