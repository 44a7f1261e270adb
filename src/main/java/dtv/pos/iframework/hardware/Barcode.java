package dtv.pos.iframework.hardware;

import dtv.barcode.BarcodeType;
import dtv.util.crypto.EncString;

import java.io.Serializable;

/**
 * A scanned barcode: its data and symbology.
 */
public class Barcode implements IInput, Serializable {
    private static final long serialVersionUID = 1L;

    private final EncString _data;
    private final BarcodeType _barcodeType;
    private final IHardwareType _sourceType;

    /**
     * @param argData the data
     * @param argBarcodeType the symbology; may be null when unknown
     * @param argSourceType the device; may be null
     */
    public Barcode(String argData, BarcodeType argBarcodeType, IHardwareType argSourceType) {
        _data = EncString.valueOf(argData);
        _barcodeType = argBarcodeType;
        _sourceType = argSourceType;
    }

    /** {@inheritDoc} */
    @Override
    public EncString getData() {
        return _data;
    }

    /** @return the symbology; may be null */
    public BarcodeType getBarcodeType() {
        return _barcodeType;
    }

    /** {@inheritDoc} */
    @Override
    public IHardwareType getSourceType() {
        return _sourceType;
    }

    @Override
    public String toString() {
        return "Barcode[" + _barcodeType + "]";
    }
}
