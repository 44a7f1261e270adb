/*
 * Renders the description of a safe bag's tender as list cell text, looking the tender up by its
 * id for the current workstation. A bag with no tender id gets an empty cell and no lookup is
 * made.
 */
package dtv.pos.till.count;

import com.micros.xstore.config.listview.ListViewColumnType;

import dtv.i18n.FormattableFactory;
import dtv.i18n.IFormattable;
import dtv.i18n.OutputContextType;
import dtv.pos.framework.ui.listview.CellContent;
import dtv.pos.framework.ui.listview.ICellDataHandler;
import dtv.pos.iframework.security.StationState;
import dtv.pos.tender.TenderHelper;
import dtv.xst.cleandto.tnd.Tender;
import dtv.xst.dao.tsn.ISafeBag;

import javax.inject.Inject;

/**
 * Formats the tender of a Safe Bag for a cell being displayed.
 * 
 */
public class SafeBagTenderCellHandler implements ICellDataHandler {

    @Inject
    private TenderHelper _tenderHelper;
    @Inject
    private FormattableFactory _formattables;
    @Inject
    private StationState _stationState;

    /**
     * {@inheritDoc}
     */
    @Override
    public CellContent buildCellContent(ListViewColumnType argColConfig, Object argModel) {
        ICellDataHandler.checkIllegalArgument(argModel, ISafeBag.class);
        ISafeBag safeBag = (ISafeBag) argModel;
        CellContent content = null;
        // Checked first because the lookup needs an id; without one an empty CellContent is
        // returned.
        if (safeBag.getTenderId() != null) {
            // The handler itself is passed as the third argument of getTender, where the setup
            // operations pass a source description.
            Tender safeBagTender = _tenderHelper.getTender(safeBag.getTenderId(), _stationState.getWorkstationId(), this);
            IFormattable descF = _formattables.getSimpleFormattable(safeBagTender.getDescription());
            content = new CellContent(descF.toString(OutputContextType.VIEW));
        } else {
            content = new CellContent();
        }
        return content;
    }

}
