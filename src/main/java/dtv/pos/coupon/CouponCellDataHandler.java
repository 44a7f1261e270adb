/*
 * Turns a Coupon into the text of a list view cell. It uses the coupon's discount description when
 * there is a discount, otherwise the description of the tender found by the coupon's tender id for
 * this workstation. When neither applies, the text is empty.
 */
package dtv.pos.coupon;

import com.micros.xstore.config.listview.ListViewColumnType;

import dtv.pos.framework.ui.listview.CellContent;
import dtv.pos.framework.ui.listview.ICellDataHandler;
import dtv.pos.iframework.security.StationState;
import dtv.pos.tender.TenderHelper;
import dtv.xst.cleandto.dsc.Coupon;
import dtv.xst.cleandto.dsc.Discount;
import dtv.xst.cleandto.tnd.Tender;

import javax.inject.Inject;

/**
 * Translates a Coupon object into cell content for list view display.
 */
public class CouponCellDataHandler implements ICellDataHandler {

    @Inject private TenderHelper _tenderHelper;
    @Inject private StationState _stationState;

    @Override
    public CellContent buildCellContent(ListViewColumnType argColConfig, Object argModel) {

        ICellDataHandler.checkIllegalArgument(argModel, Coupon.class);
        Coupon coupon = (Coupon) argModel;

        CellContent content = null;
        String displayText = "";
        Discount discount = coupon.getCouponDiscount();
        if (discount != null) {
            displayText = discount.getDescription();
        } else if (coupon.getTenderId() != null) {

            // The tender is resolved with the workstation id boxed as a Long.
            Tender tender = _tenderHelper.getTenderByLine(coupon.getTenderId(),
                    Long.valueOf(_stationState.getWorkstationId()));
            // A tender id that resolves to no tender leaves the cell text empty instead of
            // failing.
            if (tender != null) {
                displayText = tender.getDescription();
            }
        }

        content = new CellContent(displayText);

        return content;
    }

}
