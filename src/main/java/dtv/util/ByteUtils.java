package dtv.util;

/**
 * Helpers for bytes, and for flags packed into bytes (flag i is bit 0x80 &gt;&gt; i%8 of byte i/8).
 */
public final class ByteUtils {
    private ByteUtils() {
    }

    /**
     * Packs flags into bytes.
     *
     * @param argFlags the flags
     * @return the bytes
     */
    public static byte[] toByteArray(boolean[] argFlags) {
        byte[] bytes = new byte[(argFlags.length + 7) / 8];
        for (int i = 0; i < argFlags.length; i++) {
            if (argFlags[i]) {
                bytes[i / 8] |= (byte) (0x80 >> (i % 8));
            }
        }
        return bytes;
    }

    /**
     * Unpacks flags from bytes.
     *
     * @param argBytes the bytes, may be null
     * @return the flags (8 per byte)
     */
    public static boolean[] toBooleanArray(byte[] argBytes) {
        if (argBytes == null) {
            return new boolean[0];
        }
        boolean[] flags = new boolean[argBytes.length * 8];
        for (int i = 0; i < flags.length; i++) {
            flags[i] = (argBytes[i / 8] & (0x80 >> (i % 8))) != 0;
        }
        return flags;
    }

    /**
     * Tells whether two sets of flags share a set flag (a user belongs to one of the required
     * groups).
     *
     * @param argRequired the required flags
     * @param argHeld the held flags, may be null
     * @return whether a flag is set in both
     */
    public static boolean compareBytes(byte[] argRequired, byte[] argHeld) {
        if (argRequired == null || argHeld == null) {
            return false;
        }
        for (int i = 0; i < Math.min(argRequired.length, argHeld.length); i++) {
            if ((argRequired[i] & argHeld[i]) != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * @param argBytes bytes
     * @return their hexadecimal text (two digits per byte)
     */
    public static String asHex(byte[] argBytes) {
        StringBuilder sb = new StringBuilder(argBytes.length * 2);
        for (byte b : argBytes) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
