package dtv.util;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.regex.Pattern;

import org.apache.commons.text.StringEscapeUtils;

/**
 * Null-safe helpers for texts.
 */
public final class StringUtils {
    /** The line separator used in texts built here. */
    public static final String NEW_LINE = "\n";

    private static final Pattern EMAIL =
            Pattern.compile("^[A-Za-z0-9._%+'-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");

    private StringUtils() {
    }

    /**
     * @param argText a text
     * @return whether it is null or empty after trimming
     */
    public static boolean isEmpty(CharSequence argText) {
        return argText == null || argText.toString().trim().isEmpty();
    }

    /**
     * @param argValue a value
     * @return its text, or "" for null
     */
    public static String nonNull(Object argValue) {
        return (argValue == null) ? "" : argValue.toString();
    }

    /**
     * @param argText a text
     * @return the text, or null when it is empty (see {@link #isEmpty(CharSequence)})
     */
    public static String nonEmpty(String argText) {
        return isEmpty(argText) ? null : argText;
    }

    /**
     * Equality ignoring case; two nulls are equal.
     *
     * @return whether the texts are equal
     */
    public static boolean equivalentIgnoreCase(String argA, String argB) {
        return (argA == null) ? argB == null : argA.equalsIgnoreCase(argB);
    }

    /**
     * @param argEntry a keyed value (e.g. a changed field of an edit model)
     * @return the text of its value, null for a null value
     */
    public static String getValueAsString(IKeyedValue<?, ?> argEntry) {
        Object value = argEntry.getValue();
        return (value == null) ? null : value.toString();
    }

    /**
     * Replaces every occurrence of a text.
     *
     * @param argText the text
     * @param argFind the text to find
     * @param argReplace its replacement
     * @return the new text
     */
    public static String replaceAll(CharSequence argText, String argFind, String argReplace) {
        return (argText == null) ? null : argText.toString().replace(argFind, argReplace);
    }

    /**
     * Replaces every occurrence of a text in a text being built (in place).
     *
     * @param argText the text
     * @param argFind the text to find
     * @param argReplace its replacement
     * @return the builder
     */
    public static StringBuilder replaceAll(StringBuilder argText, String argFind, String argReplace) {
        if (argText == null || argFind.isEmpty()) {
            return argText;
        }
        int at = argText.indexOf(argFind);
        while (at >= 0) {
            argText.replace(at, at + argFind.length(), argReplace);
            at = argText.indexOf(argFind, at + argReplace.length());
        }
        return argText;
    }

    /**
     * Splits on a character; empty pieces are dropped ("a||b" gives two, "" none).
     *
     * @param argText the text
     * @param argSeparator the separator
     * @return the pieces
     */
    public static String[] split(String argText, char argSeparator) {
        if (argText == null) {
            return new String[0];
        }
        List<String> pieces = new ArrayList<>();
        int start = 0;
        for (int i = 0; i <= argText.length(); i++) {
            if (i == argText.length() || argText.charAt(i) == argSeparator) {
                if (i > start) {
                    pieces.add(argText.substring(start, i));
                }
                start = i + 1;
            }
        }
        return pieces.toArray(new String[0]);
    }

    /**
     * Adds a line to a text: a line break first unless the text is empty.
     *
     * @param argText the text, may be null
     * @param argLine the line
     * @return the new text
     */
    public static String appendLine(String argText, String argLine) {
        return isEmpty(argText) ? nonNull(argLine) : argText + NEW_LINE + nonNull(argLine);
    }

    /**
     * Adds a line to a text being built: a line break first unless it is empty.
     *
     * @param argBuilder the text
     * @param argLine the line
     * @return the builder
     */
    public static StringBuilder appendLine(StringBuilder argBuilder, String argLine) {
        if (argBuilder.length() > 0) {
            argBuilder.append(NEW_LINE);
        }
        return argBuilder.append(nonNull(argLine));
    }

    /**
     * Ends the current line of a text being built.
     *
     * @param argBuilder the text
     * @return the builder
     */
    public static StringBuilder appendLine(StringBuilder argBuilder) {
        return argBuilder.append(NEW_LINE);
    }

    /**
     * @param argText a text
     * @return the text with its first character in upper case
     */
    public static String ensureFirstUpperCase(String argText) {
        if (isEmpty(argText)) {
            return argText;
        }
        return Character.toUpperCase(argText.charAt(0)) + argText.substring(1);
    }

