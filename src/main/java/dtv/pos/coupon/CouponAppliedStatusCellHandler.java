package dtv.pos.coupon;

import com.micros.xstore.config.listview.ListViewColumnType;

import dtv.pos.framework.ui.listview.CellContent;
import dtv.pos.framework.ui.listview.ICellDataHandler;
import dtv.ui.UIResourceManager;

import javax.swing.ImageIcon;

/**
 * {@link ICellDataHandler} implementation for converting the applied status of a coupon
 * into a check mark, a red X or no icon.
 */
public class CouponAppliedStatusCellHandler implements ICellDataHandler {

    @Override
    public CellContent buildCellContent(ListViewColumnType argColConfig, Object argModel) {

        // Rejects any model that is not a CouponResult before the cast.
        ICellDataHandler.checkIllegalArgument(argModel, CouponResult.class);

        ImageIcon icon = null;
        CouponResult coupon = (CouponResult)argModel;
        // A null status throws NullPointerException in this switch. NOT_APPLIED and any newly
        // added constant fall to default and show no icon.
        switch (coupon.getAppliedStatus()) {
        case APPLIED:
            icon = UIResourceManager.getInstance().getImageIcon("_imageListCheckMark");
            break;
        case BLOCKED:
            icon = UIResourceManager.getInstance().getImageIcon("_imageListRedX");
            break;
        default:
            icon = null;
            break;
        }
        
        return new CellContent(icon);
    }
}
