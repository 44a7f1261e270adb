package dtv.pos.customer.account;

import dtv.pos.framework.ui.model.DefaultListInputModel;
import dtv.ui.UIServices;
import dtv.xst.dao.cat.IChargeAccountHistory;

import java.util.List;

/** Model for the history list. */
public class HouseAccountHistoryListModel extends DefaultListInputModel {

    private List<IChargeAccountHistory> resultList_;

    /** Returns the history entries last set on this model. */
    public List<IChargeAccountHistory> getResultList() {
        return resultList_;
    }

    /** Stores the history entries and shows them in the list on the UI thread. */
    public void setResultList(final List<IChargeAccountHistory> list) {
        // The field changes at once on the calling thread, but the visible list changes later on
        // the UI thread. For a moment, getResultList can differ from what is shown.
        resultList_ = list;
        UIServices.invoke(new Runnable() {
            @Override
            public void run() {
                getModel().setElements(list);
            }
        });
    }
}
