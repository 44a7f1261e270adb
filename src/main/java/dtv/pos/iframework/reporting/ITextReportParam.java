package dtv.pos.iframework.reporting;

import com.micros.xstore.config.common.EditFormatType;

import java.util.Map;

/**
 * A report parameter typed as text.
 */
public interface ITextReportParam extends IReportParam {

    /** @return the modifiers of the text field (maxCharacters...) */
    Map<String, String> getFieldModifiers();

    /** @return how the text is typed */
    EditFormatType getInputType();
}
