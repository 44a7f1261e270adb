package dtv.hardware.cashdrawer.ip;

import dtv.xst.dao.ctl.IIpCashDrawerDevice;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Talks to a network cash drawer over HTTP at its address and port: {@code /status} answers
 * whether the drawer is there, {@code /log} gives its whole log and {@code /log?new=true} the
 * entries since the last read.
 */
public class ApgCashdrawerUtils {
    private static final int TIMEOUT_MS = 5000;

    /**
     * @param argDevice the drawer
     * @return true when the drawer answers its status
     * @throws IOException when it cannot be reached
     */
    public boolean isDrawerPresent(IIpCashDrawerDevice argDevice) throws IOException {
        return get(argDevice, "/status") != null;
    }

    /**
     * @param argDevice the drawer
     * @return its whole log
     * @throws IOException when it cannot be reached
     */
    public String getCashdrawerLog(IIpCashDrawerDevice argDevice) throws IOException {
        return get(argDevice, "/log");
    }

    /**
     * @param argDevice the drawer
     * @return the log entries since the last read
     * @throws IOException when it cannot be reached
     */
    public String getNewCashdrawerLog(IIpCashDrawerDevice argDevice) throws IOException {
        return get(argDevice, "/log?new=true");
    }

    private static String get(IIpCashDrawerDevice argDevice, String argPath) throws IOException {
        URL url = new URL("http", argDevice.getIpAddress(), (int) argDevice.getTcpPort(), argPath);
        HttpURLConnection con = (HttpURLConnection) url.openConnection();
        con.setConnectTimeout(TIMEOUT_MS);
        con.setReadTimeout(TIMEOUT_MS);
        try {
            if (con.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            try (InputStream in = con.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        }
        finally {
            con.disconnect();
        }
    }
}
