/*
 * Holds one built document: its element list, copy count, printer target, priority, emailable flag
 * and locale, and converts it to and from XML. toXml writes the receipt attributes and a
 * targetinfo tag, then lets each element append its own XML. fromXml parses the text with the
 * standard DOM parser, and readXml rebuilds the fields and elements tag by tag through the small
 * children, childText, optText and intAttr helpers. A new receipt prints one copy to the RECEIPT
 * printer, with RECEIPT_BACKUP as backup, until a constructor, setter or readXml changes that.
 */
package dtv.hardware.rcptbuilding;

import dtv.docbuilding.BarcodeElement;
import dtv.docbuilding.DefaultPrinterTargetInfo;
import dtv.docbuilding.DocLine;
import dtv.docbuilding.DocLineField;
import dtv.docbuilding.DocXml;
import dtv.docbuilding.IDocElement;
import dtv.docbuilding.IPrinterTargetInfo;
import dtv.docbuilding.PageBreakElement;
import dtv.docbuilding.PictureElement;
import dtv.docbuilding.TextElement;
import dtv.docbuilding.types.DocBuilderAlignmentType;
import dtv.util.xmlexport.XmlExportWriter;

import java.io.IOException;
import java.io.Serializable;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * A built receipt. Its XML form is
 * {@code <rcpt id count emailable priority><targetinfo primary backup/>} followed by
 * {@code <text>}, {@code <picture>}, {@code <barcode>} and {@code <pagebreak>} elements.
 */
public class Rcpt implements IRcpt, Serializable {
    private static final long serialVersionUID = 1L;

    private String _documentId;
    private int _printCount = 1;
    /**
     * Default target, which readXml keeps when the XML has no targetinfo tag.
     */
    private IPrinterTargetInfo _printerTargetInfo = new DefaultPrinterTargetInfo("RECEIPT", "RECEIPT_BACKUP");
    /**
     * The receipt owns this list; appendElement and readXml add to it, and getElements hands out
     * an array copy, so callers cannot change the order stored here.
     */
    private final List<IDocElement> _elements = new ArrayList<>();
    private boolean _priority;
    private boolean _emailable;
    private Locale _locale;

    /** Constructor of an empty receipt. */
    public Rcpt() {
    }

    /**
     * @param argDocumentId the document id
     * @param argPrintCount the number of copies
     * @param argTarget the printer
     * @param argElements the elements
     * @param argPriority true to order it first
     * @param argEmailable true for a customer receipt that may be emailed
     */
    public Rcpt(String argDocumentId, int argPrintCount, IPrinterTargetInfo argTarget, IDocElement[] argElements,
            boolean argPriority, boolean argEmailable) {
        _documentId = argDocumentId;
        _printCount = argPrintCount;
        _printerTargetInfo = argTarget;
        // Elements are copied into the owned list, so later changes to the caller's array do not
        // reach the receipt; a null array throws NullPointerException here.
        for (IDocElement e : argElements) {
            _elements.add(e);
        }
        _priority = argPriority;
        _emailable = argEmailable;
    }

