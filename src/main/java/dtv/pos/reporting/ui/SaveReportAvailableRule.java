/*
 * Decides whether a save-report action is available on the current form. Access is granted only
 * when the current edit model is a DisplayReportEditModel whose report name is not null. Any other
 * edit model type, including null, is denied and logged as a warning.
 */
package dtv.pos.reporting.ui;

import dtv.i18n.IFormattable;
import dtv.pos.framework.action.access.AbstractFormVisibilityRule;
import dtv.pos.iframework.form.IEditModel;
import dtv.pos.iframework.visibilityrules.AccessLevel;
import dtv.pos.iframework.visibilityrules.IAccessLevel;
import dtv.pos.reporting.DisplayReportEditModel;
import dtv.util.ObjectUtils;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class SaveReportAvailableRule extends AbstractFormVisibilityRule {

    /** Logger */
    private static final Logger logger_ = LogManager.getLogger(SaveReportAvailableRule.class);

    /*
     * (non-Javadoc)
     * @see dtv.pos.framework.action.access.AbstractFormVisibilityRule#checkVisibilityImpl()
     */
    @Override
    protected IAccessLevel checkVisibilityImpl() {
        IFormattable reportName = null;
        IEditModel em = getCurrentEditModel();
        if (em instanceof DisplayReportEditModel) {
            reportName = ((DisplayReportEditModel) em).getReportName();

            // A report model that has no name yet is denied, so an unnamed report cannot be saved.
            return (reportName == null) ? AccessLevel.DENIED : AccessLevel.GRANTED;
        } else {
            // getClassNameFromObject is used here because em may be null when no form is active.
            logger_.warn("unexpected edit model::expected " + DisplayReportEditModel.class.getName()
                    + " is " + ObjectUtils.getClassNameFromObject(em));

            return AccessLevel.DENIED;
        }
    }
}
