package dtv.i18n.config;

import dtv.i18n.FormatterType;
import dtv.i18n.IFormattable;
import dtv.i18n.formattable.EvaluatedFormattable;
import dtv.util.ObjectUtils;
import dtv.util.config.AbstractParentConfig;
import dtv.util.config.IConfigObject;

/**
 * A configured value taken from the target object: a method chain ("getSource.getBirthDate"), in
 * XML the child "method" (or the element's text), and the child "formatter" naming the formatter
 * type (default SIMPLE).
 */
public class EvaluatedFormattableConfig extends AbstractParentConfig implements IFormattableConfig {
    private static final long serialVersionUID = 1L;
    private String chain_;
    private FormatterType formatterType_ = FormatterType.SIMPLE;

    @Override
    public IFormattable getFormattable(Object argTarget) {
        Object data = ObjectUtils.invokeMethodChain(chain_, argTarget, getSourceDescription());
        return new EvaluatedFormattable(data, formatterType_);
    }

    @Override
    public void setValue(String argValue) {
        if (argValue != null && !argValue.trim().isEmpty()) {
            chain_ = argValue.trim();
        }
    }

    @Override
    public void setConfigObject(String argKey, IConfigObject argValue) {
        if ("method".equalsIgnoreCase(argKey)) {
            chain_ = argValue.toString().trim();
        }
        else if ("formatter".equalsIgnoreCase(argKey)) {
            formatterType_ = FormatterType.forName(argValue.toString());
        }
        else {
            warnUnsupported(argKey, argValue);
        }
    }
}
