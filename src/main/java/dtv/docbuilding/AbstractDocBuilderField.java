package dtv.docbuilding;

import dtv.docbuilding.types.DocBuilderAlignmentType;
import dtv.i18n.formatter.output.IOutputFormatter;
import dtv.util.config.IConfigObject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Base of the document fields: the configured contents, style, place and formatter.
 */
public abstract class AbstractDocBuilderField implements IDocBuilderField {
    private static final Logger logger_ = LogManager.getLogger(AbstractDocBuilderField.class);

    private final String _contents;
    private final String _style;
    private final Integer _location;
    private final DocBuilderAlignmentType _alignment;
    private final int _priority;
    private final IOutputFormatter _formatter;

    /**
     * @param argContents the configured contents (text, method chain, property key ...)
     * @param argStyle the style; may be null
     * @param argLocation the 1-based start column; may be null
     * @param argAlignment the alignment; may be null
     * @param argPriority the priority
     * @param argFormatter formats the value into text
     */
    protected AbstractDocBuilderField(String argContents, String argStyle, Integer argLocation,
            DocBuilderAlignmentType argAlignment, int argPriority, IOutputFormatter argFormatter) {
        _contents = argContents;
        _style = argStyle;
        _location = argLocation;
        _alignment = (argAlignment == null) ? DocBuilderAlignmentType.DEFAULT : argAlignment;
        _priority = argPriority;
        _formatter = (argFormatter == null) ? new DefaultFieldFormatter(null) : argFormatter;
    }

    /** @return the configured contents */
    public String getContents() {
        return _contents;
    }

    /** @return the formatter of this field */
    public IOutputFormatter getFormatter() {
        return _formatter;
    }

    /** {@inheritDoc} */
    @Override
    public String getStyle() {
        return _style;
    }

    /** {@inheritDoc} */
    @Override
    public Integer getLocation() {
        return _location;
    }

    /** {@inheritDoc} */
    @Override
    public DocBuilderAlignmentType getAlignment() {
        return _alignment;
    }

    /** {@inheritDoc} */
    @Override
    public int getPriority() {
        return _priority;
    }

    /** Logs parameters that the field does not know. */
    @Override
    public void setParameter(String argName, IConfigObject argValue) {
        logger_.warn("unknown parameter [" + argName + "=" + argValue + "] for field " + getClass().getName());
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[" + _contents + "]";
    }
}
