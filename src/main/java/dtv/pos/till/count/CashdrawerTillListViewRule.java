package dtv.pos.till.count;

import dtv.pos.framework.ui.listview.AbstractListViewRule;
import dtv.util.StringUtils;
import dtv.xst.query.results.ReconcileTillQueryResult;

/**
 * Matches reconcile till results that have a cash drawer description. The INVERT parameter negates the result.
 * 
 */
public class CashdrawerTillListViewRule extends AbstractListViewRule {

    @Override
    public boolean checkListViewRule(Object argData) {
        // Data that is not a ReconcileTillQueryResult counts as no match, so it becomes true under
        // INVERT.
        boolean result = false;

        if (argData instanceof ReconcileTillQueryResult) {
            ReconcileTillQueryResult data = (ReconcileTillQueryResult) argData;
            result = !StringUtils.isEmpty(data.getCashDrawerDescription());
        }

        // INVERT matches regardless of case. Any other parameter, or none, leaves the result
        // unchanged.
        return ((getParameter() != null) && ("INVERT".equalsIgnoreCase(getParameter()))) ? !result : result;
    }

}
