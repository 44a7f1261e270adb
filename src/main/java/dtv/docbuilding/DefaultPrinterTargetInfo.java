package dtv.docbuilding;

import java.io.Serializable;

/**
 * Plain {@link IPrinterTargetInfo}.
 */
public class DefaultPrinterTargetInfo implements IPrinterTargetInfo, Serializable {
    private static final long serialVersionUID = 1L;

    private final String _printerType;
    private final String _backupPrinterType;

    /**
     * @param argPrinterType the primary printer use
     * @param argBackupPrinterType the backup printer use; may be null
     */
    public DefaultPrinterTargetInfo(String argPrinterType, String argBackupPrinterType) {
        _printerType = argPrinterType;
        _backupPrinterType = argBackupPrinterType;
    }

    /** {@inheritDoc} */
    @Override
    public String getPrinterType() {
        return _printerType;
    }

    /** {@inheritDoc} */
    @Override
    public String getBackupPrinterType() {
        return _backupPrinterType;
    }

    @Override
    public String toString() {
        return _printerType + "/" + _backupPrinterType;
    }
}
