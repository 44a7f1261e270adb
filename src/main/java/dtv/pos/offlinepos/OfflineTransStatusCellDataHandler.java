package dtv.pos.offlinepos;

import com.micros.xstore.config.listview.ListViewColumnType;
import com.micros_retail.xm.cheetah.data.offlinePOS.ITransaction;

import dtv.cheetah.offlinepos.OfflinePOSTransHelper;
import dtv.i18n.FormattableFactory;
import dtv.i18n.OutputContextType;
import dtv.pos.framework.ui.listview.CellContent;
import dtv.pos.framework.ui.listview.ICellDataHandler;
import dtv.xst.dao.ctl.IOfflinePOSTransaction;

import javax.inject.Inject;

/**
 * List cell that shows, as translated text, whether an offline transaction was completed or
 * cancelled.
 */
public class OfflineTransStatusCellDataHandler implements ICellDataHandler {
    private static final String COMPLETE_KEY = "_offlineTransStatusComplete";
    private static final String CANCEL_KEY = "_offlineTransStatusCanceled";
    
    // POSDL components
    @Inject private OfflinePOSTransHelper _offlinePOSTransHelper;
    @Inject private FormattableFactory _formattable;
    
    /**
     * Build a Cell content based on the column configuration and List item entry
     * 
     * @param argColConfig - the column configuration for this cell data handler
     * @param argModel - the available data for cell display
     * @return Cell Content
     */
    @Override
    public CellContent buildCellContent(ListViewColumnType argColConfig, Object argModel) {
        ICellDataHandler.checkIllegalArgument(argModel, IOfflinePOSTransaction.class);
        IOfflinePOSTransaction offlineTrans = (IOfflinePOSTransaction)argModel;
        // Complete is the default, so unreadable offline data is shown as complete, while the
        // visibility rule hides actions in the same case.
        String key = COMPLETE_KEY;
        ITransaction tempTrans = _offlinePOSTransHelper.getOfflineTransaction(offlineTrans);
        if (tempTrans != null && tempTrans.isCancelled()) {
            key = CANCEL_KEY;
        }
        return new CellContent(_formattable.getTranslatable(key).toString(OutputContextType.VIEW));
    }
}
