package dtv.pos.framework.email;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.activation.DataSource;

/**
 * An e-mail attachment held in memory.
 */
public class DtvByteArrayDataSource implements DataSource {

    private final String _name;
    private final byte[] _data;
    private final String _contentType;

    /**
     * @param argName the file name of the attachment
     * @param argData the contents
     * @param argContentType the MIME type
     */
    public DtvByteArrayDataSource(String argName, byte[] argData, String argContentType) {
        _name = argName;
        _data = (argData == null) ? new byte[0] : argData.clone();
        _contentType = argContentType;
    }

    @Override
    public InputStream getInputStream() {
        return new ByteArrayInputStream(_data);
    }

    @Override
    public OutputStream getOutputStream() throws IOException {
        throw new IOException("read only data source " + _name);
    }

    @Override
    public String getContentType() {
        return _contentType;
    }

    @Override
    public String getName() {
        return _name;
    }
}
