/*
 * Builds the list view cell that shows an IP cash drawer's status as translated text.
 */
package dtv.pos.hardware.ipcashdrawer;

import com.micros.xstore.config.listview.ListViewColumnType;

import dtv.i18n.FormattableFactory;
import dtv.i18n.OutputContextType;
import dtv.pos.framework.ui.listview.CellContent;
import dtv.pos.framework.ui.listview.ICellDataHandler;
import dtv.xst.dao.ctl.IIpCashDrawerDevice;

import javax.inject.Inject;

public class IpCashDrawerStatusCellDataHandler implements ICellDataHandler {
    @Inject
    private FormattableFactory _formattables;

    public CellContent buildCellContent(ListViewColumnType argColConfig, Object argModel) {
        // Checks the model type before the cast below.
        ICellDataHandler.checkIllegalArgument(argModel, IIpCashDrawerDevice.class);
        IIpCashDrawerDevice drawer = (IIpCashDrawerDevice) argModel;
        // The translation key is the fixed prefix followed by the raw status, so a status S looks
        // up "_drawerStatusS", and the result is rendered for the view context.
        String translatedDeviceStatus = _formattables.getTranslatable("_drawerStatus" + drawer.getDrawerStatus()).toString(OutputContextType.VIEW);
        return new CellContent(translatedDeviceStatus);
    }
}
