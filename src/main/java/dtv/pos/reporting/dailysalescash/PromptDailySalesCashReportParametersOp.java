/*
 * Adds the list of sale item type names that a daily sales cash report should count, then lets the
 * base prompt operation fill in the remaining report info. Sale, send sale and order are always
 * included; layaway and special order are added only when the configuration books them as sales.
 */
package dtv.pos.reporting.dailysalescash;

import dtv.pos.common.ConfigurationMgr;
import dtv.pos.framework.reporting.ReportInfo;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.reporting.PromptReportParametersOp;
import dtv.xst.dao.trl.SaleItemType;

import java.util.ArrayList;
import java.util.List;

public class PromptDailySalesCashReportParametersOp extends PromptReportParametersOp {
    
    @Override
    protected void populateReportInfo(ReportInfo argReportInfo, IXstEvent argEvent) {
        
        List<String> typeCodes = new ArrayList<>();
        typeCodes.add(SaleItemType.SALE.getName());
        typeCodes.add(SaleItemType.SEND_SALE.getName());
        typeCodes.add(SaleItemType.ORDER.getName());
        
        // With neither booking setting enabled the list holds three names; with both enabled it
        // holds five.
        if(ConfigurationMgr.bookAsSaleOnLayawaySetup()) {
            typeCodes.add(SaleItemType.LAYAWAY.getName());
        }
        if(ConfigurationMgr.bookAsSaleOnSpecialOrderSetup()) {
            typeCodes.add(SaleItemType.SPECIAL_ORDER.getName());
        }

        // The list is put into the parameter map before the base class populates the report info.
        argReportInfo.getParameterMap().put("@argTypeCodes", typeCodes);
        super.populateReportInfo(argReportInfo, argEvent);
    }
}
