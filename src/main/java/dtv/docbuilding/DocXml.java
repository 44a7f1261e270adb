package dtv.docbuilding;

/**
 * Helpers for writing document elements as XML.
 */
public final class DocXml {

    private DocXml() {
    }

    /**
     * @param argText the text; may be null
     * @return the text as a CDATA section
     */
    public static String cdata(String argText) {
        String text = (argText == null) ? "" : argText;
        return "<![CDATA[" + text.replace("]]>", "]]]]><![CDATA[>") + "]]>";
    }

    /**
     * @param argName the attribute name
     * @param argValue the value; nothing is written when null
     * @return the attribute with a leading space, escaped
     */
    public static String attr(String argName, Object argValue) {
        if (argValue == null) {
            return "";
        }
        String v = argValue.toString().replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;")
                .replace(">", "&gt;");
        return " " + argName + "=\"" + v + "\"";
    }
}
