package dtv.pos.customer;

import com.micros.xstore.config.listview.ListViewColumnType;

import dtv.i18n.FormattableFactory;
import dtv.i18n.OutputContextType;
import dtv.pos.framework.ui.listview.CellContent;
import dtv.pos.framework.ui.listview.ICellDataHandler;

import javax.inject.Inject;

/**
 * Translates {@link IQualifiedAddress} data into a string, returning a value if the address is
 * indicated as the primary address.
 */
public class PrimaryAddressCellDataHandler implements ICellDataHandler {

    @Inject
    private FormattableFactory _formattables;

    @Override
    public CellContent buildCellContent(ListViewColumnType argColConfig, Object argModel) {
        ICellDataHandler.checkIllegalArgument(argModel, IQualifiedAddress.class);
        IQualifiedAddress address = (IQualifiedAddress)argModel;
        // A non-primary address gets CellContent with null text, so only the primary row shows the
        // label. The label is translated for VIEW output on each call.
        String primaryText = address.getPrimary() ?
            _formattables.getTranslatable("_custMaintPrimary").toString(OutputContextType.VIEW) :
                null;

        return new CellContent(primaryText);
    }
}
