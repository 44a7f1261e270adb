/*
 * Shows a coupon type icon for a CouponResult row, using icon keys supplied as configuration
 * parameters.
 */
package dtv.pos.coupon;

import com.micros.xstore.config.listview.ListViewColumnType;

import dtv.pos.framework.ui.config.IconRefConfig;
import dtv.pos.framework.ui.listview.CellContent;
import dtv.pos.framework.ui.listview.ICellDataHandler;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.swing.ImageIcon;

public class CouponTypeIconCellHandler implements ICellDataHandler {

    /**
     * Maps parameter names to icon keys; only dealCoupon, awardCoupon and entitlementCoupon are
     * read when cells are built.
     */
    protected final Map<String, String> iconMap_;
    private final String DEAL_COUPON = "dealCoupon";
    private final String AWARD_COUPON = "awardCoupon";
    private final String ENTITLEMENT_COUPON = "entitlementCoupon";

    public CouponTypeIconCellHandler() {
        iconMap_ = new HashMap<String, String>();
    }

    @Override
    public CellContent buildCellContent(ListViewColumnType argColConfig, Object argModel) {
        ICellDataHandler.checkIllegalArgument(argModel, CouponResult.class);
        String iconKey = null;
        CouponResult offer = (CouponResult) argModel;
        // AWARD and ENTITLEMENT have their own keys; DISCOUNT, TENDER and DEAL all share the
        // dealCoupon key.
        switch (offer.getCouponType()) {
        case AWARD:
            iconKey = iconMap_.get(AWARD_COUPON);
            break;
        case ENTITLEMENT:
            iconKey = iconMap_.get(ENTITLEMENT_COUPON);
            break;
        default:
            iconKey = iconMap_.get(DEAL_COUPON);
        }

        // A key that was never configured gives a cell with a null icon instead of an error.
        ImageIcon icon = (iconKey != null) ? new IconRefConfig(iconKey).getIcon() : null;

        return new CellContent(icon);
    }

    @Override
    public void setParameter(String argName, String argValue) {
        iconMap_.put(argName, argValue);
    }

    /**
     * Returns the map's live key set, so it reflects later setParameter calls.
     */
    protected final Set<String> getIconNames() {
        return iconMap_.keySet();
    }

}
