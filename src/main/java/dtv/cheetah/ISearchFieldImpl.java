package dtv.cheetah;

import com.micros_retail.xm.cheetah.data.field.SelectableValue;

import java.util.List;

/**
 * Looks up the choices of a search field as the user types.
 */
public interface ISearchFieldImpl {
    /**
     * Finds the choices that match a text.
     * @param argSearchCriteria the text typed
     * @param argSearchLimit the most choices wanted
     * @return the choices
     */
    List<SelectableValue> performSearch(String argSearchCriteria, int argSearchLimit);
}
