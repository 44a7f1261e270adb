/*
 * Renders a customer item account detail as a list-view cell. The cell text is the helper's
 * description of the detail, worked out for the workstation this station runs on and formatted for
 * on-screen view.
 */
package dtv.pos.customer.account;

import com.micros.xstore.config.listview.ListViewColumnType;

import dtv.i18n.IFormattable;
import dtv.i18n.OutputContextType;
import dtv.pos.framework.ui.listview.CellContent;
import dtv.pos.framework.ui.listview.ICellDataHandler;
import dtv.pos.iframework.security.StationState;
import dtv.xst.dao.cat.ICustomerItemAccountDetail;

import javax.inject.Inject;

/**
 * The cell content handler for the customer item account detail description.
 */
public class CustomerItemAccountDetailDescriptionCellDataHandler implements ICellDataHandler {

    @Inject private CustomerAccountHelper _customerAccountHelper;
    @Inject private StationState _stationState;

    /** {@inheritDoc} */
    @Override
    public CellContent buildCellContent(ListViewColumnType argColConfig, Object argModel) {
        // The unchecked cast on the next line depends on this type check on the model.
        ICellDataHandler.checkIllegalArgument(argModel, ICustomerItemAccountDetail.class);
        ICustomerItemAccountDetail accountItemDetail = (ICustomerItemAccountDetail) argModel;

        return new CellContent(getDescription(accountItemDetail).toString(OutputContextType.VIEW));
    }

    /**
     * Gets the description of the detail item
     *
     * @param argCustomerItemAccountDetail - the detail item
     * @return - the item description
     */
    protected IFormattable getDescription(ICustomerItemAccountDetail argCustomerItemAccountDetail) {
        // Uses the running station's workstation id, widened to long. The receipt field for the
        // same description instead passes the workstation id stored on the detail itself.
        return _customerAccountHelper.getCustomerItemAccountDetailDescription(
                argCustomerItemAccountDetail, (long) _stationState.getWorkstationId());
    }
}
