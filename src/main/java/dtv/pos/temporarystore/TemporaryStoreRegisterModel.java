/*
 * Holds the editable workstation id range for a temporary store and turns it into one QR code
 * entry per workstation. init reads the assigned server host, port and retail location from a
 * request. It then looks up the matching mobile server record, whose workstation range serves both
 * as the starting values and as the validation bounds. validateField checks edits against those
 * bounds, and createTempStoreList builds a TempStoreReportBean for each id in the edited range.
 */
package dtv.pos.temporarystore;

import dtv.data2.access.DataFactory;
import dtv.i18n.IFormattable;
import dtv.pos.framework.form.BasicEditModel;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.xst.dao.ctl.IMobileServer;
import dtv.xst.dao.ctl.MobileServerId;
import dtv.xst.dao.loc.ITemporaryStoreRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * Model used to track editing of the temporary store Register Ids.
 */

public class TemporaryStoreRegisterModel extends BasicEditModel {
    /**
     * These keys name the two Integer fields added in the constructor and are matched again in
     * validateField.
     */
    public static final String REGISTER_ID_START = "registerIdStart";
    public static final String REGISTER_ID_END = "registerIdEnd";
    /**
     * This is the editable range: init presets it from the server record, and the setters change
     * it.
     */
    private Integer _registerIdStart;
    private Integer _registerIdEnd;
    /**
     * The server's range is kept as primitives for the bounds checks; both stay 0 when no server
     * record was found.
     */
    private int _registerIdS;
    private int _registerIdE;
    private String _hostname;
    private long _rtlLocId;
    private int _port;
    /**
     * init sets this flag when no mobile server record matches, and it turns off the bounds checks
     * in validateField.
     */
    private boolean _noServerFlag=false;
    private List<TempStoreReportBean> tempStoreList = new ArrayList<>();
    /**
     * One workstation's report row: its id, the QR text, and the server host, port and retail
     * location it points to.
     */
    public class TempStoreReportBean {
        private int wkstation;
        private String qrCode;
        private long rtlLocId;
        private String hostname;
        private int port;
        public String getHostname() {
            return hostname;
        }
        public int getPort() {
            return port;
        }
        public String getQrCode() {
            return qrCode;
        }
        public long getRtlLocId() {
            return rtlLocId;
        }

        public int getWkstation() {
            return wkstation;
        }
        public void setHostname(String argHostname) {
            this.hostname = argHostname;
        }
        public void setPort(int argPort) {
            this.port = argPort;
        }

        public void setQrCode(String argQrCode) {
            this.qrCode = argQrCode;
        }
        public void setRtlLocId(long argRtlLocId) {
            this.rtlLocId = argRtlLocId;
        }

        public void setWkstation(int argWkstation) {
            this.wkstation = argWkstation;
        }


    }
    /**
     * Constructor
     */
    public TemporaryStoreRegisterModel() {
        this(FF.getTranslatable("_tempStoreGenerateQRCodeTitle"),
                FF.getTranslatable("_tempStoreGenerateQRCodeDescription"));
    }

    /**
     * Constructor
     * 
     * @param argTitle
     *            title to use on the UI
     * @param argDescription
     *            description to use on the UI
     */
    public TemporaryStoreRegisterModel(IFormattable argTitle,
            IFormattable argDescription) {
        super(argTitle, argDescription);

        addField(REGISTER_ID_START, Integer.class);
        addField(REGISTER_ID_END, Integer.class);
    }

    /*
     * Generate the list of Temp Store from Request
     */
    public void createTempStoreList() {
        // Both ends must be set, because unboxing a null Integer throws NullPointerException. The
        // loop includes both ends, so 3 to 5 gives three entries and a start above the end gives
        // none. Entries are appended without clearing earlier ones.
        for (int i = _registerIdStart; i <=_registerIdEnd; i++) {
            List<String> configParts = new ArrayList<>();
            configParts.add("SERVER_ADDRESS:" + _hostname);
            configParts.add("SERVER_PORT:" + _port);
            configParts.add("RETAIL_LOCATION_ID:" + _rtlLocId);
            configParts.add("WORKSTATION_ID:" + i);
            // For workstation 3 on port 8080 at location 5, the text is SERVER_ADDRESS: followed
            // by the host, then |SERVER_PORT:8080|RETAIL_LOCATION_ID:5|WORKSTATION_ID:3.
            String qrData = String.join("|", configParts);
            TempStoreReportBean tempStoreReport = new TempStoreReportBean();
            tempStoreReport.setWkstation(i);
            tempStoreReport.setQrCode(qrData);
            tempStoreReport.setHostname(_hostname);
            tempStoreReport.setPort(_port);
            tempStoreReport.setRtlLocId(_rtlLocId);
            tempStoreList.add(tempStoreReport);

        }
    }

