package dtv.util;

/**
 * Base64 text to bytes and back.
 */
public final class Base64 {
    private Base64() {
    }

    /** @return the Base64 text of the bytes */
    public static String byteArrayToBase64(byte[] argBytes) {
        return java.util.Base64.getEncoder().encodeToString(argBytes);
    }

    /** @return the bytes of a Base64 text */
    public static byte[] base64ToByteArray(String argText) {
        return java.util.Base64.getDecoder().decode(argText.trim());
    }

    /** @return whether a text is valid Base64 */
    public static boolean isBase64(String argText) {
        try {
            java.util.Base64.getDecoder().decode(argText.trim());
            return true;
        }
        catch (IllegalArgumentException ex) {
            return false;
        }
    }
}
