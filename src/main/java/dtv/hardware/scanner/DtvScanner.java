package dtv.hardware.scanner;

import dtv.barcode.BarcodeType;
import dtv.hardware.AbstractJposDevice;
import dtv.hardware.IHardwareEventPoster;
import dtv.hardware.config.DeviceConfig;
import dtv.pos.iframework.hardware.Barcode;

import java.nio.charset.StandardCharsets;

import jpos.JposException;
import jpos.Scanner;

/**
 * A barcode scanner run through the jpos Scanner control; each label scanned goes through the
 * input rules as a barcode.
 */
public class DtvScanner extends AbstractJposDevice<Scanner> {

    /**
     * @param argConfig the device configuration
     * @param argPoster where the scans go
     */
    public DtvScanner(DeviceConfig argConfig, IHardwareEventPoster argPoster) {
        super(argConfig, new Scanner(), argPoster);
    }

    /** {@inheritDoc} */
    @Override
    protected void afterEnable() throws JposException {
        getControl().addDataListener(e -> {
            try {
                String label = new String(getControl().getScanDataLabel(), StandardCharsets.ISO_8859_1).trim();
                int type = getControl().getScanDataType();
                getPoster().postInput(new Barcode(label, BarcodeType.forJposType(type), getType()));
                getControl().setDataEventEnabled(true);
            }
            catch (JposException ex) {
                logFailure("read scan", ex);
            }
        });
        getControl().setDecodeData(true);
        getControl().setDataEventEnabled(true);
    }
}
