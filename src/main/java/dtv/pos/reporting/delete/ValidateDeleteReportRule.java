package dtv.pos.reporting.delete;

import dtv.i18n.IFormattable;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.reporting.type.ReportOwnerType;
import dtv.pos.framework.validation.AbstractSecuredValidationRule;
import dtv.pos.framework.validation.ValidationResult;
import dtv.pos.iframework.reporting.IReportMgr;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.xst.dao.com.IReportLookup;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Provides validation for deleting a report.
 * <P>
 * <B> Configuration : </B> <UL>
 * <LI> type : [string] (required) the name of the
 * {@link ReportOwnerType} for the target report. If the owner type of the
 * report not matches, valid is assumed </LI> </UL>
 */
public class ValidateDeleteReportRule
extends AbstractSecuredValidationRule
{
    private static final Logger logger_ = LogManager.getLogger(ValidateDeleteReportRule.class);

    private ReportOwnerType _ownerType = null;
    @Inject
    private IReportMgr _reportManager;

    /**
     * Sets the type
     * 
     * @param argType
     *            the name of the report owner type
     */
    public void setType(String argType)
    {
        // argType must exactly name a ReportOwnerType constant. An unknown name throws here, and
        // so does null.
        _ownerType = ReportOwnerType.valueOf(argType.toString());
    }

    public IValidationResult validate()
    {
        IReportLookup savedReport = (IReportLookup) getScopedValue(ValueKeys.REPORT_LOOKUP);

        // With no owner type configured, validation always fails.
        if (_ownerType == null)
        {
            logger_.error("no valid owner type configured");
            return SimpleValidationResult.getFailed();
        }
        // Reports with a different owner type pass unchecked. A lookup whose owner type is null
        // also passes.
        if (!_ownerType.name().equals(savedReport.getOwnerType()))
        {
            return IValidationResult.SUCCESS;
        }
        IFormattable msg = FF.getTranslatable("_reportDeleteSecurity", _reportManager.getPromptInformation(savedReport));
        // A matching owner type needs an override by this rule's privilege. The message names the
        // report.
        return ValidationResult.getOverridable(msg, getPrivilege());
    }
}
