/*
 * Fills a list view cell with a tender line's description, delegating to TenderHelper with the
 * workstation ID of the current station and rendering the result in the view output context.
 */
package dtv.pos.tender;

import com.micros.xstore.config.listview.ListViewColumnType;

import dtv.i18n.IFormattable;
import dtv.i18n.OutputContextType;
import dtv.pos.framework.ui.listview.CellContent;
import dtv.pos.framework.ui.listview.ICellDataHandler;
import dtv.pos.iframework.security.StationState;
import dtv.xst.dao.ttr.ITenderLineItem;

import javax.inject.Inject;

public class TenderLineDescriptionCellDataHandler implements ICellDataHandler {

    @Inject private TenderHelper _tenderHelper;
    @Inject private StationState _stationState;
    
    /**
     * {@inheritDoc}
     */
    @Override
    public CellContent buildCellContent(ListViewColumnType argColConfig, Object argModel) {
        // Rejects any model that is not an ITenderLineItem before the cast below.
        ICellDataHandler.checkIllegalArgument(argModel, ITenderLineItem.class);

        final ITenderLineItem tenderLine = (ITenderLineItem) argModel;

        return new CellContent(getDescription(tenderLine).toString(OutputContextType.VIEW));
    }

    /**
     * Returns the description of a tender line item.
     */
    protected IFormattable getDescription(ITenderLineItem argTenderLineItem) {
        // Subclasses can override this to change the text while keeping the cell-building step.
        return _tenderHelper.getTenderDescription(argTenderLineItem, _stationState.getWorkstationId());
    }
}
