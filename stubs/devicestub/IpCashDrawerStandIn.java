// Stand-in for a cash drawer on the store network (a drawer with a network interface of its own that
// registers find and set up by address and port): it opens on command, reports itself closed again
// after a while, as if the cashier had shut it, and keeps the network setup a register gives it. It
// answers HTTP on its address and port: /status, and its log of what happened to it (/log, /log?new=true).
package devicestub;

import dtv.data2.access.DataFactory;
import dtv.hardware.IHardwareEventPoster;
import dtv.hardware.IStartableDevice;
import dtv.hardware.cashdrawer.ip.IDtvIpCashDrawer;
import dtv.hardware.config.DeviceConfig;
import dtv.hardware.types.DtvHardwareEventType;
import dtv.hardware.types.HardwareType;
import dtv.pos.framework.event.XstEvent;
import dtv.xst.dao.ctl.IIpCashDrawerDevice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * The drawer of a HardwareConfig.xml device (family CashDrawer, parameter class = this class). Its
 * parameters: drawerId (the id on its barcode), ipAddress, tcpPort, subnetMask, gateway,
 * dnsHostName (its setup before a register configures it; it then reports NEW) and closeAfterMs
 * (how long it stays open, default 3000).
 */
public class IpCashDrawerStandIn implements IDtvIpCashDrawer, IStartableDevice {

    private static final long POLL_MS = 250;

