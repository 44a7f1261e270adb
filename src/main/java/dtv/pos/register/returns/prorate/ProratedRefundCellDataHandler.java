/*
 * Builds a list-view cell's text for a transaction line item. The text stays null unless the line
 * carries prorated refund data; in that case the saved refund data is formatted with the blind or
 * the standard prorated text key.
 */
package dtv.pos.register.returns.prorate;

import com.micros.xstore.config.listview.ListViewColumnType;

import dtv.pos.framework.ui.listview.CellContent;
import dtv.pos.framework.ui.listview.ICellDataHandler;
import dtv.xst.dao.trl.IRetailTransactionLineItem;

/**
 * Returns formatted refund data text for prorated line items.
 */
public class ProratedRefundCellDataHandler implements ICellDataHandler {

    @Override
    public CellContent buildCellContent(ListViewColumnType argColConfig, Object argModel) {
        // The model must be an IRetailTransactionLineItem, and it is checked here before the casts
        // below.
        ICellDataHandler.checkIllegalArgument(argModel, IRetailTransactionLineItem.class);

        String text = null;
        if (ProratedRefundProvider.isRefundProrated((IRetailTransactionLineItem) argModel)) {
            ProratedRefundData refundData = ProratedRefundProvider
                    .retrieveRefundData((IRetailTransactionLineItem) argModel);
            // Blind refunds use the "_returnProratedCellTextBlind" key and all others use
            // "_returnProratedCellText".
            ProratedRefundFormattable refund = refundData.isBlind()
                    ? ProratedRefundFormattable.make(refundData, "_returnProratedCellTextBlind")
                    : ProratedRefundFormattable.make(refundData, "_returnProratedCellText");
            text = refund.toString();
        }

        // Lines that are not prorated get a CellContent with null text.
        return new CellContent(text);
    }

}