    /**
     * Joins texts with a separator.
     *
     * @param argItems the items
     * @param argSeparator the separator
     * @return the joined text
     */
    public static String join(Collection<?> argItems, String argSeparator) {
        StringBuilder sb = new StringBuilder();
        for (Object item : argItems) {
            if (sb.length() > 0) {
                sb.append(argSeparator);
            }
            sb.append(item);
        }
        return sb.toString();
    }

    /**
     * @param argAddress a text
     * @return whether it has the form of an email address
     */
    public static boolean isValidEmailAddress(String argAddress) {
        return argAddress != null && EMAIL.matcher(argAddress.trim()).matches();
    }

    /**
     * Splits a text into two lines: at its line break, else at the space nearest the middle; a
     * text without either gives the text and "".
     *
     * @param argText the text
     * @return two lines
     */
    public static CharSequence[] splitTo2Lines(String argText) {
        String text = nonNull(argText).trim();
        int at = text.indexOf('\n');
        if (at < 0) {
            int middle = text.length() / 2;
            for (int d = 0; d <= middle && at < 0; d++) {
                if (middle + d < text.length() && text.charAt(middle + d) == ' ') {
                    at = middle + d;
                }
                else if (middle - d >= 0 && middle - d < text.length() && text.charAt(middle - d) == ' ') {
                    at = middle - d;
                }
            }
        }
        if (at < 0) {
            return new CharSequence[] {text, ""};
        }
        return new CharSequence[] {text.substring(0, at).trim(), text.substring(at + 1).trim()};
    }

    /**
     * @return the number's digits, padded with zeros on the left to the length
     */
    public static String leftPadZeros(long argNumber, int argLength) {
        return leftPad(Long.toString(argNumber), argLength, '0');
    }

    /**
     * Pads on the left to a length.
     *
     * @return the padded text
     */
    public static String leftPad(String argText, int argLength, char argPad) {
        String text = nonNull(argText);
        StringBuilder sb = new StringBuilder();
        for (int i = text.length(); i < argLength; i++) {
            sb.append(argPad);
        }
        return sb.append(text).toString();
    }

    /**
     * Pads on the right to a length.
     *
     * @return the padded text
     */
    public static String rightPad(String argText, int argLength, char argPad) {
        StringBuilder sb = new StringBuilder(nonNull(argText));
        while (sb.length() < argLength) {
            sb.append(argPad);
        }
        return sb.toString();
    }

    /**
     * @return the text repeated a number of times
     */
    public static String fill(String argText, int argCount) {
        return nonNull(argText).repeat(Math.max(0, argCount));
    }

    /**
     * Turns escape sequences (backslash n, t, backslash, u and four hex digits) into the characters they stand for.
     *
     * @param argText the text
     * @return the unescaped text
     */
    public static String unescape(String argText) {
        return StringEscapeUtils.unescapeJava(argText);
    }

    /**
     * @param argText a text
     * @return its UTF-8 bytes, null for null
     */
    public static byte[] getBytes(String argText) {
        return (argText == null) ? null : argText.getBytes(StandardCharsets.UTF_8);
    }

    /**
     * Centers a text in a width, with spaces on both sides.
     *
     * @return the centered text
     */
    public static String center(String argText, int argWidth) {
        String text = nonNull(argText);
        int pad = argWidth - text.length();
        if (pad <= 0) {
            return text;
        }
        return fill(" ", pad / 2) + text + fill(" ", pad - pad / 2);
    }

    /**
     * @return the first characters of a text, at most the length
     */
    public static String left(String argText, int argLength) {
        if (argText == null || argText.length() <= argLength) {
            return argText;
        }
        return argText.substring(0, Math.max(0, argLength));
    }

    /**
     * Trims white space from one or both ends.
     *
     * @return the trimmed text, null for null
     */
    public static String trim(String argText, StringTrimType argType) {
        if (argText == null) {
            return null;
        }
        switch (argType) {
            case LEFT:
                return argText.stripLeading();
            case RIGHT:
                return argText.stripTrailing();
            default:
                return argText.strip();
        }
    }

    /**
     * @param argText a text
     * @return whether it is not empty and all digits
     */
    public static boolean isDigit(String argText) {
        return argText != null && !argText.isEmpty() && argText.chars().allMatch(Character::isDigit);
    }

    /**
     * Removes every leading occurrence of a character ("000123" and '0' give "123").
     *
     * @return the text without the leading characters
     */
    public static String removeLeadingChar(String argText, char argChar) {
        if (argText == null) {
            return null;
        }
        int i = 0;
        while (i < argText.length() && argText.charAt(i) == argChar) {
            i++;
        }
        return argText.substring(i);
    }
}
