/*
 * Backs a list screen of safe bags. setSafeBags stores the caller's list and sorts it in place by
 * bag status, then pushes it into the list model and selects the first row inside one Runnable
 * given to UIServices.invoke. getSafeBags returns null until setSafeBags is first called, and the
 * visibility rule that reads it relies on that.
 */
package dtv.pos.till.count;

import dtv.pos.framework.form.BasicListEditModel;
import dtv.ui.UIServices;
import dtv.util.SortOrderComparator;
import dtv.xst.dao.tsn.ISafeBag;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Specilised edit model for presenting a list of Safe Bags and their status.
 * 
 */
public class SafeBagListEditModel extends BasicListEditModel {

    private List<ISafeBag> _safeBags;
    /**
     * Sets the order of the statuses resolved in updateListItems. Collections.sort is stable, so
     * bags with equal status keep their relative order.
     */
    private SortOrderComparator _sortComparator = new SortOrderComparator();

    public List<ISafeBag> getSafeBags() {
        return _safeBags;
    }

    /**
     * Update the model with the supplied safe bags.
     * 
     * @param argSafeBags
     */
    public void setSafeBags(List<ISafeBag> argSafeBags) {
        _safeBags = argSafeBags;
        // The list must not be null because updateListItems sorts it directly, which also reorders
        // the caller's own list.
        updateListItems();
    }

    protected void updateListItems() {
        Comparator<ISafeBag> comparator = new Comparator<ISafeBag>() {
            @Override
            public int compare(ISafeBag argBag1, ISafeBag argBag2) {
                SafeBagStatus status1 = SafeBagStatus.forName(argBag1.getBagStatus());
                SafeBagStatus status2 = SafeBagStatus.forName(argBag2.getBagStatus());
                return _sortComparator.compare(status1, status2);
            }
        };
        Collections.sort(_safeBags, comparator);
        UIServices.invoke(new Runnable() {
            @Override
            public void run() {
                getModel().setElements(_safeBags);
                // Always select the first bag.
                getSelectionModel().selectFirst();
            }
        });
    }
}
