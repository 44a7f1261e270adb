/*
 * Fills a list-view cell with the customer name of a warranty line item. The warranty manager
 * returns the warranties for the line, and the customer of the first one is formatted as a basic
 * name in the view output context.
 */
package dtv.pos.warranty;

import com.micros.xstore.config.listview.ListViewColumnType;

import dtv.i18n.FormattableFactory;
import dtv.i18n.FormatterType;
import dtv.i18n.OutputContextType;
import dtv.pos.framework.ui.listview.CellContent;
import dtv.pos.framework.ui.listview.ICellDataHandler;
import dtv.xst.dao.crm.IParty;
import dtv.xst.dao.itm.IWarranty;
import dtv.xst.dao.trl.IWarrantyLineItem;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Provider;

public class WarrantyCustomerCellDataHandler implements ICellDataHandler {

    @Inject
    private Provider<WarrantyManager> _warrantyMgr;

    @Inject
    private FormattableFactory _formattables;

    @Override
    public CellContent buildCellContent(ListViewColumnType argColConfig, Object argModel) {
        // Rejects any model that is not an IWarrantyLineItem, so the cast below holds.
        ICellDataHandler.checkIllegalArgument(argModel, IWarrantyLineItem.class);

        String customerName = null;

        // The Provider is asked for the manager on every call.
        List<IWarranty> warranties = _warrantyMgr.get().getWarranties((IWarrantyLineItem)argModel);
        // A null or empty list leaves customerName null, so the cell is built with null content.
        if(warranties != null && !warranties.isEmpty()) {
            IWarranty firstWarranty = warranties.get(0);

            IParty customer = firstWarranty.getCustomer();
            customerName = _formattables.getSimpleFormattable(customer, FormatterType.BASIC_NAME)
                    .toString(OutputContextType.VIEW);
        }

        return new CellContent(customerName);
    }

}
