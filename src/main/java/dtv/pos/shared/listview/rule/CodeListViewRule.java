package dtv.pos.shared.listview.rule;

import dtv.pos.framework.ui.listview.AbstractListViewRule;
import dtv.util.ICodeInterface;

/** Presents a collection of codes to selections. */
public class CodeListViewRule extends AbstractListViewRule {

    /**
     * This method performs the actual validation for data objects alleged to be <code>ICodeInterface</code> objects.
     *
     * @param argData
     *            data object
     */
    public boolean checkListViewRule(Object argData) {
        boolean returnValue = false;
        // Any code object is accepted and the parameter is ignored. Null fails instanceof, so it
        // is never shown.
        if (argData instanceof ICodeInterface) {
            returnValue = true;
        }
        return returnValue;
    }
}
