/*
 * Renders an order line detail's source location as one line of cell text, built from the source
 * modifier's location ID and its two location name fields.
 */
package dtv.pos.order;

import com.micros.xstore.config.listview.ListViewColumnType;

import dtv.i18n.FormattableFactory;
import dtv.i18n.IFormattable;
import dtv.i18n.OutputContextType;
import dtv.pos.framework.ui.listview.CellContent;
import dtv.pos.framework.ui.listview.ICellDataHandler;
import dtv.xst.dao.xom.IOrderLineDetail;

import javax.inject.Inject;

/**
 * Cell handler for order location.
 */
public class OrderSourceLocationCellHandler implements ICellDataHandler {

    @Inject private FormattableFactory _formattables;

    /* (non-Javadoc)
     * @see dtv.pos.framework.ui.listview.ICellDataHandler#buildCellContent(com.micros.xstore.config.listview.ListViewColumnType, java.lang.Object)
     */
    public CellContent buildCellContent(ListViewColumnType argColConfig, Object argModel) {
        ICellDataHandler.checkIllegalArgument(argModel, IOrderLineDetail.class);
        IFormattable fullLocationInfo = null;

        IOrderLineDetail orderLine = (IOrderLineDetail) argModel;
        String locationName1 = "";
        String locationName2 = "";

        // Null names become empty strings, so the joined text never contains "null".
        if (orderLine.getSourceModifier().getLocationName1() != null) {
            locationName1 = orderLine.getSourceModifier().getLocationName1();
        }
        if (orderLine.getSourceModifier().getLocationName2() != null) {
            locationName2 = orderLine.getSourceModifier().getLocationName2();
        }

        // With a null location ID, the cell is empty whatever the names hold.
        if (orderLine.getSourceModifier().getLocationId() != null) {
            // When the ID equals "V", only the first name is shown, passed through getTranslatable
            // rather than as a literal; any other ID is shown before both names, space-separated,
            // e.g. ID "12" with names "North" and "Mall" gives "12 North Mall".
            if (orderLine.getSourceModifier().getLocationId().equals("V")) {
                fullLocationInfo = _formattables.getTranslatable(locationName1);
            } else {
                fullLocationInfo = _formattables.getAppendingFormattable(" ",
                        new IFormattable[] {
                                _formattables.getLiteral(orderLine.getSourceModifier().getLocationId()),
                                _formattables.getLiteral(locationName1),
                                _formattables.getLiteral(locationName2)});
            }
        }

        return new CellContent(fullLocationInfo == null ? "" : fullLocationInfo.toString(OutputContextType.VIEW));
    }
}
