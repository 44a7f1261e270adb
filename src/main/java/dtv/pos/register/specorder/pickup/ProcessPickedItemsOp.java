/*
 * Answers two configuration questions for inherited picked-item processing: whether special order
 * item prices auto-adjust at pickup, from system config, and whether only the deal applied at
 * setup counts, from the configuration manager.
 */
package dtv.pos.register.specorder.pickup;

import dtv.pos.common.ConfigurationMgr;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.customer.account.op.AbstractProcessPickedItemsOp;

import javax.inject.Inject;

/**
 * @see {@link AbstractProcessPickedItemsOp}
 */
public class ProcessPickedItemsOp extends AbstractProcessPickedItemsOp {

   @Inject private SysConfigAccessor _sysConfig;

   @Override
   public boolean isAutoAdjustPrice() {
      return _sysConfig.autoAdjustSpecOrderItemPriceAtPickup();
   }

   @Override
   protected boolean onlySetupDealIsApplicable() {
      return ConfigurationMgr.isSpecOrderApplyDealAtSetup();
   }

}
