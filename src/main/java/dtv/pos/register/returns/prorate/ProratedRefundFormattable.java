/*
 * Turns refund data into a translatable message with five arguments: refund amount, purchase
 * price, elapsed time, no-refund time and a translated time-unit name. The message renders in a
 * chosen output context. The make overloads fill in the default message key and the VIEW context
 * where none is given, and each ends at the private constructor. Rendering happens when toString
 * is called.
 */
package dtv.pos.register.returns.prorate;

import dtv.i18n.FormattableFactory;
import dtv.i18n.FormatterType;
import dtv.i18n.IFormattable;
import dtv.i18n.OutputContextType;
import dtv.util.CalendarField;

/**
 * Translated text describing a prorated refund, built through {@link FormattableFactory}.
 * 
 * 
 */
public class ProratedRefundFormattable {

    private static final String DEFAULT_MSG_KEY = "_returnProratedDescription";
    private static final OutputContextType DEFAULT_CONTEXT = OutputContextType.VIEW;

    public static ProratedRefundFormattable make(ProratedRefundData argRefundData) {
        return make(argRefundData, DEFAULT_MSG_KEY, DEFAULT_CONTEXT);
    }

    public static ProratedRefundFormattable make(ProratedRefundData argRefundData, IFormattable argMessage) {
        return make(argRefundData, argMessage, DEFAULT_CONTEXT);
    }

    public static ProratedRefundFormattable make(ProratedRefundData argRefundData, IFormattable argMessage, OutputContextType argContext) {
        return new ProratedRefundFormattable(argRefundData, argMessage, argContext);
    }

    public static ProratedRefundFormattable make(ProratedRefundData argRefundData, OutputContextType argContext) {
        return make(argRefundData, DEFAULT_MSG_KEY, argContext);
    }

    public static ProratedRefundFormattable make(ProratedRefundData argRefundData, String argMessage) {
        return make(argRefundData, argMessage, DEFAULT_CONTEXT);
    }

    /**
     * A string message is first wrapped as a simple formattable by the factory, and then goes down
     * the same path as an IFormattable message.
     */
    public static ProratedRefundFormattable make(ProratedRefundData argRefundData, String argMessage, OutputContextType argContext) {
        IFormattable message = FormattableFactory.getInstance().getSimpleFormattable(argMessage);

        return make(argRefundData, message, argContext);
    }

    private final IFormattable _formattable;
    private final OutputContextType _outputContext;

    
// -----------------------------------------------------------------------------
    /**
     * Builds the translated message from the refund amount, purchase price, elapsed time, no-refund time and time
     * unit of the refund data.
     * 
     * @param argRefundData
     *            the refund data to describe
     * @param argMessage
     *            the message to translate
     * @param argContext
     *            the output context used when rendering
     */
    private ProratedRefundFormattable(ProratedRefundData argRefundData, IFormattable argMessage, OutputContextType argContext) {
        FormattableFactory ff = FormattableFactory.getInstance();

        // Both amounts use MONEY formatting, and the two time values use INTEGER formatting.
        IFormattable refundAmt = ff.getSimpleFormattable(argRefundData.getRefundAmount(), FormatterType.MONEY);
        IFormattable purchaseAmt = ff.getSimpleFormattable(argRefundData.getPurchasePrice(), FormatterType.MONEY);
        IFormattable elapsedTime = ff.getSimpleFormattable(Integer.valueOf(argRefundData.getElapsedTime()), FormatterType.INTEGER);
        // The fourth argument carries the minimum no-refund time from the data.
        IFormattable maxTime = ff.getSimpleFormattable(Integer.valueOf(argRefundData.getMinNoRefundTime()), FormatterType.INTEGER);

        CalendarField unit = argRefundData.getProrationTimeUnit();
        // The translation key is the time unit's class name, a dot and the constant name. A null
        // time unit throws NullPointerException here.
        IFormattable timeUnits = ff.getTranslatable(unit.getClass().getName() + "." + unit.name());

        // Translations of the message must expect the arguments in this fixed order: refund,
        // price, elapsed time, no-refund time, unit.
        _formattable = ff.getTranslatable(argMessage, new IFormattable[] {refundAmt, purchaseAmt, elapsedTime, maxTime, timeUnits});
        _outputContext = argContext;
    }

    
// -----------------------------------------------------------------------------
    @Override
    public String toString() {
        // Renders the wrapped message with the output context captured at construction.
        return _formattable.toString(_outputContext);
    }

}
