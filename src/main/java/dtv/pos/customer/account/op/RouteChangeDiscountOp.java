package dtv.pos.customer.account.op;

import dtv.pos.common.OpChainKey;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.pricing.discount.DiscountHelper;
import dtv.pos.pricing.discount.type.DiscountApplicationMethod;
import dtv.xst.cleandto.dsc.Discount;
import dtv.xst.dao.trl.IRetailPriceModifier;

import javax.inject.Inject;

/**
 * Stacks a different chain depending on the discount's application method. The chain keys come
 * from parameters.
 */
public class RouteChangeDiscountOp extends Operation {

   @Inject
   private DiscountHelper _discountHelper;
   private String _itemLevelChainKey = null;
   private String _groupLevelChainKey = null;

   /**
    * {@inheritDoc}
    */
   @Override
   public IOpResponse handleOpExec(IXstEvent argEvent) {
      IOpResponse response = null;

      Discount discount = getDiscount();

      // Group and transaction level discounts share one chain, line item discounts use another
      String discountApplicationMethod = discount.getApplicationMethodCode();

      // GROUP and TRANSACTION discounts both take the group-level chain.
      if (DiscountApplicationMethod.GROUP.matches(discountApplicationMethod)
            || DiscountApplicationMethod.TRANSACTION.matches(discountApplicationMethod)) {
         // Handle group level discount
         response = HELPER.getCompleteStackChainResponse(OpChainKey.valueOf(_groupLevelChainKey));
      } else if (DiscountApplicationMethod.LINE_ITEM.matches(discountApplicationMethod)) {
         // Handle item level discount
         response = HELPER.getCompleteStackChainResponse(OpChainKey.valueOf(_itemLevelChainKey));
      }

      // Any other application method stacks no chain and simply completes.
      return response != null ? response : HELPER.completeResponse();
   }

   /**
    * {@inheritDoc}
    * @see Operation#isOperationApplicable()
    */
   @Override
   public boolean isOperationApplicable() {
      // Applies only when a discount can be found, either in scope or through the current price
      // modifier.
      return getDiscount() != null;
   }

   /**
    * {@inheritDoc}
    * @see Operation#setParameter(String, String)
    */
   @Override
   public void setParameter(String argName, String argValue) {
      // Parameter names here are matched case-insensitively.
      if ("ItemLevelChainKey".equalsIgnoreCase(argName)) {
         _itemLevelChainKey = argValue;
      } else if ("GroupLevelChainKey".equalsIgnoreCase(argName)) {
         _groupLevelChainKey = argValue;
      } else {
         super.setParameter(argName, argValue);
      }
   }

   /**
    * Gets the current discount, resolving it from the current price modifier if none is set.
    * 
    * @return the current discount
    */
   protected Discount getDiscount() {
      // first check if theres a current discount scope variable, if so, use that, otherwise,
      // try to resolve it from retail modifier
      Discount discount = (Discount) getScopedValue(ValueKeys.CURRENT_DISCOUNT);
      // The price modifier is read every time but is only used when no discount is in scope.
      IRetailPriceModifier priceMod =
            (IRetailPriceModifier) getScopedValue(ValueKeys.CURRENT_PRICE_MODIFIER);
      if (discount == null) {
         discount = _discountHelper.getDiscount(priceMod);
      }

      return discount;
   }
}