    private final DeviceConfig _config;
    private final IHardwareEventPoster _poster;
    private final ScheduledExecutorService _timer = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "IpCashDrawerStandIn");
        t.setDaemon(true);
        return t;
    });
    private volatile boolean _present;
    private volatile boolean _opened;
    private volatile Thread _closeThread;

    private String _ipAddress;
    private int _tcpPort;
    private String _subnetMask;
    private String _gateway;
    private String _dnsHostName;
    private String _description;
    private boolean _beepOnOpen;
    private boolean _beepLongOpen;
    private String _status = "NEW";
    private final StringBuilder _log = new StringBuilder();
    private int _logRead;
    private HttpServer _http;

    /**
     * @param argConfig the device configuration
     * @param argPoster posts the drawer's events
     */
    public IpCashDrawerStandIn(DeviceConfig argConfig, IHardwareEventPoster argPoster) {
        _config = argConfig;
        _poster = argPoster;
        _ipAddress = argConfig.get("ipAddress", "127.0.0.1");
        _tcpPort = argConfig.get("tcpPort", Integer.valueOf(0)).intValue();
        _subnetMask = argConfig.get("subnetMask", "255.0.0.0");
        _gateway = argConfig.get("gateway", "127.0.0.1");
        _dnsHostName = argConfig.get("dnsHostName", "localhost");
    }

    @Override
    public HardwareType<?> getType() {
        return _config.getUse();
    }

    @Override
    public boolean isPresent() {
        return _present;
    }

    @Override
    public void startup() {
        _present = true;
        log("started at " + _ipAddress + ":" + _tcpPort);
        listen();
    }

    @Override
    public void shutdown() {
        stopNotificationThreads();
        _present = false;
        if (_http != null) {
            _http.stop(0);
            _http = null;
        }
    }

    private synchronized void log(String argEntry) {
        _log.append(new Date()).append(' ').append(argEntry).append('\n');
    }

    /* Answers HTTP on the drawer's port (of this machine): status and log. */
    private synchronized void listen() {
        if (_http != null) {
            _http.stop(0);
            _http = null;
        }
        if (_tcpPort <= 0) {
            return;
        }
        try {
            _http = HttpServer.create(new InetSocketAddress(_tcpPort), 0);
            _http.createContext("/status", ex -> answer(ex, _status));
            _http.createContext("/log", ex -> {
                String text;
                synchronized (this) {
                    boolean onlyNew = "new=true".equals(ex.getRequestURI().getQuery());
                    text = _log.substring(onlyNew ? _logRead : 0);
                    _logRead = _log.length();
                }
                answer(ex, text);
            });
            _http.start();
        }
        catch (IOException ex) {
            log("cannot listen on port " + _tcpPort + ": " + ex.getMessage());
        }
    }

    private static void answer(HttpExchange argExchange, String argText) throws IOException {
        byte[] body = argText.getBytes(StandardCharsets.UTF_8);
        argExchange.sendResponseHeaders(HttpURLConnection.HTTP_OK, body.length);
        try (OutputStream out = argExchange.getResponseBody()) {
            out.write(body);
        }
    }

    @Override
    public String getDrawerId() {
        return _config.get("drawerId", getType().getName());
    }

    @Override
    public synchronized IIpCashDrawerDevice getDevice() {
        IIpCashDrawerDevice device = DataFactory.createObject(IIpCashDrawerDevice.class);
        device.setOrganizationId(Long.parseLong(System.getProperty("dtv.location.organizationId")));
        device.setRetailLocationId(Long.parseLong(System.getProperty("dtv.location.storeNumber")));
        device.setCashDrawerId(getDrawerId());
        device.setIpAddress(_ipAddress);
        device.setTcpPort(_tcpPort);
        device.setSubnetMask(_subnetMask);
        device.setGateway(_gateway);
        device.setDnsHostName(_dnsHostName);
        device.setDescription(_description);
        device.setBeepOnOpen(_beepOnOpen);
        device.setBeepLongOpen(_beepLongOpen);
        device.setDrawerStatus(_status);
        return device;
    }

    @Override
    public synchronized void configure(IIpCashDrawerDevice argDevice) {
        _ipAddress = argDevice.getIpAddress();
        _tcpPort = (int) argDevice.getTcpPort();
        _subnetMask = argDevice.getSubnetMask();
        _gateway = argDevice.getGateway();
        _dnsHostName = argDevice.getDnsHostName();
        _description = argDevice.getDescription();
        _beepOnOpen = argDevice.getBeepOnOpen();
        _beepLongOpen = argDevice.getBeepLongOpen();
        _status = "CONFIGURED";
        log("configured: " + _ipAddress + ":" + _tcpPort + " mask " + _subnetMask + " gateway " + _gateway
                + " host " + _dnsHostName);
        listen();
    }

    @Override
    public void openDrawer() {
        if (!_present) {
            return;
        }
        setOpened(true);
        _timer.schedule(() -> setOpened(false), _config.get("closeAfterMs", Long.valueOf(3000)).longValue(),
                TimeUnit.MILLISECONDS);
    }

    private synchronized void setOpened(boolean argOpened) {
        if (argOpened != _opened) {
            log(argOpened ? "opened" : "closed");
        }
        _opened = argOpened;
        notifyAll();
    }

    @Override
    public boolean isDrawerOpened() {
        return _opened;
    }

    @Override
    public boolean getCapStatus() {
        return true;
    }

    @Override
    public synchronized void waitForDrawerClose(int argBeepTimeout, int argBeepFrequency, int argBeepDuration,
            int argBeepDelay) {
        while (_opened) {
            try {
                wait();
            }
            catch (InterruptedException ex) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    @Override
    public void setExpectedClosed() {
        stopNotificationThreads();
    }

    @Override
    public boolean isWaitingForClose() {
        return _closeThread != null;
    }

    @Override
    public synchronized void startCashDrawerCloseThread() {
        if (_closeThread != null) {
            return;
        }
        Thread t = new Thread("IpCashDrawerClose-" + getDrawerId()) {
            @Override
            public void run() {
                while (_closeThread == this) {
                    if (!_opened) {
                        _closeThread = null;
                        _poster.postEvent(new XstEvent(DtvHardwareEventType.DRAWER_CLOSED, IpCashDrawerStandIn.this));
                        return;
                    }
                    try {
                        Thread.sleep(POLL_MS);
                    }
                    catch (InterruptedException ex) {
                        return;
                    }
                }
            }
        };
        t.setDaemon(true);
        _closeThread = t;
        t.start();
    }

    @Override
    public synchronized void stopNotificationThreads() {
        Thread t = _closeThread;
        _closeThread = null;
        if (t != null) {
            t.interrupt();
        }
    }
}
