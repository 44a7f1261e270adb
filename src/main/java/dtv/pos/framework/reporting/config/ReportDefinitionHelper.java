package dtv.pos.framework.reporting.config;

import dtv.i18n.FormattableFactory;
import dtv.i18n.IFormattable;

import com.micros.xstore.config.report.ReportDefinition;

/**
 * Texts of report definitions.
 */
public final class ReportDefinitionHelper {

    private ReportDefinitionHelper() {
    }

    /**
     * @param argDefinition a report definition
     * @param argFormattables the formattable factory
     * @return its title (translated when it is a translation key), else its name
     */
    public static IFormattable getFormattableTitle(ReportDefinition argDefinition, FormattableFactory argFormattables) {
        String title = (argDefinition.getTitle() == null) ? argDefinition.getName() : argDefinition.getTitle();
        return text(title, argFormattables);
    }

    /**
     * @param argDefinition a report definition
     * @param argFormattables the formattable factory
     * @return its prompt message, or null
     */
    public static IFormattable getFormattablePromptMessage(ReportDefinition argDefinition,
            FormattableFactory argFormattables) {
        return (argDefinition.getPromptMessage() == null) ? null : text(argDefinition.getPromptMessage(), argFormattables);
    }

    private static IFormattable text(String argText, FormattableFactory argFormattables) {
        FormattableFactory ff = (argFormattables == null) ? FormattableFactory.getInstance() : argFormattables;
        return (argText != null && argText.startsWith("_")) ? ff.getTranslatable(argText) : ff.getLiteral(argText);
    }
}
