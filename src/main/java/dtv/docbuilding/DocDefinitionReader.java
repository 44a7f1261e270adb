package dtv.docbuilding;

import dtv.docbuilding.conditions.IDocBuilderCondition;
import dtv.docbuilding.types.DocBuilderAlignmentType;
import dtv.docbuilding.types.DocBuilderFieldType;
import dtv.i18n.formatter.output.IOutputFormatter;
import dtv.util.config.IConfigObject;
import dtv.util.config.StringConfig;
import dtv.util.temp.InjectionHammer;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Reads the parts of a document definition from XML:
 * <ul>
 * <li>{@code <text>} holding {@code <row alignment split formatting>} lines of
 * {@code <field type style location alignment priority formatter>contents</field>} (type TEXT,
 * METHOD, CLASS with the field class as contents, or SYSTEMPROPERTY);</li>
 * <li>{@code <iterator class method>} and {@code <call class method>} holding further parts;</li>
 * <li>{@code <picture file alignment width>}, {@code <barcode type method width height text>},
 * {@code <pagebreak percentage>}; fields and barcodes may name a {@code formatter}: a kind of
 * {@link DefaultFieldFormatter} or a formatter class.</li>
 * </ul>
 * Each part, row or field may hold {@code <condition class>} elements and {@code <param name>}
 * values.
 */
public class DocDefinitionReader {

    private final String _sourceName;

    /** @param argSourceName the name of the definition file, for log messages */
    public DocDefinitionReader(String argSourceName) {
        _sourceName = argSourceName;
    }

    /**
     * Reads a document definition as a call whose parts are the child elements.
     *
     * @param argDocument the document element
     * @return the root part of the document
     */
    public DocBuilderCall readDocument(Element argDocument) {
        DocBuilderCall root = new DocBuilderCall();
        String desc = _sourceName + " document " + argDocument.getAttribute("id");
        root.setSourceDescription(desc);
        readMembers(argDocument, root, desc);
        return root;
    }

    private void readMembers(Element argParent, DocBuilderIterator argTarget, String argDesc) {
        for (Element e : children(argParent)) {
            IDocBuilderIteratorMember member = readMember(e, argDesc);
            if (member != null) {
                argTarget.addMember(member);
            }
        }
    }

    private IDocBuilderIteratorMember readMember(Element argElement, String argDesc) {
        String desc = argDesc + " <" + argElement.getTagName() + ">";
        AbstractDocBuilderMember member;
        switch (argElement.getTagName()) {
            case "text":
                DocBuilderText text = new DocBuilderText();
                for (Element row : children(argElement, "row")) {
                    text.addRow(readRow(row, desc));
                }
                member = text;
                break;
            case "iterator":
            case "call":
                DocBuilderIterator it;
                String cls = argElement.getAttribute("class");
                if (cls.isEmpty()) {
                    it = "call".equals(argElement.getTagName()) ? new DocBuilderCall() : new DocBuilderIterator();
                }
                else {
                    it = (DocBuilderIterator) newInstance(cls);
                }
                if (!argElement.getAttribute("method").isEmpty()) {
                    it.setMethod(argElement.getAttribute("method"));
                    desc = desc + " " + argElement.getAttribute("method");
                }
                readMembers(argElement, it, desc);
                member = it;
                break;
            case "picture":
                member = new DocBuilderPicture(argElement.getAttribute("file"),
                        DocBuilderAlignmentType.forName(argElement.getAttribute("alignment")),
                        intAttr(argElement, "width", -1));
                break;
            case "barcode":
                IDocBuilderField data = DocBuilderFieldFactory.getInstance().makeDocBuilderField(
                        DocBuilderFieldType.METHOD, argElement.getAttribute("method"), null, null, null, null, 0,
                        formatter(argElement.getAttribute("formatter")));
                member = new DocBuilderBarcode(argElement.getAttribute("type"), data,
                        intAttr(argElement, "width", 150), intAttr(argElement, "height", 50),
                        argElement.getAttribute("text").isEmpty() ? "BELOW" : argElement.getAttribute("text"));
                break;
            case "pagebreak":
                member = new DocBuilderPageBreak(intAttr(argElement, "percentage", 100));
                break;
            default:
                return null;
        }
        member.setSourceDescription(desc);
        for (IDocBuilderCondition c : readConditions(argElement, desc)) {
            member.addCondition(c);
        }
        return member;
    }

