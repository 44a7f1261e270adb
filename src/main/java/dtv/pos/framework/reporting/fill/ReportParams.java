/*
 * Builds the prompted parameters of a report from its data template. make() keeps only the
 * template parameters marked for prompting, and makeParam() turns each one into a parameter object
 * chosen by its component type, seeded with its default. toValue turns date defaults written as
 * text into values, trying relative names before absolute forms. Choices for lists come from a
 * loader class built by reflection, and a loader that fails gives an empty choice list instead of
 * an error.
 */
package dtv.pos.framework.reporting.fill;

import dtv.i18n.FormattableFactory;
import dtv.i18n.IFormattable;
import dtv.pos.framework.reporting.type.ReportParamComponentType;
import dtv.pos.iframework.reporting.IReportParam;
import dtv.pos.iframework.reporting.IReportParamChoiceLoader;
import dtv.pos.iframework.reporting.IReportParams;
import dtv.util.DateUtils;
import dtv.util.temp.InjectionHammer;

import com.micros.xstore.config.common.EditFormatType;
import com.micros.xstore.config.report.DataTemplate;
import com.micros.xstore.config.report.ParameterType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * The prompted parameters of a report, made from its data template.
 */
public class ReportParams implements IReportParams {

    private static final Logger logger_ = LogManager.getLogger(ReportParams.class);

    private final IReportParam[] _params;

    /** @param argParams the parameters */
    public ReportParams(IReportParam[] argParams) {
        _params = argParams;
    }

    /**
     * @param argTemplate a data template, may be null
     * @return the parameters of the template the user is prompted for
     */
    public static ReportParams make(DataTemplate argTemplate) {
        List<IReportParam> params = new ArrayList<>();
        if (argTemplate != null) {
            // The template's parameter order is kept, which is the order in which users are
            // prompted.
            for (ParameterType p : argTemplate.getParameters().getParameters()) {
                if (p.getIsForPrompting()) {
                    params.add(makeParam(p));
                }
            }
        }
        // The array is empty when the template is null or no parameter is for prompting.
        return new ReportParams(params.toArray(new IReportParam[params.size()]));
    }

    /**
     * @param argParameter a parameter of a data template
     * @return the prompted parameter
     */
    public static ReportParam makeParam(ParameterType argParameter) {
        FormattableFactory ff = FormattableFactory.getInstance();
        IFormattable label = (argParameter.getParameterDescription() == null) ? null
                : ff.getTranslatable(argParameter.getParameterDescription());
        ReportParamComponentType type = ReportParamComponentType.forName(argParameter.getComponentType());
        String def = argParameter.getDefaultValue();
        ReportParam param;
        switch (type) {
            case DATE_RANGE:
                // A DateRangeReportParam starts at TODAY, and default text, when present, replaces
                // that.
                param = new DateRangeReportParam(argParameter.getName(), label);
                if (def != null) {
                    param.setValue(toValue(ReportParamComponentType.DATE_RANGE, def));
                }
                break;
            case COMBO:
                List<?> choices = loadChoices(argParameter.getChoiceLoader());
                Object selection = null;
                // A choice matches the default by its text or its code, ignoring case. The loop
                // does not stop, so the last match wins. Without a match, the ListReportParam
                // selects the first choice.
                for (Object c : choices) {
                    if (def != null && (def.equalsIgnoreCase(String.valueOf(c))
                            || (c instanceof dtv.util.ICodeInterface && def.equalsIgnoreCase(((dtv.util.ICodeInterface) c).getCode())))) {
                        selection = c;
                    }
                }
                param = new ListReportParam(argParameter.getName(), label, choices, selection);
                break;
            case TEXT:
                TextReportParam text = new TextReportParam(argParameter.getName(), valueClass(argParameter), label,
                        (argParameter.getInputType() == null) ? null : EditFormatType.fromValue(argParameter.getInputType()));
                // The template's field modifiers are copied into the parameter's own map.
                text.getFieldModifiers().putAll(argParameter.getFieldModifiers());
                // The raw default text is used, and it may be null.
                text.setValue(def);
                param = text;
                break;
            default:
                param = new ReportParam(argParameter.getName(), valueClass(argParameter), label, type);
                // A DATE parameter without a default starts at RelativeDtvDate.TODAY, and other
                // types start at null. Default text for non-date types stays text, even when the
                // value class is not String.
                param.setValue((def == null) ? ((type == ReportParamComponentType.DATE) ? RelativeDtvDate.TODAY : null)
                        : toValue(type, def));
                break;
        }
        // The invoke methods are copied into the parameter's own list.
        param.setInvokeMethods(argParameter.getInvokeMethods());
        return param;
    }

    /**
     * Turns a parameter value written as text (in a report URL or a configuration) into its value.
     * @param argType how the parameter is entered
     * @param argText the text
     * @return the value: a relative or typed date (range) for dates, else the text
     */
    public static Object toValue(ReportParamComponentType argType, String argText) {
        if (argText == null) {
            return null;
        }
        if (argType == ReportParamComponentType.DATE_RANGE) {
            // Names are matched ignoring case, so "last_month" gives LAST_MONTH. Any other text is
            // read as the external form of an absolute range.
            Object r = RelativeDtvDateRange.forName(argText);
            return (r != null) ? r : AbsoluteDtvDateRange.fromExternalForm(argText);
        }
        if (argType == ReportParamComponentType.DATE) {
            Object d = RelativeDtvDate.forName(argText);
            // For example, "yesterday" gives RelativeDtvDate.YESTERDAY, and any other text is
            // parsed as an ISO date.
            return (d != null) ? d : new AbsoluteDtvDate(DateUtils.parseIso(argText));
        }
        return argText;
    }

    private static Class<?> valueClass(ParameterType argParameter) {
        if (argParameter.getValueClass() == null) {
            return String.class;
        }
        try {
            // An unknown class name falls back to String with a warning, so the template still
            // loads.
            return Class.forName(argParameter.getValueClass());
        }
        catch (ClassNotFoundException ex) {
            logger_.warn("unknown value class [{}] of report parameter [{}]", argParameter.getValueClass(),
                    argParameter.getName());
            return String.class;
        }
    }

    private static List<?> loadChoices(String argLoaderClass) {
        if (argLoaderClass == null) {
            return Collections.emptyList();
        }
        try {
            // The loader needs a no-arg constructor, and injection is done before getInstances is
            // called. Any exception is logged and leaves the list with no choices.
            IReportParamChoiceLoader loader = (IReportParamChoiceLoader) Class.forName(argLoaderClass)
                    .getDeclaredConstructor().newInstance();
            InjectionHammer.forceAtInjectProcessing(loader);
            List<?> choices = loader.getInstances();
            // A loader that returns null is treated as having no choices.
            return (choices == null) ? Collections.emptyList() : choices;
        }
        catch (Exception ex) {
            logger_.error("cannot load the choices of [{}]", argLoaderClass, ex);
            return Collections.emptyList();
        }
    }

    @Override
    public IReportParam[] getReportParams() {
        return _params;
    }
}
