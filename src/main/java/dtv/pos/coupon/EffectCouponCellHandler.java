/*
 * Shows the effect text of a loyalty history row, with a translated default when the row has none.
 */
package dtv.pos.coupon;

import com.micros.xstore.config.listview.ListViewColumnType;

import dtv.i18n.FormattableFactory;
import dtv.i18n.OutputContextType;
import dtv.pos.customer.loyalty.LoyaltyHistoryListElement;
import dtv.pos.framework.ui.listview.CellContent;
import dtv.pos.framework.ui.listview.ICellDataHandler;
import dtv.util.StringUtils;

import javax.inject.Inject;

public class EffectCouponCellHandler implements ICellDataHandler {

    @Inject private FormattableFactory _formattables;

    @Override
    public CellContent buildCellContent(ListViewColumnType argColConfig, Object argModel) {

        // Rejects any model that is not a LoyaltyHistoryListElement before the cast.
        ICellDataHandler.checkIllegalArgument(argModel, LoyaltyHistoryListElement.class);

        LoyaltyHistoryListElement listElement = (LoyaltyHistoryListElement) argModel;
        String effect = listElement.getEffect();
        // Null or empty effect text falls back to the _entitlementCouponAwardHistory translation,
        // rendered for the view output context.
        if (StringUtils.isEmpty(effect)) {
            effect = _formattables.getTranslatable("_entitlementCouponAwardHistory").toString(OutputContextType.VIEW);
        }

        return new CellContent(effect);
    }

}
