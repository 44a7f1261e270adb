/*
 * Meets the search-field contract without searching: every call returns a new, empty list,
 * whatever the criteria or limit.
 */
package dtv.pos.address.qas;

import com.micros_retail.xm.cheetah.data.field.SelectableValue;

import dtv.cheetah.ISearchFieldImpl;

import java.util.ArrayList;
import java.util.List;

public class QASAddressLookupFieldNOImpl implements ISearchFieldImpl {

    public List<SelectableValue> performSearch(String argSearchCriteria, int argSearchLimit) {
        List<SelectableValue> matches = new ArrayList<>();
        return matches;
    }
}
