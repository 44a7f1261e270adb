/*
 * Builds the corner cell text of the item results grid from the page header and page value of the
 * ITEM_RESULT edit model. It reads that model through the current mode controller's station model
 * on every call.
 */
package dtv.pos.shared.listview;

import com.micros.xstore.config.listview.ListViewColumnType;

import dtv.pos.framework.ui.listview.CellContent;
import dtv.pos.framework.ui.listview.ICellDataHandler;
import dtv.pos.iframework.IModeController;
import dtv.pos.inventory.lookup.ItemResultsEditModel;

import javax.inject.Inject;
import javax.inject.Provider;

public class ItemGridUpperLeftCornerCellDataHandler implements ICellDataHandler {

    private static final String FORM_KEY="ITEM_RESULT";
    
    @Inject private Provider<IModeController> _modeProvider;
    
    @Override
    public CellContent buildCellContent(ListViewColumnType argColConfig, Object argModel) {
        // The provider is queried on each call, so the cell follows whatever station model is
        // current when it is drawn.
        ItemResultsEditModel model = (ItemResultsEditModel) _modeProvider.get().getStationModel().getEditModel(FORM_KEY);            
        StringBuffer buff = new StringBuffer();
        // A missing edit model is treated like a null header and value and gives an empty string.
        String pageHeader = model != null ? model.getPageHeader() : null;
        String pageValue = model != null ? model.getPageValue() : null;
        
        if(pageHeader != null && pageHeader.length() > 0) {
            buff.append(pageHeader);
        }
        
        if(pageValue != null && pageValue.length() > 0) {
            // The separator is added only when both parts are present: header "Page" and value "2"
            // give "Page: 2", while only the value gives "2".
            if (buff.length() > 0 ) buff.append(": ");
            buff.append(pageValue);
        }
        
        return new CellContent(buff.toString());
    }
}
