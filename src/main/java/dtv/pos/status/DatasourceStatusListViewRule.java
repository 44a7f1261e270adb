/*
 * List view filter that accepts only DatasourceItem objects whose status equals the rule's
 * parameter, ignoring case, so a parameter "abc" matches the status "ABC"; every other object is
 * rejected.
 */
package dtv.pos.status;

import dtv.pos.framework.ui.listview.AbstractListViewRule;

public class DatasourceStatusListViewRule extends AbstractListViewRule {

    @Override
    public boolean checkListViewRule(Object argData) {
        if( argData instanceof DatasourceHistoryGroup.DatasourceItem) {
            DatasourceHistoryGroup.DatasourceItem item = (DatasourceHistoryGroup.DatasourceItem) argData;
            if(getParameter().equalsIgnoreCase(item.getDatasourceStatus())) {
                return true;
            }
        }
        return false;
    }
}
