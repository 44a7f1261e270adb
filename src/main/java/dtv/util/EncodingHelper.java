package dtv.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Turns serializable objects into bytes and back (deep copies, stored objects).
 */
public final class EncodingHelper {
    private EncodingHelper() {
    }

    /**
     * @param argObject the object (serializable)
     * @return its bytes
     */
    public static byte[] serialize(Object argObject) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(argObject);
        }
        catch (IOException ex) {
            throw new IllegalStateException("cannot serialize " + argObject, ex);
        }
        return bytes.toByteArray();
    }

    /**
     * @param argBytes bytes made by {@link #serialize}
     * @return the object
     * @throws ClassNotFoundException when a class of the object is unknown here
     */
    public static Object deserialize(byte[] argBytes) throws ClassNotFoundException {
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(argBytes))) {
            return in.readObject();
        }
        catch (IOException ex) {
            throw new IllegalStateException("cannot deserialize", ex);
        }
    }
}
