package dtv.docbuilding;

import dtv.docbuilding.types.DocBuilderAlignmentType;
import dtv.i18n.formatter.output.IOutputFormatter;
import dtv.util.ObjectUtils;
import dtv.util.config.IReflectionParameterCapable;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * A field whose value is a method chain (e.g. {@code getItem.getDescription}) called on the
 * source, then formatted. Configured method parameters go to the last method of the chain.
 */
public class MethodDocBuilderField extends AbstractDocBuilderField {

    private final List<IReflectionParameterCapable<?>> _params = new ArrayList<>();

    /**
     * @param argContents the method chain
     * @param argParams parameters of the last method; may be null
     * @param argStyle the style
     * @param argLocation the column
     * @param argAlignment the alignment
     * @param argPriority the priority
     * @param argFormatter the formatter
     */
    public MethodDocBuilderField(String argContents, List<IReflectionParameterCapable<?>> argParams, String argStyle,
            Integer argLocation, DocBuilderAlignmentType argAlignment, int argPriority, IOutputFormatter argFormatter) {
        super(argContents, argStyle, argLocation, argAlignment, argPriority, argFormatter);
        if (argParams != null) {
            _params.addAll(argParams);
        }
    }

    /** {@inheritDoc} */
    @Override
    public String getContents(Object argSource, IDocElementFactory argFactory, Locale argLocale) {
        if (argSource == null) {
            return "";
        }
        Object value;
        if (_params.isEmpty()) {
            value = ObjectUtils.invokeMethodChain(getContents(), argSource, toString());
        }
        else {
            Class<?>[] types = new Class<?>[_params.size()];
            Object[] values = new Object[_params.size()];
            for (int i = 0; i < types.length; i++) {
                types[i] = _params.get(i).getParamDataType();
                values[i] = _params.get(i).getParamValue();
            }
            value = ObjectUtils.invokeLastParameterizedMethodChain(getContents(), argSource, types, values);
        }
        return getFormatter().format(value, argLocale);
    }
}
