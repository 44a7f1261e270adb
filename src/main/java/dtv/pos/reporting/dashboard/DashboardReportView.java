/*
 * Shows the first page of a report as an image inside an icon component. When a model is set, it
 * reads a report URL from the display component's "content" client property, asks ReportMgr to
 * fill that report, and blocks until the listener signals the fill has ended. The listener renders
 * page one of the resulting PDF with PDFBox at a configured zoom and sets it as the component
 * value; cancel and failure only release the wait.
 */
package dtv.pos.reporting.dashboard;

import dtv.pos.framework.form.component.FormIcon;
import dtv.pos.framework.reporting.ReportMgr;
import dtv.pos.iframework.form.config.IFormComponentConfig;
import dtv.pos.iframework.reporting.IReportFill;
import dtv.pos.iframework.reporting.IReportFillListener;
import dtv.pos.iframework.ui.IXstViewComponent;
import dtv.pos.iframework.ui.model.IFormModel;
import dtv.pos.ui.component.PosLabel;
import dtv.util.StringUtils;

import java.awt.Image;
import java.net.URL;
import java.util.concurrent.CountDownLatch;

import javax.swing.ImageIcon;
import javax.swing.SwingConstants;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.rendering.PDFRenderer;

public class DashboardReportView<T extends IFormModel> extends FormIcon<T> {

    private static final Logger _logger = LogManager.getLogger(DashboardReportView.class);

    @Override
    public void init(IFormComponentConfig argConfig) {
        super.init(argConfig);

        // The report image is placed top-left on a transparent label.
        PosLabel label = getIconLabel();
        label.setOpaque(false);
        label.setHorizontalAlignment(SwingConstants.LEFT);
        label.setVerticalAlignment(SwingConstants.TOP);
    }

    @Override
    protected void setModelImpl(T argOldModel, T argNewModel) {
        try {
            String content = (String) getDisplayComponent().getClientProperty("content");
            // A malformed URL throws here; the catch below logs it and no image is set.
            URL reportUrl = new URL(content);
            IReportFill reportFill = ReportMgr.getInstance().makeReportFill(reportUrl);

            DashboardReportFillListener reportFillListener = new DashboardReportFillListener();
            // The listener is registered before the fill starts so the completion callback cannot
            // be missed.
            reportFill.addFillListener(reportFillListener);

            ReportMgr.getInstance().fillReport(reportFill);

            // Blocks the calling thread, with no timeout, until one of the listener's three
            // callbacks counts down.
            reportFillListener.waitForFill();
        }
        catch (Exception ex) {
            _logger.error("CAUGHT EXCEPTION", ex);
        }
    }

    protected class DashboardReportFillListener implements IReportFillListener {

        /**
         * A count of one lets any single callback, whether cancel, failure or finish, release the
         * waiter.
         */
        private final CountDownLatch _finished = new CountDownLatch(1);

        @Override
        public void fillCanceled(IReportFill argReport) {
            _logger.debug("Report [" + argReport + "] cancelled.");
            _finished.countDown();
        }

        @Override
        public void fillFailed(IReportFill argReport) {
            _logger.error("Report [" + argReport + "] failed to load.");
            _finished.countDown();
        }

        @Override
        public void fillFinished(IReportFill argReport) {
            try {
                PDDocument reportPrint = (PDDocument) argReport.getResults();
                if ((reportPrint != null) && (reportPrint.getNumberOfPages() > 0)) {
                    // An empty or missing zoom setting falls back to 1; a value such as "1.5"
                    // renders at one and a half times scale, and a non-numeric value makes
                    // Float.valueOf throw, which is logged with no image set.
                    String zoomString = IXstViewComponent.UIRM.getString("_dashboardZoomFactor");
                    if (StringUtils.isEmpty(zoomString)) {
                        zoomString = "1";
                    }
                    Float zoom = Float.valueOf(zoomString);

                    PDFRenderer renderer = new PDFRenderer(reportPrint);
                    Image image = renderer.renderImage(0, zoom);
                    setComponentValue(new ImageIcon(image));
                }
            }
            catch (Exception ex) {
                _logger.error("CAUGHT EXCEPTION", ex);
            }
            // Counted down outside the try so the waiter is released even when rendering fails.
            _finished.countDown();
        }

        public void waitForFill()
            throws InterruptedException {
            _finished.await();
        }
    }
}
