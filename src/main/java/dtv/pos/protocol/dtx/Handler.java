package dtv.pos.protocol.dtx;

import dtv.data2.access.DataFactory;
import dtv.data2.access.IDataModel;
import dtv.data2.access.IObjectId;

import java.io.ByteArrayInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.net.URLStreamHandler;
import java.nio.charset.StandardCharsets;

/**
 * The {@code dtx:} URLs of content kept in a data model: {@code dtx://ID_CLASS/ID/METHOD}; reading such a
 * URL reads the model with the id and returns what the method gives (bytes, text or a stream), e.g.
 * the saved print of a report. Registered through the system property
 * {@code java.protocol.handler.pkgs=dtv.pos.protocol}.
 */
public class Handler extends URLStreamHandler {

    /** The protocol. */
    public static final String PROTOCOL = "dtx";

    private static final Handler INSTANCE = new Handler();

    /**
     * @param argId the id of the model
     * @param argMethod the method of the model that gives the content
     * @return the URL of the content
     */
    public static URL make(IObjectId argId, String argMethod) {
        String file = "/" + encode(argId.toString()) + "/" + encode(argMethod);
        try {
            return new URL(PROTOCOL, argId.getClass().getName(), -1, file, INSTANCE);
        } catch (MalformedURLException ex) {
            // cannot happen: the handler is given
            throw new IllegalStateException(ex);
        }
    }

    @Override
    protected URLConnection openConnection(URL argUrl) throws IOException {
        return new URLConnection(argUrl) {
            private byte[] _content;

            @Override
            public void connect() throws IOException {
                if (_content == null) {
                    _content = read(getURL());
                }
                connected = true;
            }

            @Override
            public InputStream getInputStream() throws IOException {
                connect();
                return new ByteArrayInputStream(_content);
            }
        };
    }

    private static byte[] read(URL argUrl) throws IOException {
        String[] parts = argUrl.getPath().split("/");
        if (parts.length < 3) {
            throw new FileNotFoundException("no id and method in " + argUrl);
        }
        IDataModel model;
        try {
            IObjectId id = (IObjectId) Class.forName(argUrl.getHost()).getDeclaredConstructor().newInstance();
            id.setValue(decode(parts[1]));
            model = DataFactory.getObjectByIdNoThrow(id);
        } catch (ReflectiveOperationException | RuntimeException ex) {
            throw new FileNotFoundException(argUrl + ": " + ex);
        }
        if (model == null) {
            throw new FileNotFoundException("no data for " + argUrl);
        }
        Object content;
        try {
            Method method = model.getClass().getMethod(decode(parts[2]));
            content = method.invoke(model);
        } catch (ReflectiveOperationException ex) {
            throw new FileNotFoundException(argUrl + ": " + ex);
        }
        if (content instanceof byte[]) {
            return (byte[]) content;
        }
        if (content instanceof InputStream) {
            try (InputStream in = (InputStream) content) {
                return in.readAllBytes();
            }
        }
        if (content == null) {
            throw new FileNotFoundException("no content for " + argUrl);
        }
        return content.toString().getBytes(StandardCharsets.UTF_8);
    }

    private static String encode(String argText) {
        try {
            return URLEncoder.encode(argText, "UTF-8");
        } catch (UnsupportedEncodingException ex) {
            return argText;
        }
    }

    private static String decode(String argText) {
        try {
            return URLDecoder.decode(argText, "UTF-8");
        } catch (UnsupportedEncodingException ex) {
            return argText;
        }
    }
}
