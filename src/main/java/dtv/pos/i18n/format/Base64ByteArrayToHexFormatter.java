/*
 * Turns a base64 string into the hexadecimal text of the bytes it encodes. Input that is not a
 * string, is empty, or is not valid base64 gives an empty string instead of an error.
 */
package dtv.pos.i18n.format;

import dtv.i18n.OutputContextType;
import dtv.i18n.formatter.AbstractFormatter;
import dtv.i18n.formatter.output.IOutputFormatter;
import dtv.util.Base64;
import dtv.util.ByteUtils;
import dtv.util.StringUtils;

import java.text.ParseException;
import java.util.Locale;

/**
 * Converts a base64 encoded string to a hex-formatted string.
 *
 */
public class Base64ByteArrayToHexFormatter extends AbstractFormatter implements IOutputFormatter {

    @Override
    public String format(Object argObject, Locale argLocale) {
        // When no context is given the DOCUMENT context is used, although the result does not
        // depend on the context.
        return format(argObject, OutputContextType.DOCUMENT, argLocale);
    }

    @Override
    public String format(Object argObject, OutputContextType argContext, Locale argLocale) {

        if (!(argObject instanceof String)) {
            return "";
        }

        String base64 = (String) argObject;
        // Checks validity before decoding, so bad input returns "" rather than reaching the
        // decoder.
        if (StringUtils.isEmpty(base64) || !Base64.isBase64(base64)) {
            return "";
        }

        // Decodes to raw bytes first and then renders those bytes as hex.
        return ByteUtils.asHex(Base64.base64ToByteArray(base64));
    }

    @Override
    public Object parseObject(String argFormattedText, OutputContextType argContext, Locale argLocale) throws ParseException {
        return null; //unneeded
    }
}
