package oracle.retail.xstore.util.htmlgen.builder;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * An HTML element with attributes, text and child elements.
 */
public class ComplexElement {
    private final String _tag;
    private final Map<String, String> _attributes = new LinkedHashMap<>();
    private final List<ComplexElement> _children = new ArrayList<>();
    private String _text;

    /**
     * Creates an element.
     * @param argTag the tag name
     */
    public ComplexElement(String argTag) {
        _tag = argTag;
    }

    /**
     * Adds a child element after the others.
     * @param argChild the child
     * @return this element
     */
    public ComplexElement addChild(ComplexElement argChild) {
        _children.add(argChild);
        return this;
    }

    /** @param argClass the CSS class(es) */
    public void setClass(String argClass) {
        _attributes.put("class", argClass);
    }

    /** @param argStyle the inline CSS style */
    public void setStyle(String argStyle) {
        _attributes.put("style", argStyle);
    }

    /** @param argText the text, written before the children */
    public void setText(String argText) {
        _text = argText;
    }

    /** @return the element written as HTML */
    public String getFormattedValue() {
        StringBuilder sb = new StringBuilder();
        write(sb);
        return sb.toString();
    }

    private void write(StringBuilder argOut) {
        argOut.append('<').append(_tag);
        for (Map.Entry<String, String> attr : _attributes.entrySet()) {
            argOut.append(' ').append(attr.getKey()).append("=\"")
                    .append(escape(attr.getValue()).replace("\"", "&quot;")).append('"');
        }
        argOut.append('>');
        if (_text != null) {
            argOut.append("style".equals(_tag) ? _text : escape(_text));
        }
        for (ComplexElement child : _children) {
            child.write(argOut);
        }
        argOut.append("</").append(_tag).append('>');
    }

    private static String escape(String argText) {
        return (argText == null) ? "" : argText.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
