/*
 * Wraps one IP cash drawer device and pairs it with a till id and a session id, which are set
 * after construction. The drawer id and the description are read from the wrapped device each
 * time, so a null device makes those two getters throw.
 */
package dtv.pos.hardware.ipcashdrawer;

import dtv.xst.dao.ctl.IIpCashDrawerDevice;

public class IpCashDrawerResult {

    private IIpCashDrawerDevice _device;
    private String _tillId;
    /**
     * Stays 0, and the till id stays null, until the setters are called.
     */
    private long _sessionId;

    public IpCashDrawerResult(IIpCashDrawerDevice argDevice) {
        _device = argDevice;
    }

    public String getCashDrawerId() {
        return _device.getCashDrawerId();
    }

    public String getDescription() {
        return _device.getDescription();
    }

    public IIpCashDrawerDevice getDevice() {
        return _device;
    }

    public long getSessionId() {
        return _sessionId;
    }

    public String getTillId() {
        return _tillId;
    }

    public void setSessionId(long argSessionId) {
        _sessionId = argSessionId;
    }

    public void setTillId(String argTillId) {
        _tillId = argTillId;
    }

}
