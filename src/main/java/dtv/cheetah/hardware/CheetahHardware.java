package dtv.cheetah.hardware;

import com.micros_retail.xm.cheetah.data.ClientInfo;

/**
 * The mobile device this program serves: the information its client app reported.
 */
public class CheetahHardware {
    private volatile ClientInfo _clientInfo = new ClientInfo();

    /** @return what the client app reported (empty until it reports) */
    public ClientInfo getClientInfo() {
        return _clientInfo;
    }

    /** @param argClientInfo what the client app reported on connecting */
    public void setClientInfo(ClientInfo argClientInfo) {
        _clientInfo = argClientInfo;
    }
}
