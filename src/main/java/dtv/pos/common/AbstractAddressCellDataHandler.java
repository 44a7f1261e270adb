package dtv.pos.common;

import com.micros.xstore.config.listview.ListViewColumnType;

import dtv.i18n.FormatterFactory;
import dtv.i18n.FormatterType;
import dtv.i18n.IFormatter;
import dtv.i18n.OutputContextType;
import dtv.pos.framework.ui.listview.CellContent;
import dtv.pos.framework.ui.listview.ICellDataHandler;
import dtv.util.address.IAddress;

/**
 * Abstract cell data handler for outputting formatted addresses
 *
 */
public abstract class AbstractAddressCellDataHandler<M> implements ICellDataHandler {

    @Override
    public CellContent buildCellContent(ListViewColumnType argColConfig, Object argModel) {

        // Unchecked cast: the list view must supply models of type M. A mismatch only fails inside
        // the subclass's getAddress, because the cast itself is erased.
        @SuppressWarnings("unchecked")
        M model = (M)argModel;

        // Get formatter for address objects (not for strings)
        IFormatter addressFormatter = FormatterFactory.getInstance().getFormatter(FormatterType.BASIC_ADDRESS);
        // The subclass decides which address of the model is shown.
        IAddress address = getAddress(model);
        // Formatted for the on-screen view context.
        String formattedAddress = addressFormatter.format(address, OutputContextType.VIEW);

        return new CellContent(formattedAddress);
    }

    /**
     * Extract the address for output from the given model object.
     *
     * @param argModel type of model to extract addresses from
     * @return value to pass to formatter
     */
    protected abstract IAddress getAddress(M argModel);
}
