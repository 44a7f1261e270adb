/*
 * Flags order search results that are child documents, meaning the parent document id is nonblank
 * and differs, ignoring case, from the result's own id. Data of any other type counts as not a
 * child, and an INVERT parameter in any case flips the outcome.
 */
package dtv.pos.inventory.replenishment.listview.rule;

import dtv.pos.framework.ui.listview.AbstractListViewRule;
import dtv.pos.inventory.replenishment.lookup.results.InventoryOrderSearchResult;
import dtv.util.StringUtils;

public class InventoryChildDocumentListViewRule extends AbstractListViewRule {

    @Override
    public boolean checkListViewRule(Object argData) {
        boolean result = false;
        if (argData instanceof InventoryOrderSearchResult) {
            InventoryOrderSearchResult queryResult = (InventoryOrderSearchResult) argData;
            result = !StringUtils.isEmpty(queryResult.getParentDocumentId()) && !queryResult.getParentDocumentId()
                    .equalsIgnoreCase(queryResult.getDocumentId());
        }
        // The flip comes after the type check, so with INVERT even non-search-result data returns
        // true.
        return getParameter() != null && "INVERT".equalsIgnoreCase(getParameter()) ? !result : result;
    }
}
