/*
 * Run condition that is true only when a current item is in scope and the pricing helper finds no
 * maximum retail price records for its item id; with no item in scope it returns false.
 */
package dtv.pos.item.pricing;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractRunCondition;
import dtv.pos.pricing.PricingHelper;
import dtv.xst.dao.itm.IItem;
import dtv.xst.dao.itm.IItemPrices;

import java.util.Collection;

import javax.inject.Inject;

public class CheckForMrpPrice extends AbstractRunCondition {

    @Inject
    private PricingHelper _pricingHelper;

    @Override
    protected boolean shouldRunImpl() {
        boolean noMrpPrice = false;
        IItem item = getScopedValue(ValueKeys.CURRENT_ITEM);
        if (item != null) {
            Collection<IItemPrices> itemMRPPrices = _pricingHelper.getAllMaximumRetailPriceFor(item.getItemId());
            if (itemMRPPrices.isEmpty()) {
                noMrpPrice = true;
            }
        }
        return noMrpPrice;
    }
}
