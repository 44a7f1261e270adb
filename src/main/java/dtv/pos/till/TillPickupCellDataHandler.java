package dtv.pos.till;

import com.micros.xstore.config.listview.ListViewColumnType;

import dtv.pos.framework.ui.listview.CellContent;
import dtv.pos.framework.ui.listview.DefaultCellDataHandler;
import dtv.pos.framework.ui.listview.ICellDataHandler;
import dtv.pos.iframework.security.StationState;
import dtv.pos.tender.TenderHelper;
import dtv.util.NumberUtils;
import dtv.xst.cleandto.tnd.Tender;
import dtv.xst.dao.tsn.ISession;
import dtv.xst.dao.tsn.ISessionTender;

import javax.inject.Inject;

/**
 * List cell data handler that shows a session's cell only when one of its
 * tenders is over the suggested deposit threshold.
 */
public class TillPickupCellDataHandler extends DefaultCellDataHandler {
    
    @Inject
    private TenderHelper _tenderHelper;
    
    @Inject
    private StationState _stationState;
    
    @Override
    public CellContent buildCellContent(ListViewColumnType argColConfig,
            Object argModel) {
        ICellDataHandler.checkIllegalArgument(argModel, ISession.class);
        ISession session = (ISession) argModel;
        boolean overLimit = false;
        
        //check all tenders in session if anyone shows over limit 
        for (ISessionTender sessionTender : session.getSessionTenders()) {
            // Only the first tender option is consulted, so every tender in the session needs at
            // least one option.
            Tender tender = _tenderHelper.getTender(sessionTender.getTenderId(),
                    _stationState.getWorkstationId(), null);
            // The amount must be strictly greater than the threshold; an equal amount does not
            // count. Scanning stops at the first tender over its threshold, and a session with no
            // tenders gets an empty cell.
            if (tender.getTenderOptions().get(0).getSuggestDeposit() &&
                    NumberUtils.isGreaterThan(sessionTender.getMediaAmount(),
                        tender.getTenderOptions().get(0).getSuggestedDepositThreshold())) {
                overLimit = true;
                break;
            }
        }
        
        //if over limit show session, otherwise hide session
        return overLimit ? super.buildCellContent(argColConfig, argModel) : new CellContent();
    }
}
