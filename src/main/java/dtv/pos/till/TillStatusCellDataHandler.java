/*
 * Renders a till details row as a check mark or a red X, based on the till's issued flag or, when
 * configured, its attached flag.
 */
package dtv.pos.till;

import com.micros.xstore.config.listview.ListViewColumnType;

import dtv.pos.framework.ui.listview.CellContent;
import dtv.pos.framework.ui.listview.ICellDataHandler;
import dtv.ui.UIResourceManager;

import javax.swing.ImageIcon;

public class TillStatusCellDataHandler implements ICellDataHandler {
    private static final ImageIcon AFFIRMATIVE_STATUS_IMAGE = UIResourceManager.getInstance().getImageIcon("_imageListCheckMark");
    private static final ImageIcon NEGATIVE_STATUS_IMAGE = UIResourceManager.getInstance().getImageIcon("_imageListRedX");

    private static final String PARAM_NAME_USE_ATTACHED_STATUS = "UseAttachedStatus";

    /**
     * Defaults to false, so the issued flag is shown until the UseAttachedStatus parameter turns
     * this on.
     */
    private boolean _useAttachedStatus;

    @Override
    public CellContent buildCellContent(ListViewColumnType argColConfig,
            Object argModel) {
        ICellDataHandler.checkIllegalArgument(argModel, TillDetailsResult.class);
        TillDetailsResult tillDetails = (TillDetailsResult) argModel;
        boolean affirmative = _useAttachedStatus
                ? tillDetails.isAttached()
                : tillDetails.isIssued();
        ImageIcon image = affirmative ? AFFIRMATIVE_STATUS_IMAGE : NEGATIVE_STATUS_IMAGE;
        return new CellContent(image);
    }

    @Override
    public void setParameter(String argName, String argValue) {
        // The name matches in any case; Boolean.valueOf gives true only for "true" ignoring case,
        // so any other value, including null, selects the issued flag.
        if (PARAM_NAME_USE_ATTACHED_STATUS.equalsIgnoreCase(argName)) {
            _useAttachedStatus = Boolean.valueOf(argValue);
        }
    }
}
