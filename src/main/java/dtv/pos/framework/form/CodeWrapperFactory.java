package dtv.pos.framework.form;

import dtv.pos.common.ConfigurationMgr;
import dtv.pos.iframework.form.IEnumValueWrapper;
import dtv.pos.iframework.form.IValueWrapperFactory;
import dtv.util.ICodeInterface;
import dtv.xst.dao.com.CodeLocator;

/**
 * Wraps the codes of a code group (code category): the value taken is the code and the text shown
 * is the description of the code value of the group.
 */
public class CodeWrapperFactory implements IValueWrapperFactory {

    private final String _codeGroup;

    /**
     * @param argCodeGroup the code group (code category)
     * @return a factory wrapping the codes of the group
     */
    public static IValueWrapperFactory makeForCodeGroup(String argCodeGroup) {
        return new CodeWrapperFactory(argCodeGroup);
    }

    /**
     * @param argCodeGroup the code group
     */
    protected CodeWrapperFactory(String argCodeGroup) {
        _codeGroup = argCodeGroup;
    }

    /** @return the code group */
    protected String getCodeGroup() {
        return _codeGroup;
    }

    /**
     * Looks up the coded object of a code.
     * @param argCode the code
     * @return the coded object, or null
     */
    protected ICodeInterface lookup(String argCode) {
        return (ICodeInterface) CodeLocator.getCodeValue(ConfigurationMgr.getOrganizationId(), _codeGroup, argCode);
    }

    @Override
    public IEnumValueWrapper wrapValue(Object argValue) {
        if (argValue instanceof IEnumValueWrapper) {
            argValue = ((IEnumValueWrapper) argValue).getActualValue();
        }
        CodeEnumValueWrapper wrapper = new CodeEnumValueWrapper();
        if (argValue instanceof ICodeInterface || argValue == null) {
            wrapper.setActualValue(argValue);
        }
        else {
            String code = (argValue instanceof IEnumValueWrapper)
                    ? String.valueOf(((IEnumValueWrapper) argValue).getActualValue()) : argValue.toString();
            ICodeInterface coded = lookup(code);
            wrapper.setActualValue((coded != null) ? coded : code);
        }
        return wrapper;
    }
}