    private DocBuilderRow readRow(Element argRow, String argDesc) {
        String formatting = argRow.getAttribute("formatting");
        DocBuilderRow row = new DocBuilderRow(DocBuilderAlignmentType.forName(argRow.getAttribute("alignment")),
                "true".equalsIgnoreCase(argRow.getAttribute("split")), formatting.isEmpty() ? null : formatting);
        for (IDocBuilderCondition c : readConditions(argRow, argDesc)) {
            row.addCondition(c);
        }
        for (Element f : children(argRow, "field")) {
            row.addField(readField(f));
        }
        return row;
    }

    private IDocBuilderField readField(Element argField) {
        String location = argField.getAttribute("location");
        IOutputFormatter formatter = formatter(argField.getAttribute("formatter"));
        IDocBuilderField field = DocBuilderFieldFactory.getInstance().makeDocBuilderField(
                DocBuilderFieldType.forName(argField.getAttribute("type")), ownText(argField), null,
                argField.getAttribute("style").isEmpty() ? null : argField.getAttribute("style"),
                location.isEmpty() ? null : Integer.valueOf(location.trim()),
                DocBuilderAlignmentType.forName(argField.getAttribute("alignment")),
                intAttr(argField, "priority", 0), formatter);
        InjectionHammer.forceAtInjectProcessing(field);
        for (Element p : children(argField, "param")) {
            IConfigObject value = new StringConfig(p.getTextContent().trim());
            field.setParameter(p.getAttribute("name"), value);
        }
        return field;
    }

    private static IOutputFormatter formatter(String argName) {
        return argName.contains(".") ? (IOutputFormatter) newInstance(argName) : new DefaultFieldFormatter(argName);
    }

    /**
     * Reads the {@code <condition class>} children of an element.
     *
     * @param argParent the element
     * @param argDesc where it is configured
     * @return the conditions
     */
    public List<IDocBuilderCondition> readConditions(Element argParent, String argDesc) {
        List<IDocBuilderCondition> result = new ArrayList<>();
        for (Element c : children(argParent, "condition")) {
            IDocBuilderCondition condition = (IDocBuilderCondition) newInstance(c.getAttribute("class"));
            condition.setSourceDescription(argDesc);
            for (Element p : children(c, "param")) {
                condition.setParameter(p.getAttribute("name"), p.getTextContent().trim());
            }
            result.add(condition);
        }
        return result;
    }

    /**
     * Makes an object of a configured class and fills its injected fields.
     *
     * @param argClassName the class
     * @return the object
     */
    public static Object newInstance(String argClassName) {
        try {
            Object o = Class.forName(argClassName.trim()).getDeclaredConstructor().newInstance();
            InjectionHammer.forceAtInjectProcessing(o);
            return o;
        }
        catch (ReflectiveOperationException ex) {
            throw new IllegalArgumentException("cannot make " + argClassName, ex);
        }
    }

    private static String ownText(Element argElement) {
        StringBuilder sb = new StringBuilder();
        boolean cdata = false;
        NodeList nodes = argElement.getChildNodes();
        for (int i = 0; i < nodes.getLength(); i++) {
            Node n = nodes.item(i);
            if (n.getNodeType() == Node.TEXT_NODE || n.getNodeType() == Node.CDATA_SECTION_NODE) {
                sb.append(n.getNodeValue());
                cdata |= n.getNodeType() == Node.CDATA_SECTION_NODE;
            }
        }
        String text = sb.toString();
        // surrounding white space of an indented file is not part of the text; a CDATA keeps it
        return cdata || (argElement.getElementsByTagName("*").getLength() == 0 && text.trim().isEmpty()) ? text : text.trim();
    }

    /**
     * @param argParent an element
     * @return its child elements
     */
    public static List<Element> children(Element argParent) {
        return children(argParent, null);
    }

    /**
     * @param argParent an element
     * @param argName the tag name; null for all
     * @return its child elements of that name
     */
    public static List<Element> children(Element argParent, String argName) {
        List<Element> result = new ArrayList<>();
        NodeList nodes = argParent.getChildNodes();
        for (int i = 0; i < nodes.getLength(); i++) {
            Node n = nodes.item(i);
            if (n instanceof Element && (argName == null || argName.equals(((Element) n).getTagName()))) {
                result.add((Element) n);
            }
        }
        return result;
    }

    private static int intAttr(Element argElement, String argName, int argDefault) {
        String v = argElement.getAttribute(argName).trim();
        return v.isEmpty() ? argDefault : Integer.parseInt(v);
    }
}
