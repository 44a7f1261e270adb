package dtv.pos.till.count;

import dtv.pos.framework.ui.model.DefaultListInputModel;
import dtv.ui.UIServices;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Maintains the list model for the single TotalsCount object to assist with the presentation of
 * the totals UI form during data entry.
 */
public class TillCountTotalListEditModel extends DefaultListInputModel {

    /** The list of tender count objects. */
    private List<ICountable> _countables = new ArrayList<ICountable>();

    /**
     * Instantiates a new till count total list edit model.
     *
     * @param argCountItem the count summary item.
     */
    public TillCountTotalListEditModel(final CountSummaryItem argCountItem) {
        // An existing TotalsCount in the first slot is reused with its own values. Otherwise a new
        // one is built and loaded from the item's declared totals.
        if (!argCountItem.getCountObjectList().isEmpty()
                && (argCountItem.getCountObjectList().get(0) instanceof TotalsCount)) {
            _countables.add(((TotalsCount) argCountItem.getCountObjectList().get(0)));
        }
        else {
            TotalsCount totalsCount =
                    new TotalsCount(argCountItem, argCountItem.getCountSummaryObject());
            _countables.add(totalsCount);
            refreshTotalsCount();
        }

        updateListItems();
    }

    /**
     * Gets the total amount.
     *
     * @return the total amount
     */
    public BigDecimal getTotalAmount() {
        // The list always holds exactly one countable, so index 0 is always present.
        return _countables.get(0).getTotalValue();
    }

    /**
     * Refresh totals count object.
     */
    public void refreshTotalsCount() {
        ICountable totalsCount = _countables.get(0);
        CountSummaryItem countItem = totalsCount.getCountSummaryItemObject();
        // This overwrites any value entered on the totals count with the summary item's declared
        // count and amount.
        totalsCount.setTotalCount(countItem.getTotalDeclaredCount());
        totalsCount.setTotalValue(countItem.getTotalDeclaredAmount());
    }

    /**
     * Updates the list data model.
     */
    public void updateListItems() {
        // The list model is updated through UIServices.invoke rather than inline.
        UIServices.invoke(new Runnable() {
            @Override
            public void run() {
                getModel().setElements(_countables);
            }
        });
    }
}
