/*
 * Supplies the list-view cell text for an order fee: the description of its FeeType, or the
 * translated unknown-fee text in VIEW context when the type code matches no FeeType.
 */
package dtv.pos.order;

import com.micros.xstore.config.listview.ListViewColumnType;

import dtv.i18n.FormattableFactory;
import dtv.i18n.OutputContextType;
import dtv.pos.framework.ui.listview.CellContent;
import dtv.pos.framework.ui.listview.ICellDataHandler;
import dtv.xst.dao.xom.IOrderFee;
import dtv.xst.xom.impl.order.FeeType;

import javax.inject.Inject;

public class OrderFeeCellHandler implements ICellDataHandler {
    /**
     * Injected, and used only for the unknown-fee-type text.
     */
    @Inject private FormattableFactory _formattables;

    @Override
    public CellContent buildCellContent(ListViewColumnType argColConfig, Object argModel) {
        // The model is checked against IOrderFee before the cast below.
        ICellDataHandler.checkIllegalArgument(argModel, IOrderFee.class);

        IOrderFee fee = (IOrderFee) argModel;
        FeeType feeType = FeeType.forName(fee.getTypeCode());
        String description = null;

        if (feeType == null) {
            description = _formattables.getTranslatable("_orderUnknownFeeType").toString(OutputContextType.VIEW);
        } else {
            description = feeType.getDescription();
        }

        return new CellContent(description);
    }

}
