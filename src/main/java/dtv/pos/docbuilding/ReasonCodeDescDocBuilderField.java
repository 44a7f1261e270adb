/*
 * Renders a reason code's description on a document. It calls a configured no-argument method on
 * the source object, looks the returned value up as a reason code of the configured type for the
 * current organization, and formats that code's description for the locale. The type and the
 * method both come from setParameter, so both must be set before getContents is called.
 */
package dtv.pos.docbuilding;

import dtv.docbuilding.AbstractDocBuilderField;
import dtv.docbuilding.IDocElementFactory;
import dtv.docbuilding.types.DocBuilderAlignmentType;
import dtv.i18n.formatter.output.IOutputFormatter;
import dtv.pos.common.ConfigurationMgr;
import dtv.util.config.IConfigObject;
import dtv.xst.dao.com.CodeLocator;
import dtv.xst.dao.com.IReasonCode;

import java.util.Locale;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * This class is an implementation of IDocBuilderField for retrieving the description a reason
 * code. It uses reflection to call the configured method on the source object and looks up the
 * resulting code under the configured reason type.
 * 
 */
public class ReasonCodeDescDocBuilderField extends AbstractDocBuilderField {

    private static final Logger logger_ = LogManager.getLogger(ReasonCodeDescDocBuilderField.class);

    /**
     * Reason type under which the code value is looked up; it is set from the "type" parameter.
     */
    private String reasonTypeCode_;
    private String method_;

    /**
     * Constructor
     * 
     */
    public ReasonCodeDescDocBuilderField(String argContents, String argStyle, Integer argLocation,
            DocBuilderAlignmentType argAlignment, int argPriority, IOutputFormatter argFormatter) {
        super(argContents, argStyle, argLocation, argAlignment, argPriority, argFormatter);
    }

    /**
     * @see IDocBuilderField#getContents(Object, IDocElementFactory, Locale)
     */
    @Override
    public String getContents(Object argSource, IDocElementFactory argFactory, Locale argLocale) {
        String codeValue = "";
        Class<?> clazz = argSource.getClass();
        try {
            // Any failure here is logged and makes the field print an empty string instead of
            // propagating. This includes an unset method name, a method that needs arguments, or a
            // return value that is not a String.
            codeValue = (String) clazz.getMethod(method_).invoke(argSource);
        } catch (Exception ex) {
            logger_.error("CAUGHT EXCEPTION.", ex);
            return "";
        }
        IReasonCode code = CodeLocator.getReasonCode(ConfigurationMgr.getOrganizationId(), reasonTypeCode_, codeValue);
        // An unknown code prints as an empty string rather than failing the document.
        if (code == null) {
            return "";
        }
        return getFormatter().format(code.getDescription(), argLocale);
    }

    /**
     * @see IDocBuilderField#setParameter(java.lang.String, dtv.util.config.IConfigObject)
     */
    @Override
    public void setParameter(String argName, IConfigObject argValue) {
        // Parameter names are matched regardless of case, and any other name is passed to the
        // superclass.
        if ("type".equalsIgnoreCase(argName)) {
            reasonTypeCode_ = argValue.toString();
        } else if ("method".equalsIgnoreCase(argName)) {
            method_ = argValue.toString();
        } else {
            super.setParameter(argName, argValue);
        }
    }

}
