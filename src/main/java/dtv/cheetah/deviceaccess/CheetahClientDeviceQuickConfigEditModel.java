package dtv.cheetah.deviceaccess;

import dtv.barcode.BarcodeInfo;
import dtv.barcode.BarcodeRotationType;
import dtv.barcode.BarcodeTextType;
import dtv.barcode.BarcodeType;
import dtv.barcode.zxing.ZxingBarcodeFactory;
import dtv.cheetah.CheetahClientDeviceAccess;
import dtv.pos.framework.form.BasicEditModel;
import dtv.util.image.UnsupportedImageTypeException;
import dtv.util.protocol.data.DataUrl;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Edit model for the quick config page.
 *
 */
public class CheetahClientDeviceQuickConfigEditModel
extends BasicEditModel
{
    private static final Logger LOG = LogManager.getLogger(CheetahClientDeviceQuickConfigEditModel.class);
    private static final String IMG_NOT_AVAILABLE = "classpath:graphics/items/not_available_clean.png";
    private final String _serverAlias;
    private final String _hostname;
    private final int _port;
    private final long _retailLocationId;
    private final long _workstationId;
    private final Date _configCodeExpiration;
    private final String _cheetahConfigQRCodeImage;

    /**
     * Constructor
     *
     * @param argQuickConfigAccessRec the quick config access record
     * @param argServerAlias the server alias
     * @param argHostname the server hostname
     * @param argPort the server port
     */
    public CheetahClientDeviceQuickConfigEditModel(CheetahClientDeviceAccess argQuickConfigAccessRec,
                    String argServerAlias, String argHostname, int argPort)
    {
        _serverAlias = argServerAlias;
        _hostname = argHostname;
        _port = argPort;
        _retailLocationId = argQuickConfigAccessRec.getModel().getRetailLocationId();
        _workstationId = argQuickConfigAccessRec.getModel().getWorkstationId();
        // The expiration shown on the form is the secret expiration date from the access record.
        _configCodeExpiration = argQuickConfigAccessRec.getModel().getSecretExpirationDate();

        // The QR payload is KEY:value pairs joined with "|", in the order added. For example, host
        // "srv", port 8443, location 101, workstation 5 and token T give
        // "SERVER_ADDRESS:srv|SERVER_PORT:8443|RETAIL_LOCATION_ID:101|WORKSTATION_ID:5|QUICK_CONFIG_TOKEN:T".
        List<String> configParts = new ArrayList<>();
        configParts.add("SERVER_ADDRESS:" + _hostname);
        configParts.add("SERVER_PORT:" + _port);
        configParts.add("RETAIL_LOCATION_ID:" + _retailLocationId);
        configParts.add("WORKSTATION_ID:" + _workstationId);
        configParts.add("QUICK_CONFIG_TOKEN:" + argQuickConfigAccessRec.getModel().getToken());
        String qrData = String.join("|", configParts);

        // Pump out QR Code Data
        String dataUrlStr = null;
        // Image failures are logged and not rethrown, so construction always completes. dataUrlStr
        // stays null and the placeholder is used instead.
        try
        {
            ZxingBarcodeFactory barcodeFactory = new ZxingBarcodeFactory();
            // The barcode is a 400 x 400 QR code with no human-readable text and no rotation.
            BarcodeInfo qrCodeBarcode = new BarcodeInfo(
                    BarcodeType.QR_CODE,
                    qrData,
                    BarcodeTextType.NONE,
                    BarcodeRotationType.NONE,
                    400, // QR_CODE width
                    400); // QR_CODE height

            // Create the image
            byte[] pngQRImageData = barcodeFactory.asPng(qrCodeBarcode);

            // Convert the data into a data url for direct display in the xui
            DataUrl dataUrl = DataUrl.newDataUrlForImage(pngQRImageData);

            // Write the URL
            dataUrlStr = dataUrl.toString();
        }
        catch (IOException | UnsupportedImageTypeException ex)
        {
            // Failed to produce the image data
            LOG.error("Failed to produce a QR code image", ex);
        }

        LOG.debug("data url str: " + dataUrlStr);
        // Falls back to the classpath placeholder image, so the image field is never null.
        _cheetahConfigQRCodeImage = dataUrlStr != null ? dataUrlStr : IMG_NOT_AVAILABLE;

        // Each field name matches one of the getters below. Rename both together.
        addField("serverAlias", String.class, 10);
        addField("hostname", String.class, 10);
        addField("port", Integer.class, 10);
        addField("retailLocationId", Long.class, 10);
        addField("workstationId", Long.class, 10);
        addField("configCodeExpiration", Date.class, 10);
        addField("cheetahConfigQRCodeImage", String.class, 10);
    }

    /**
     * Returns a reference to a QR code image data url for the configuration code.
     *
     * @return the QR code image data url
     */
    public String getCheetahConfigQRCodeImage()
    {
        return _cheetahConfigQRCodeImage;
    }

    /**
     * Returns the expiration date of the configuration code
     *
     * @return the expiration date
     */
    public Date getConfigCodeExpiration()
    {
        return _configCodeExpiration;
    }

    /**
     * Returns the hostname of the server.
     *
     * @return the hostname
     */
    public String getHostname()
    {
        return _hostname;
    }

    /**
     * Returns the port.
     *
     * @return the port
     */
    public int getPort()
    {
        return _port;
    }

    /**
     * Returns the retail location id
     *
     * @return the retail location id
     */
    public long getRetailLocationId()
    {
        return _retailLocationId;
    }

    /**
     * Returns the server alias
     *
     * @return the server alias
     */
    public String getServerAlias()
    {
        return _serverAlias;
    }

    /**
     * Returns the workstation id
     *
     * @return the workstation id
     */
    public long getWorkstationId()
    {
        return _workstationId;
    }

}