    /**
     * Reads a receipt from its XML form.
     *
     * @param argXml the XML
     * @return the receipt
     * @throws IOException when the XML cannot be read
     */
    public static Rcpt fromXml(String argXml) throws IOException {
        Element root;
        try {
            // Any parser or configuration failure, including malformed XML, is turned into an
            // IOException below; errors from readXml, such as a non-numeric count, are not caught
            // and reach the caller as runtime exceptions.
            root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new InputSource(new StringReader(argXml))).getDocumentElement();
        }
        catch (Exception ex) {
            throw new IOException("bad receipt xml", ex);
        }
        // A fresh receipt is filled so that readXml starts from an empty element list; readXml
        // itself only appends.
        Rcpt rcpt = new Rcpt();
        rcpt.readXml(root);
        return rcpt;
    }

    /**
     * Fills this receipt from its XML element.
     *
     * @param argRoot the {@code rcpt} element
     */
    protected void readXml(Element argRoot) {
        // DOM returns an empty string for a missing attribute, so an absent id gives "" and an
        // absent priority or emailable gives false.
        _documentId = argRoot.getAttribute("id");
        _printCount = intAttr(argRoot, "count", 1);
        _priority = Boolean.parseBoolean(argRoot.getAttribute("priority"));
        _emailable = Boolean.parseBoolean(argRoot.getAttribute("emailable"));
        // Without a locale attribute the locale stays null.
        if (!argRoot.getAttribute("locale").isEmpty()) {
            _locale = Locale.forLanguageTag(argRoot.getAttribute("locale"));
        }
        // Children are handled in document order, so elements keep the order they were written in;
        // tags other than the five listed are ignored.
        for (Element e : children(argRoot, null)) {
            switch (e.getTagName()) {
                case "targetinfo":
                    // An empty backup attribute becomes a null backup printer.
                    _printerTargetInfo = new DefaultPrinterTargetInfo(e.getAttribute("primary"),
                            e.getAttribute("backup").isEmpty() ? null : e.getAttribute("backup"));
                    break;
                case "text":
                    _elements.add(readText(e));
                    break;
                case "picture":
                    // Width defaults to -1 when the attribute is missing; the file name is the
                    // text of the first filename child, or "" when there is none.
                    _elements.add(new PictureElement(childText(e, "filename"),
                            DocBuilderAlignmentType.forName(e.getAttribute("alignment")), intAttr(e, "width", -1)));
                    break;
                case "barcode":
                    // The barcode data is the element's whole trimmed text; width and height
                    // default to 150 and 50.
                    _elements.add(new BarcodeElement(e.getAttribute("type"), e.getTextContent().trim(),
                            intAttr(e, "width", 150), intAttr(e, "height", 50), e.getAttribute("alignment"),
                            e.getAttribute("text")));
                    break;
                case "pagebreak":
                    // A pagebreak without a percentage attribute uses 100.
                    _elements.add(new PageBreakElement(intAttr(e, "percentage", 100)));
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Builds a TextElement with one DocLine for each line child and one DocLineField for each
     * field child of that line, all in document order.
     */
    private static TextElement readText(Element argText) {
        TextElement text = new TextElement();
        for (Element l : children(argText, "line")) {
            // Formatting is null only when no formatting child exists; an empty formatting child
            // gives "".
            String formatting = (children(l, "formatting").isEmpty()) ? null : childText(l, "formatting");
            DocLine line = new DocLine(DocBuilderAlignmentType.forName(l.getAttribute("alignment")),
                    !"false".equalsIgnoreCase(l.getAttribute("split")), formatting);
            for (Element f : children(l, "field")) {
                List<Element> fs = children(f, "formattedstring");
                // Field texts come from the first formattedstring child when there is one, and
                // otherwise from the field element itself; isdoublewidefont is read from that same
                // element.
                Element s = fs.isEmpty() ? f : fs.get(0);
                line.addField(new DocLineField(childText(s, "text"), optText(s, "preformatting"),
                        optText(s, "postformatting"),
                        f.getAttribute("column").isEmpty() ? null : Integer.valueOf(f.getAttribute("column").trim()),
                        DocBuilderAlignmentType.forName(f.getAttribute("alignment")), intAttr(f, "priority", 0),
                        Boolean.parseBoolean(s.getAttribute("isdoublewidefont"))));
            }
            text.addLine(line);
        }
        return text;
    }

    /**
     * Returns the direct element children of the parent and skips text and comment nodes; a null
     * name matches every tag, otherwise only the exact tag name matches.
     */
    private static List<Element> children(Element argParent, String argName) {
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

    /**
     * A missing child gives "", so required texts never come back null.
     */
    private static String childText(Element argParent, String argName) {
        List<Element> c = children(argParent, argName);
        return c.isEmpty() ? "" : c.get(0).getTextContent();
    }

    /**
     * Unlike childText, a missing child gives null, which lets pre- and post-formatting tell an
     * absent value from an empty one.
     */
    private static String optText(Element argParent, String argName) {
        List<Element> c = children(argParent, argName);
        return c.isEmpty() ? null : c.get(0).getTextContent();
    }

    /**
     * The attribute is trimmed before parsing, so count=" 3 " reads as 3; an empty or missing
     * attribute gives the default, and any other text throws NumberFormatException.
     */
    private static int intAttr(Element argElement, String argName, int argDefault) {
        String v = argElement.getAttribute(argName).trim();
        return v.isEmpty() ? argDefault : Integer.parseInt(v);
    }

    /** {@inheritDoc} */
    @Override
    public String getDocumentId() {
        return _documentId;
    }

    /** {@inheritDoc} */
    @Override
    public void setDocumentId(String argDocumentId) {
        _documentId = argDocumentId;
    }

    /** {@inheritDoc} */
    @Override
    public int getPrintCount() {
        return _printCount;
    }

    /** {@inheritDoc} */
    @Override
    public void setPrintCount(int argCount) {
        _printCount = argCount;
    }

    /** {@inheritDoc} */
    @Override
    public IPrinterTargetInfo getPrinterTargetInfo() {
        return _printerTargetInfo;
    }

    /** {@inheritDoc} */
    @Override
    public void setPrinterTargetInfo(IPrinterTargetInfo argInfo) {
        _printerTargetInfo = argInfo;
    }

    /** {@inheritDoc} */
    @Override
    public IDocElement[] getElements() {
        // Builds a new array on each call.
        return _elements.toArray(new IDocElement[0]);
    }

    /** {@inheritDoc} */
    @Override
    public void appendElement(IDocElement argElement) {
        _elements.add(argElement);
    }

    /** {@inheritDoc} */
    @Override
    public boolean getPriority() {
        return _priority;
    }

    /** @param argPriority true to order this receipt first */
    public void setPriority(boolean argPriority) {
        _priority = argPriority;
    }

    /** {@inheritDoc} */
    @Override
    public boolean isEmailable() {
        return _emailable;
    }

    /** @param argEmailable true for a customer receipt that may be emailed */
    public void setEmailable(boolean argEmailable) {
        _emailable = argEmailable;
    }

    /** {@inheritDoc} */
    @Override
    public Locale getLocale() {
        return _locale;
    }

    /** {@inheritDoc} */
    @Override
    public void setLocale(Locale argLocale) {
        _locale = argLocale;
    }

    /** {@inheritDoc} */
    @Override
    public void writeXml(XmlExportWriter argWriter) throws IOException {
        argWriter.write(toXml());
    }

    /** @return the XML form of the receipt */
    public String toXml() {
        StringBuilder sb = new StringBuilder();
        // Attributes are written in the order id, count, priority, emailable, locale; the locale
        // is written as a language tag, which readXml reads back with Locale.forLanguageTag.
        sb.append("<rcpt").append(DocXml.attr("id", _documentId)).append(DocXml.attr("count", _printCount))
                .append(DocXml.attr("priority", _priority)).append(DocXml.attr("emailable", _emailable))
                .append(DocXml.attr("locale", (_locale == null) ? null : _locale.toLanguageTag())).append(">");
        // No targetinfo tag is written when the target is null, and reading that XML back restores
        // the default RECEIPT target.
        if (_printerTargetInfo != null) {
            sb.append("<targetinfo").append(DocXml.attr("primary", _printerTargetInfo.getPrinterType()))
                    .append(DocXml.attr("backup", _printerTargetInfo.getBackupPrinterType())).append("/>");
        }
        // Each element writes its own tags into the same builder, in list order.
        for (IDocElement e : _elements) {
            e.writeXml(sb);
        }
        sb.append("</rcpt>");
        return sb.toString();
    }

    @Override
    public String toString() {
        // Short form, for example Rcpt[RECEIPT x2].
        return "Rcpt[" + _documentId + " x" + _printCount + "]";
    }
}
