package dtv.pos.ejournal.visibilityrules;

import dtv.pos.common.SysConfigAccessor;
import dtv.pos.framework.form.AbstractFormComponentVisibilityRule;
import dtv.pos.iframework.visibilityrules.AccessLevel;
import dtv.pos.iframework.visibilityrules.IAccessLevel;

import javax.inject.Inject;

/**
 * Evaluates whether the MICR Search button is visible on the transaction search form.
 */
public class EjournalMicrSearchVisibilityRule extends AbstractFormComponentVisibilityRule {

    @Inject
    private SysConfigAccessor _sysConfig;

    /**
     * Visibility depends only on the system configuration flag; form state and the current user
     * play no part.
     */
    public IAccessLevel checkVisibility() throws Exception {
        return (_sysConfig.showMicrButtonOnTransactionSearchForm()) ? AccessLevel.GRANTED : AccessLevel.DENIED;
    }

}
