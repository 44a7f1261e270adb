// Stand-in for a PIN pad (jpos PINPad service): the PIN and the answers to questions are typed or
// written to its input file; the PIN leaves it encrypted, as from a real pad.
package devicestub;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import jpos.JposConst;
import jpos.JposException;
import jpos.PINPadConst;
import jpos.events.DirectIOEvent;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Reads lines from the entry property {@code input} (a file in the data folder, default pinpad-input.txt, or
 * "stdin"). In a PIN entry the next line is the PIN ("cancel" cancels); the PIN block (ISO 9564
 * format 0 with the account number) is encrypted with triple DES under the key of {@code pinKey}
 * (32 hex digits), and the key serial number is {@code keySerialNumber} followed by a counter.
 * directIO 1 asks a question (the object is "QUESTION|ANSWER1|ANSWER2..."): the next line is the
 * answer, sent back as directIO event 1 (empty when "cancel"); directIO 2 withdraws it.
 */
public class PinPadStandIn extends AbstractStandIn {
    private static final Logger logger_ = LogManager.getLogger(PinPadStandIn.class);

    private InputFeed _feed;
    private volatile Thread _waiter;
    private int _counter;

    private InputFeed feed() {
        if (_feed == null) {
            _feed = new InputFeed(prop("input", "pinpad-input.txt"));
        }
        return _feed;
    }

    @Override
    protected void onEnable() {
        feed().start(null);
    }

    @Override
    protected void onDisable() {
        stopWaiting();
        if (_feed != null) {
            _feed.stop();
        }
    }

    private synchronized void stopWaiting() {
        Thread t = _waiter;
        _waiter = null;
        if (t != null) {
            t.interrupt();
        }
    }

    private synchronized void waitForLine(java.util.function.Consumer<String> argHandler) {
        stopWaiting();
        Thread t = new Thread(() -> {
            try {
                String line = feed().next(-1);
                if (_waiter == Thread.currentThread()) {
                    _waiter = null;
                    argHandler.accept(line);
                }
            }
            catch (InterruptedException ex) {
                Thread.currentThread().interrupt();
            }
        }, "PinPadStandIn");
        t.setDaemon(true);
        _waiter = t;
        t.start();
    }

    /**
     * @param argPinEncryptionType the key management (DUKPT)
     * @param argTransactionHost the host
     * @throws JposException when the device is not enabled
     */
    public void beginEFTTransaction(String argPinEncryptionType, int argTransactionHost) throws JposException {
        checkEnabled();
        setProperty("PINEncryption", argPinEncryptionType);
    }

    /** @throws JposException when the device is not enabled */
    public void enablePINEntry() throws JposException {
        checkEnabled();
        waitForLine(line -> {
            if ("cancel".equalsIgnoreCase(line)) {
                queueData(() -> { }, PINPadConst.PPAD_CANCEL);
                return;
            }
            String pinBlock = encrypt(line, String.valueOf(getProperty("AccountNumber")));
            String ksn = prop("keySerialNumber", "FFFF0000000000") + String.format("%06X", ++_counter);
            queueData(() -> {
                setProperty("EncryptedPIN", pinBlock);
                setProperty("AdditionalSecurityInformation", ksn);
            }, PINPadConst.PPAD_SUCCESS);
        });
    }

    /**
     * @param argCompletionCode normal or abnormal end
     * @throws JposException when the device is not enabled
     */
    public void endEFTTransaction(int argCompletionCode) throws JposException {
        checkEnabled();
        stopWaiting();
    }

    /**
     * @param argCommand 1 to ask a question, 2 to withdraw it
     * @param argData the question number
     * @param argObject the question and its answers, separated by "|"
     * @throws JposException when the device is not enabled or the command is unknown
     */
    public void directIO(int argCommand, int[] argData, Object argObject) throws JposException {
        checkEnabled();
        if (argCommand == 2) {
            stopWaiting();
            return;
        }
        if (argCommand != 1) {
            throw new JposException(JposConst.JPOS_E_ILLEGAL, "unknown directIO command " + argCommand);
        }
        logger_.info("PIN pad {} asks: {}", getLogicalName(), argObject);
        waitForLine(line -> {
            String answer = "cancel".equalsIgnoreCase(line) ? "" : line;
            getCallbacks().fireDirectIOEvent(new DirectIOEvent(getCallbacks().getEventSource(), 1,
                    (argData.length > 0) ? argData[0] : 0, answer));
        });
    }

    private String encrypt(String argPin, String argAccount) {
        try {
            String pinField = String.format("0%X%s", argPin.length(), argPin);
            pinField = (pinField + "FFFFFFFFFFFFFFFF").substring(0, 16);
            String digits = argAccount.replaceAll("\\D", "");
            String pan = (digits.length() > 1) ? digits.substring(0, digits.length() - 1) : "";
            pan = ("000000000000" + pan).substring(pan.length());
            String panField = "0000" + pan.substring(pan.length() - 12);
            byte[] block = new byte[8];
            for (int i = 0; i < 8; i++) {
                block[i] = (byte) (Integer.parseInt(pinField.substring(2 * i, 2 * i + 2), 16)
                        ^ Integer.parseInt(panField.substring(2 * i, 2 * i + 2), 16));
            }
            String keyHex = prop("pinKey", "0123456789ABCDEFFEDCBA9876543210");
            byte[] key = new byte[24];
            for (int i = 0; i < 16; i++) {
                key[i] = (byte) Integer.parseInt(keyHex.substring(2 * i, 2 * i + 2), 16);
            }
            System.arraycopy(key, 0, key, 16, 8);
            Cipher cipher = Cipher.getInstance("DESede/ECB/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "DESede"));
            StringBuilder hex = new StringBuilder();
            for (byte b : cipher.doFinal(block)) {
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        }
        catch (java.security.GeneralSecurityException ex) {
            throw new IllegalStateException("PIN encryption failed", ex);
        }
    }
}
