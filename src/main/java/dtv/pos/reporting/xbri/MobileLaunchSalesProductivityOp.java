/*
 * Opens the sales and productivity report on a mobile client. It reads the configured URL,
 * normalizes it through XBRiHelper and wraps it in a launch-URL special instruction. It sets that
 * instruction on the bridge data and then returns a backup response, leaving the client to open
 * the page.
 */
package dtv.pos.reporting.xbri;

import com.micros_retail.xm.cheetah.data.SpecialInstruction;

import dtv.cheetah.SpecialInstructionUtil;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.xstorem.ICheetahXstoreBridge;

import javax.inject.Inject;

public class MobileLaunchSalesProductivityOp extends Operation {

    @Inject
    private SysConfigAccessor _sysConfig;

    @Inject
    private XBRiHelper _xbriHelper;

    @Inject
    private ICheetahXstoreBridge _cheetahXstoreBridge;

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        String xBRiUrl = _xbriHelper.validateSalesProductivityReportUrl(_sysConfig.getXBRiSalesProductivityUrl());
        // The option string asks the client to open the page without location, menu, status or
        // title bars.
        SpecialInstruction xbriSpecInstr = SpecialInstructionUtil.createLaunchURL(xBRiUrl, "location=no,menubar=no,status=no,titlebar=no");
        _cheetahXstoreBridge.getData().setSpecialInstruction(xbriSpecInstr);
        return HELPER.getBackupResponse();
    }
}
