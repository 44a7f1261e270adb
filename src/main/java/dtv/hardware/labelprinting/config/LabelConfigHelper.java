package dtv.hardware.labelprinting.config;

import dtv.docbuilding.DocDefinitionReader;
import dtv.hardware.labelprinting.config.elements.IAggregateField;
import dtv.hardware.labelprinting.config.elements.ILabel;
import dtv.hardware.labelprinting.config.elements.Label;
import dtv.hardware.posprinting.IPrintStationFactory;
import dtv.util.temp.InjectionHammer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.w3c.dom.Element;

/**
 * The label definitions of the class path file {@value #CONFIG} and the printing of labels:
 * <pre>
 * &lt;LabelConfig zpl="true" host="localhost" port="9100"&gt;
 *   &lt;label name="SHELF"&gt;
 *     &lt;field name="id" method="getItem.getItemId"/&gt;
 *     &lt;aggregate name="style" class="...StyleIdColorAggregateField" source="getItem"/&gt;
 *     &lt;line&gt;^XA^FO20,20^FD{id} {style}^FS^XZ&lt;/line&gt;
 *   &lt;/label&gt;
 * &lt;/LabelConfig&gt;
 * </pre>
 * A ZPL printer gets the lines over the network; otherwise the lines print on the receipt
 * printer.
 */
public final class LabelConfigHelper {
    private static final Logger logger_ = LogManager.getLogger(LabelConfigHelper.class);

    /** The class path file with the label definitions. */
    public static final String CONFIG = "hardware/LabelConfig.xml";

    private static LabelConfigHelper instance_;

    private final Map<String, ILabel> _labels = new LinkedHashMap<>();
    private boolean _zpl;
    private String _host = "localhost";
    private int _port = 9100;

    @Inject
    private IPrintStationFactory _printStationFactory;

    /** @return the helper, read on first use */
    public static synchronized LabelConfigHelper getInstance() {
        if (instance_ == null) {
            instance_ = new LabelConfigHelper();
        }
        return instance_;
    }

    private LabelConfigHelper() {
        InjectionHammer.forceAtInjectProcessing(this);
        try (InputStream in = Thread.currentThread().getContextClassLoader().getResourceAsStream(CONFIG)) {
            if (in == null) {
                logger_.warn("no label definitions " + CONFIG);
                return;
            }
            Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement();
            _zpl = Boolean.parseBoolean(root.getAttribute("zpl"));
            if (!root.getAttribute("host").isEmpty()) {
                _host = root.getAttribute("host");
            }
            if (!root.getAttribute("port").isEmpty()) {
                _port = Integer.parseInt(root.getAttribute("port"));
            }
            for (Element l : DocDefinitionReader.children(root, "label")) {
                List<String> lines = new ArrayList<>();
                for (Element line : DocDefinitionReader.children(l, "line")) {
                    lines.add(line.getTextContent());
                }
                Label label = new Label(l.getAttribute("name"), lines);
                for (Element f : DocDefinitionReader.children(l, "field")) {
                    label.addMethodField(f.getAttribute("name"), f.getAttribute("method"));
                }
                for (Element a : DocDefinitionReader.children(l, "aggregate")) {
                    label.addAggregateField(a.getAttribute("name"),
                            (IAggregateField) DocDefinitionReader.newInstance(a.getAttribute("class")),
                            a.getAttribute("source").isEmpty() ? null : a.getAttribute("source"));
                }
                _labels.put(label.getName(), label);
            }
        }
        catch (Exception ex) {
            logger_.error("cannot read label definitions " + CONFIG, ex);
        }
    }

    /**
     * @param argName a label name
     * @return the label definition; null when there is none
     */
    public ILabel getLabel(String argName) {
        return (argName == null) ? null : _labels.get(argName);
    }

    /** @return every label definition */
    public Collection<ILabel> getLabels() {
        return _labels.values();
    }

    /** @return true when labels go to a ZPL printer */
    public boolean isUsingZPL() {
        return _zpl;
    }

    /**
     * Prints copies of a filled in label.
     *
     * @param argLabel the label
     * @param argCount the copies
     * @throws IOException when the printer cannot be reached
     */
    public void print(ILabel argLabel, int argCount) throws IOException {
        String text = String.join("\n", argLabel.getLines()) + "\n";
        if (_zpl) {
            try (Socket socket = new Socket(_host, _port); OutputStream out = socket.getOutputStream()) {
                for (int i = 0; i < argCount; i++) {
                    out.write(text.getBytes(StandardCharsets.UTF_8));
                }
            }
        }
        else {
            try {
                for (int i = 0; i < argCount; i++) {
                    _printStationFactory.getPrintStation("receiptStation").printText(text);
                }
            }
            catch (RuntimeException ex) {
                throw new IOException("label print failed", ex);
            }
        }
    }
}
