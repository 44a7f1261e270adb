package dtv.hardware.config;

import dtv.hardware.types.HardwareType;

import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Reads the devices of the register from the class path file {@value #CONFIG}:
 * {@code <HardwareConfig><device family use jposName enabled><param name>value</param></device>}.
 */
public class HardwareConfigMgr {
    private static final Logger logger_ = LogManager.getLogger(HardwareConfigMgr.class);

    /** The class path file with the devices. */
    public static final String CONFIG = "hardware/HardwareConfig.xml";

    private static HardwareConfigMgr instance_;

    private final HardwareRootConfig _root = new HardwareRootConfig();
    private boolean _forceCashDrawerClose;

    /** @return the configuration, read on first use */
    public static synchronized HardwareConfigMgr getInstance() {
        if (instance_ == null) {
            instance_ = new HardwareConfigMgr();
        }
        return instance_;
    }

    /** Drops the configuration read, so that the next use reads it again. */
    public static synchronized void clear() {
        instance_ = null;
    }

    private HardwareConfigMgr() {
        try (InputStream in = Thread.currentThread().getContextClassLoader().getResourceAsStream(CONFIG)) {
            if (in == null) {
                logger_.warn("no hardware configuration " + CONFIG);
                return;
            }
            Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement();
            if (!root.getAttribute("fiscalPrinterTargetFromRemote").isEmpty()) {
                _root.setFiscalPrinterTargetFromRemote(root.getAttribute("fiscalPrinterTargetFromRemote"));
            }
            _forceCashDrawerClose = "true".equalsIgnoreCase(root.getAttribute("forceCashDrawerClose"));
            NodeList devices = root.getElementsByTagName("device");
            for (int i = 0; i < devices.getLength(); i++) {
                Element d = (Element) devices.item(i);
                DeviceConfig config = new DeviceConfig(HardwareType.forUse(d.getAttribute("family"), d.getAttribute("use")),
                        d.getAttribute("jposName").isEmpty() ? null : d.getAttribute("jposName"),
                        !"false".equalsIgnoreCase(d.getAttribute("enabled")));
                NodeList params = d.getElementsByTagName("param");
                for (int j = 0; j < params.getLength(); j++) {
                    Element p = (Element) params.item(j);
                    config.setParameter(p.getAttribute("name"), p.getTextContent().trim());
                }
                _root.addDeviceConfig(config);
            }
        }
        catch (Exception ex) {
            logger_.error("cannot read hardware configuration " + CONFIG, ex);
        }
    }

    /**
     * @return true when the register waits (with a prompt) until open cash drawers are closed;
     *         false (attribute forceCashDrawerClose absent) when drawers are only marked as
     *         expected closed
     */
    public boolean getForceCashDrawerClose() {
        return _forceCashDrawerClose;
    }

    /** @return the configured devices */
    public HardwareRootConfig getHardwareRoot() {
        return _root;
    }

    /** @return the configured devices, one a line, for support information */
    public String getConfigurationInformation() {
        StringBuilder sb = new StringBuilder();
        for (DeviceConfig d : _root.getDeviceConfigs()) {
            sb.append(d.getUse()).append(" jpos=").append(d.getJposName()).append(d.isEnabled() ? "" : " (disabled)")
                    .append('\n');
        }
        return sb.toString();
    }
}
