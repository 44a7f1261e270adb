package dtv.hardware.msr;

import dtv.hardware.types.HardwareType;
import dtv.pos.iframework.hardware.IHardwareType;
import dtv.pos.iframework.hardware.IInput;
import dtv.util.crypto.EncString;

import java.io.Serializable;

/**
 * A magnetic card swipe: its tracks, and the account, name and expiration read from them.
 * Track 1 is {@code %B<account>^<name>^<YYMM>...?}, track 2 is {@code ;<account>=<YYMM>...?}.
 */
public class MsrSwipe implements IInput, Serializable {
    private static final long serialVersionUID = 1L;

    private final EncString _track1;
    private final EncString _track2;
    private final EncString _track3;
    private final IHardwareType _sourceType;

    /**
     * @param argTrack1 track 1; may be null
     * @param argTrack2 track 2; may be null
     * @param argTrack3 track 3; may be null
     * @param argSourceType the reader
     */
    public MsrSwipe(String argTrack1, String argTrack2, String argTrack3, IHardwareType argSourceType) {
        _track1 = empty(argTrack1) ? null : EncString.valueOf(argTrack1);
        _track2 = empty(argTrack2) ? null : EncString.valueOf(argTrack2);
        _track3 = empty(argTrack3) ? null : EncString.valueOf(argTrack3);
        _sourceType = (argSourceType == null) ? HardwareType.forUse("MSR", "MSR") : argSourceType;
    }

    /**
     * @param argTrack2 track 2
     * @return a swipe of track 2 alone
     */
    public static MsrSwipe makeFromTrack2(char[] argTrack2) {
        return new MsrSwipe(null, new String(argTrack2), null, null);
    }

    private static boolean empty(String argValue) {
        return argValue == null || argValue.isEmpty();
    }

    private static String plain(EncString argValue) {
        return (argValue == null) ? null : EncString.getSensitiveData(argValue);
    }

    private static String strip(String argTrack) {
        String t = argTrack;
        if (t.startsWith("%") || t.startsWith(";")) {
            t = t.substring(1);
        }
        if (t.startsWith("B") && argTrack.startsWith("%")) {
            t = t.substring(1);
        }
        if (t.endsWith("?")) {
            t = t.substring(0, t.length() - 1);
        }
        return t;
    }

    /** {@inheritDoc} */
    @Override
    public EncString getData() {
        return (_track2 != null) ? _track2 : _track1;
    }

    /** {@inheritDoc} */
    @Override
    public IHardwareType getSourceType() {
        return _sourceType;
    }

    /** @return track 1; may be null */
    public EncString getFullTrack1Data() {
        return _track1;
    }

    /** @return track 2; may be null */
    public EncString getFullTrack2Data() {
        return _track2;
    }

    /** @return track 3; may be null */
    public EncString getTrack3Data() {
        return _track3;
    }

    /** @return the account number of track 2, or of track 1 */
    public EncString getAccountNumber() {
        String t2 = plain(_track2);
        if (t2 != null) {
            return EncString.valueOf(strip(t2).split("=")[0]);
        }
        String t1 = plain(_track1);
        return (t1 == null) ? null : EncString.valueOf(strip(t1).split("\\^")[0]);
    }

    /** @return the expiration as YYMM; null when the tracks hold none */
    public String getExpirationDateString() {
        String t2 = plain(_track2);
        if (t2 != null && t2.contains("=")) {
            String rest = strip(t2).split("=", 2)[1];
            return (rest.length() >= 4) ? rest.substring(0, 4) : null;
        }
        String t1 = plain(_track1);
        if (t1 != null) {
            String[] parts = strip(t1).split("\\^");
            if (parts.length > 2 && parts[2].length() >= 4) {
                return parts[2].substring(0, 4);
            }
        }
        return null;
    }

    /** @return the card holder name of track 1 as FIRST LAST; null without track 1 */
    public String getFullName() {
        String t1 = plain(_track1);
        if (t1 == null) {
            return null;
        }
        String[] parts = strip(t1).split("\\^");
        if (parts.length < 2) {
            return null;
        }
        String[] name = parts[1].trim().split("/");
        return (name.length == 2) ? (name[1].trim() + " " + name[0].trim()) : parts[1].trim();
    }

    @Override
    public String toString() {
        return "MsrSwipe[" + _sourceType + "]";
    }
}