    /**
     * Get register Id End
     * 
     * @return Register Id End
     */
    public Integer getRegisterIdEnd() {
        return _registerIdEnd;
    }

    /**
     * Get register Id Start
     * 
     * @return Register Id Start
     */
    public Integer getRegisterIdStart() {
        return _registerIdStart;
    }

    public List<TempStoreReportBean> getTempStoreList() {
        return tempStoreList;
    }
    /**
     * Initialize Temporary Store Request
     * 
     * @param argTempRequest
     *            temp store request to be initialized
     */
    public void init(ITemporaryStoreRequest argTempRequest) {

        _hostname = argTempRequest.getAssignedServerHost();
        _port = argTempRequest.getAssignedServerPort();
        _rtlLocId=argTempRequest.getRetailLocationId();

        // The server record is keyed by organization, retail location, host and port from the
        // request, with the port widened to long.
        MobileServerId id = new MobileServerId();
        id.setOrganizationId(argTempRequest.getOrganizationId());
        id.setRetailLocationId(argTempRequest.getRetailLocationId());
        id.setHostname(_hostname);
        id.setPort((long) _port);
        IMobileServer serverObj = (IMobileServer) DataFactory.getObjectByIdNoThrow(id, "XCENTER_STANDARD");
        // A null result leaves the range fields unset and sets the no-server flag instead.
        if (serverObj != null) {
            _registerIdStart = serverObj.getWkstnRangeStart();
            _registerIdEnd = serverObj.getWkstnRangeEnd();
            _registerIdS=serverObj.getWkstnRangeStart();
            _registerIdE=serverObj.getWkstnRangeEnd();
        } else {
            _noServerFlag = true;
        }
    }


    /**
     * Set register Id End
     * 
     * @param argRegisterIdEnd
     *            Register Id End
     */
    public void setRegisterIdEnd(Integer argRegisterIdEnd) {
        _registerIdEnd = argRegisterIdEnd;
    }

    /**
     * Set register Id Start
     * 
     * @param argRegisterIdStart
     *            Register Id Start
     */
    public void setRegisterIdStart(Integer argRegisterIdStart) {
        _registerIdStart = argRegisterIdStart;
    }



    /**
     * Validate the argument field
     * 
     * @param argFieldKey
     *            key identifying which field to validate
     * @return a validation result indicating whether the field is valid.
     * 
     */
    @Override
    public IValidationResult validateField(String argFieldKey) {
        Integer regStartInput = getRegisterIdStart();
        Integer regEndInput = getRegisterIdEnd();
        // With either end unset, no range checks run and only the base validation applies.
        if (regStartInput!= null && regEndInput!=null) {
             if (REGISTER_ID_START.equals(argFieldKey)) {
               // With a server range of 1 to 10, a start of 0 fails and names 1 as the lowest
               // allowed. A start of 7 with an end of 5 passes that check and fails the order
               // check instead.
               if(regStartInput < _registerIdS && !_noServerFlag) {
                   IFormattable[] args = {FF.getLiteral(_registerIdS)};
                   IFormattable msg = FF.getTranslatable("_registerStartRangeErrorMsg",args);
                   return SimpleValidationResult.getFailed(msg);
               }else if (regStartInput > regEndInput){
                   return SimpleValidationResult.getFailed("_registerRangeValueErrorMsg");
               }
            }else if(REGISTER_ID_END.equals(argFieldKey)) {
               // The end field is checked only against the upper bound, so an end of 12 fails and
               // names 10; the start and end order is checked on the start field alone.
               if(regEndInput  > _registerIdE && !_noServerFlag) {
                   IFormattable[] args = {FF.getLiteral(_registerIdE)};
                   IFormattable msg = FF.getTranslatable("_registerEndRangeErrorMsg",args);
                   return SimpleValidationResult.getFailed(msg);
               }
            }
        }
        return super.validateField(argFieldKey);
    }
}
