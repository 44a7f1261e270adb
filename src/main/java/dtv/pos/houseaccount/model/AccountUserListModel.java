/*
 * Holds the buyers of a charge account and also pushes the same list into the underlying list
 * model through UIServices.invoke.
 */
package dtv.pos.houseaccount.model;

import dtv.pos.framework.ui.model.DefaultListInputModel;
import dtv.ui.UIServices;
import dtv.xst.dao.cat.IChargeAccountUser;

import java.util.List;

public class AccountUserListModel extends DefaultListInputModel {

    private List<? extends IChargeAccountUser> _buyers;

    public List<? extends IChargeAccountUser> getBuyers() {
        return _buyers;
    }

    public void setBuyers(final List<? extends IChargeAccountUser> buyers) {
        // The field is set before the invoke call, so getBuyers returns the new list however late
        // the Runnable updates the displayed elements.
        _buyers = buyers;
        UIServices.invoke(new Runnable() {

            @Override
            public void run() {
                getModel().setElements(buyers);
            }
        });
    }
}
