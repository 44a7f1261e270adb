package dtv.pos.framework.form;

import dtv.pos.common.ConfigurationMgr;
import dtv.pos.iframework.form.IValueWrapperFactory;
import dtv.util.ICodeInterface;
import dtv.xst.dao.com.CodeLocator;

/**
 * Wraps the reason codes of a reason code type: the value taken is the code and the text shown is
 * the description of the reason code.
 */
public class ReasonCodeValueWrapperFactory extends CodeWrapperFactory {

    /**
     * @param argReasonCodeType the reason code type
     * @return a factory wrapping the reason codes of the type
     */
    public static IValueWrapperFactory makeForCodeGroup(String argReasonCodeType) {
        return new ReasonCodeValueWrapperFactory(argReasonCodeType);
    }

    /**
     * @param argReasonCodeType the reason code type
     */
    protected ReasonCodeValueWrapperFactory(String argReasonCodeType) {
        super(argReasonCodeType);
    }

    @Override
    protected ICodeInterface lookup(String argCode) {
        return (ICodeInterface) CodeLocator.getReasonCode(ConfigurationMgr.getOrganizationId(), getCodeGroup(), argCode);
    }
}
