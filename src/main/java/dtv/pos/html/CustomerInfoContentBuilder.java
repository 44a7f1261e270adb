/*
 * Builds an HTML customer panel for the customer on the current transaction. The panel holds an
 * avatar, name, birthday, anniversary, email and phone, then a sales/returns/net summary and a
 * profile-completeness bar. The customer comes from a retail sale that is not cancelled; otherwise
 * it comes from an engagement transaction. buildHtmlContent maps that customer to a
 * CustomerMaintenanceModel for the completeness figures. It reads localized labels and formatted
 * values from the injected factories, then appends markup in a fixed nesting order to an
 * HTML4-escaping builder. Customer-entered name, email and phone go through escape, while labels,
 * dates and amounts are appended as given. With no customer the returned content is an empty
 * string.
 */
package dtv.pos.html;

import com.micros_retail.xm.cheetah.data.HtmlContent;

import dtv.data2.access.IDataModel;
import dtv.i18n.FormattableFactory;
import dtv.i18n.FormatterFactory;
import dtv.i18n.FormatterType;
import dtv.i18n.IFormattable;
import dtv.i18n.IFormatter;
import dtv.i18n.OutputContextType;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.common.TransactionStatus;
import dtv.pos.common.TransactionType;
import dtv.pos.customer.CustomerHelper;
import dtv.pos.customer.CustomerMaintenanceModel;
import dtv.pos.customer.CustomerUIHelper;
import dtv.pos.framework.form.EditModelKey;
import dtv.pos.framework.form.EditModelMapper;
import dtv.pos.framework.html.IHtmlContentBuilder;
import dtv.pos.framework.scope.TransactionScope;
import dtv.util.NumberUtils;
import dtv.util.ObjectUtils;
import dtv.util.StringUtils;
import dtv.xst.dao.crm.IParty;
import dtv.xst.dao.egt.IEngagementTransaction;
import dtv.xst.dao.trl.IRetailTransaction;
import dtv.xst.query.results.CustomerTransHistorySummaryResult;

import java.math.BigDecimal;

import javax.inject.Inject;

import org.apache.commons.text.StringEscapeUtils;

public class CustomerInfoContentBuilder implements IHtmlContentBuilder {
    /**
     * Opens the html element, defines the inline stylesheet and opens the body. The stylesheet
     * supplies every class used later: the table layout (infotable, row, col), the col1 to col4
     * widths, grey label text, red negativeValue text, right alignment and the bordered 100px
     * progressBarOuter. It must be appended before any panel markup.
     */
    private static final String HTML_START = "<html>"
            + "<style>" 
            + ".custinfo-container{ display: -webkit-flex; display: flex;}" 
            + ".custinfo-container-bottom{ display: -webkit-flex; display: flex; position: absolute;}" 
            + ".customer-avatar{"
            + "background-repeat:no-repeat; " 
            + "background-size:contain; "
            + "background-position:center; " 
            + "height:120px; " 
            + "width:100px;}"
            + ".infotable {display:table; width:100%; padding-left:3px}" 
            + ".row { display:table-row;}" 
            + ".col {"
            + "display:table-cell; " 
            + "font-weight:normal; " 
            + "padding:3px; " 
            + "word-break:break-all;}"
            + ".title {font-size:14pt; width:100%;}" 
            + ".col1 {width:30%;} " 
            + ".col2 {width:40%;} " 
            + ".col3 {width:30%;} "
            + ".col4 {width:70%;}" 
            + ".label {color:grey;} " 
            + ".negativeValue {color:red;} " 
            + ".rightAlign {text-align:right;}" 
            + ".progressBarOuter {"
            + "color:white;" 
            + "height:12px;" 
            + "width:100px;" 
            + "border:1px solid gray;" 
            + " border-radius: 5px;" 
            + " margin-bottom: 3px;}"
            + "</style>" 
            + "<body style=\"font-family: Arial, Helvetica, sans-serif;\">";

    /**
     * Closes the body and html opened by HTML_START; it is appended only when a customer was
     * found.
     */
    private static final String HTML_END = "</body></html>";
    /**
     * Supplies both the retail sale and the engagement transaction that buildHtmlContent reads at
     * its start.
     */
    @Inject
    private TransactionScope _transactionScope;
    @Inject
    private FormatterFactory _formatterFactory;
    @Inject
    private FormattableFactory _formattableFactory;
    @Inject
    private CustomerUIHelper _customerUIHelper;
    @Inject
    private CustomerHelper _customerHelper;

    /**
     * Builds the Html content.
     */
    public HtmlContent buildHtmlContent() {
        // Either transaction may be absent; each lookup is allowed to return null, and both are
        // checked before use.
        IRetailTransaction trans = (IRetailTransaction) _transactionScope
                .getTransaction(TransactionType.RETAIL_SALE);
        IEngagementTransaction egtTransaction = (IEngagementTransaction) _transactionScope
                .getTransaction(TransactionType.ENGAGEMENT_ACTIVITY);

        // A cancelled sale counts as having no customer, so its customer is never shown and the
        // engagement transaction gets a chance instead.
        IParty customer = (trans != null) && !TransactionStatus.CANCEL.matches(trans.getTransactionStatusCode())
                ? trans.getCustomerParty() : null;
        // Created before the customer check so the method always has something to return. Only
        // escape() applies HTML4 escaping; append() writes text unchanged.
        StringEscapeUtils.Builder builder = StringEscapeUtils.builder(StringEscapeUtils.ESCAPE_HTML4);
        // Fallback when there is no sale, the sale is cancelled, or the sale has no customer
        // party.
        if (customer == null && egtTransaction != null) {
            customer = egtTransaction.getCustomerParty();
        }

        // All markup is built inside this branch; without a customer the builder stays empty.
        if (customer != null) {
            // start html here.
            IDataModel[] objects = {customer, customer.getPrimaryLocaleInformation()};
            CustomerMaintenanceModel model = (CustomerMaintenanceModel) EditModelMapper
                    .getInstance().mapDao(EditModelKey.valueOf("CUSTOMER"), objects, true);
            // Read before any markup is written; used at the bottom as the progress bar's CSS
            // width percentage.
            Integer percentComplete = model.getPercentComplete();
            String profileCompletenessDescription = model.getPercentCompleteDescription();

            builder.append(HTML_START);
            builder.append("<div class=\"custinfo-container\">");
            // start avatar
            builder.append("<div class=\"customer-avatar\" style=\"background-image: url('");

            // The image data URI is placed inside the inline url('...') of the avatar div's
            // background-image and is not escaped.
            builder.append(_customerUIHelper.getCustomerImageDataUri(customer));

            builder.append("');\" ></div>");
            // end avatar
            String birthdayLbl = _formattableFactory
                    .getSimpleFormattable("_custInfoTabBirthday").toString(OutputContextType.VIEW);
            // The birth date uses the BIRTH_DATE formatter, while the anniversary below uses
            // DATE_MEDIUM.
            IFormatter birthDateFormatter = _formatterFactory
                    .getFormatter(FormatterType.BIRTH_DATE);
            String birthDate = birthDateFormatter.format(customer.getBirthDate(),
                    OutputContextType.VIEW);
            String anniversaryLbl = _formattableFactory
                    .getSimpleFormattable("_custInfoTabAnniversary").toString(OutputContextType.VIEW);
            IFormatter dateFormatter = _formatterFactory.getFormatter(FormatterType.DATE_MEDIUM);
            String anniversaryDate = dateFormatter.format(customer.getAnniversaryDate(),
                    OutputContextType.VIEW);
            String emailLbl = _formattableFactory.getSimpleFormattable("_commonEmail")
                    .toString(OutputContextType.VIEW);
            // A null email or phone becomes an empty string, so escaping and the phone formatter
            // never receive null.
            String emailAddr = (customer.getEmailAddress() == null) ? "" : customer.getEmailAddress();
            String phoneLbl = _formattableFactory.getSimpleFormattable("_commonPhone")
                    .toString(OutputContextType.VIEW);
            String phone = (customer.getTelephone1() == null) ? "" : customer.getTelephone1();
            String phoneFormatted = _formatterFactory.getFormatter(FormatterType.PHONE)
                    .format(phone, OutputContextType.VIEW);

            // Padding container for both info tables and the history summary; it is closed just
            // before the outer custinfo-container at the end.
            builder.append("<div style=\"width: 100%; padding: 10px\">");
            // start info table
            builder.append("<div class=\"infotable\">");
            // start first row
            builder.append("<div class=\"row\">");
            // first column
            builder.append("<div class=\"col title\">");
            // Names are escaped because they are customer data. The space is appended even when a
            // name is missing.
            builder.escape(StringUtils.nonNull(customer.getFirstName()));
            builder.append(" ");
            builder.escape(StringUtils.nonNull(customer.getLastName()));
            builder.append("</div>");
            // end first row
            builder.append("</div></div>");
            // end info table top

            // start info table
            builder.append("<div class=\"infotable\">");
            // start first row
            builder.append("<div class=\"row\">");
            // first column
            builder.append("<div class=\"col col1 label\">" + birthdayLbl + "</div>");
            // second column
            builder.append("<div class=\"col col4\">" + birthDate + "</div>");
            // end first row
            builder.append("</div>");

            // start second row
            builder.append("<div class=\"row\">");
            // first column
            builder.append("<div class=\"col col1 label\">" + anniversaryLbl + "</div>");
            // second column
            builder.append("<div class=\"col col4\">" + anniversaryDate + "</div>");
            // end second row
            builder.append("</div>");

            // start third row
            builder.append("<div class=\"row\">");
            // first column
            builder.append("<div class=\"col col1 label\">" + emailLbl + "</div>");
            // second column
            builder.append("<div class=\"col col4\">");
            // The email is escaped like the names, unlike the label beside it, which is appended
            // raw.
            builder.escape(emailAddr);
            builder.append("</div>");
            // end third row
            builder.append("</div>");

            // start fourth row
            builder.append("<div class=\"row\">");
            // first column
            builder.append("<div class=\"col col1 label\">" + phoneLbl + "</div>");
            // second column
            builder.append("<div class=\"col col4\">");
            // The phone is escaped after formatting, so any markup characters the formatter
            // produces are escaped too.
            builder.escape(phoneFormatted);
            builder.append("</div>");
            // end fourth row
            builder.append("</div></div>");
            // end info table
            builder.append("<hr/>");
            // start customer history summary
            String title = _formattableFactory
                    .getParameterizedFormattable("_custMaintHistoryStatLastXDaysTitle",
                            new IFormattable[]{_formattableFactory.getSimpleFormattable("" + ConfigurationMgr
                                    .customerHistoryAgeLimitDays())})
                    .toString(OutputContextType.VIEW);
            // Labels
            String amountLbl = _formattableFactory.getSimpleFormattable("_amount")
                    .toString(OutputContextType.VIEW);
            // Together with amountLbl, this heads the two value columns of the history table; the
            // first column of that header row is left empty.
            String itemsLbl = _formattableFactory.getSimpleFormattable("_custInfoTabItems")
                    .toString(OutputContextType.VIEW);

            // variables
            int itemRtn = 0;
            // All counts and amounts start at zero, so the summary table still renders zeros when
            // the helper returns no result.
            int itemSold = 0;
            int itemNet = 0;
            BigDecimal amtRtn = BigDecimal.ZERO;
            BigDecimal amtSold = BigDecimal.ZERO;
            BigDecimal amtNet = BigDecimal.ZERO;

            // A null result skips the block and keeps the zero defaults.
            CustomerTransHistorySummaryResult custTransSumResult = _customerHelper
                    .getCustTransHistSumResult(customer);
            if (custTransSumResult != null) {
                itemRtn = custTransSumResult.getTotalItemsReturnedCount();
                itemSold = custTransSumResult.getTotalItemsSoldCount();
                // Net items is sold minus returned: for example, 10 sold and 3 returned gives 7.
                itemNet = itemSold - itemRtn;
                amtRtn = custTransSumResult.getTotalReturnsAmt();
                amtSold = custTransSumResult.getTotalSalesAmt();
                // The net amount adds returns to sales rather than subtracting them, and coalesce
                // treats a null value as zero. For example, sales 100.00 with returns stored as
                // -20.00 gives 80.00; sales 100.00 with null returns gives 100.00.
                amtNet = ((BigDecimal) ObjectUtils.coalesce(new BigDecimal[]{amtSold, BigDecimal.ZERO}))
                        .add((BigDecimal) ObjectUtils.coalesce(new BigDecimal[]{amtRtn, BigDecimal.ZERO}));
            }
            // amtRtn and amtSold can still be null here when the result's getters return null, so
            // each value goes through NumberUtils.nonNull before money formatting.
            String returnAmt = _formatterFactory.getMoneyFormatter().format(NumberUtils
                    .nonNull(amtRtn), OutputContextType.VIEW);
            String saleAmt = _formatterFactory.getMoneyFormatter().format(NumberUtils.nonNull(amtSold),
                    OutputContextType.VIEW);
            String netAmt = _formatterFactory.getMoneyFormatter().format(NumberUtils.nonNull(amtNet),
                    OutputContextType.VIEW);
            // Only the net item count goes through the integer formatter; the sold and returned
            // counts are appended as plain ints.
            String itemNetStr = _formatterFactory.getIntegerFormatter()
                    .format(Integer.valueOf(itemNet), OutputContextType.VIEW);
            String salesLbl = _formattableFactory.getSimpleFormattable("_sales")
                    .toString(OutputContextType.VIEW);
            String returnsLbl = _formattableFactory.getSimpleFormattable("_returns")
                    .toString(OutputContextType.VIEW);
            String netLbl = _formattableFactory.getSimpleFormattable("_custInfoTabNet")
                    .toString(OutputContextType.VIEW);

            // Table format
            // Title
            builder.append("<div class=\"infotable\">");
            // Title row
            builder.append("<div class=\"row\">");
            // first column
            builder.append("<div class=\"col title\">" + title + "</div>");
            // Closes the title row and its table before the data table opens.
            builder.append("</div></div>");
            // Data Table
            builder.append("<div class=\"infotable\">");
            // first row
            builder.append("<div class=\"row\">");
            // empty label column
            builder.append("<div class=\"col col1\"></div>");
            // first column
            builder.append("<div class=\"col col2 rightAlign label\">" + amountLbl + "</div>");
            // second column
            builder.append("<div class=\"col col3 rightAlign label\">" + itemsLbl + "</div>");
            // end first row
            builder.append("</div>");

            // second row
            builder.append("<div class=\"row\">");
            // label column
            builder.append("<div class=\"col col1 label\">" + salesLbl + "</div>");
            // first column
            builder.append("<div class=\"col col2 rightAlign\">" + saleAmt + "</div>");
            // second column
            builder.append("<div class=\"col col3 rightAlign\">" + itemSold + "</div>");
            // end second row
            builder.append("</div>");
            // third
            builder.append("<div class=\"row\">");
            // label column
            builder.append("<div class=\"col col1 label\">" + returnsLbl + "</div>");
            // first column
            builder.append("<div class=\"col col2 negativeValue rightAlign\">" + returnAmt + "</div>");
            // second column
            builder.append("<div class=\"col col3 negativeValue rightAlign\">" + itemRtn + "</div>");
            // end third row
            builder.append("</div>");
            // fourth row
            builder.append("<div class=\"row\">");
            // label column
            builder.append("<div class=\"col col1 label\">" + netLbl + "</div>");
            // The red negativeValue class on both net cells depends only on the net amount. Sales
            // 50.00 with returns -80.00 gives -30.00 and a red row. A negative item count with a
            // non-negative amount keeps the default colour.
            if (amtNet.compareTo(BigDecimal.ZERO) < 0) {
                // first column
                builder.append("<div class=\"col col2 negativeValue rightAlign\">" + netAmt + "</div>");
                // second column
                builder.append("<div class=\"col col3 negativeValue rightAlign\">" + itemNetStr
                        + "</div>");
            } else {
                // first column
                builder.append("<div class=\"col col2 rightAlign\">" + netAmt + "</div>");
                // second column
                builder.append("<div class=\"col col3 rightAlign\">" + itemNetStr + "</div>");
            }
            // end fourth row
            builder.append("</div>");

            // Extra row inside the data table holding the completeness description and bar; it is
            // closed before the data table closes.
            builder.append("<div class=\"row\">");
            // add profile description and progress bar
            builder.append("</br><div class=\"custinfo-container-bottom label\" style=\"flex-direction:row; -webkit-flex-direction:row; align-items:center; -webkit-align-items:center;\"><div style=\"font-weight:normal; padding:3px; word-break:break-all;\">");
            // The description from the model is appended unescaped.
            builder.append(profileCompletenessDescription);
            builder.append("</div>");
            // The inner grey div's width is percentComplete percent of the 100px outer bar; for
            // example, 60 gives width:60% and a 60px fill.
            builder.append("<div class=\"progressBarOuter\"><div style=\"background-color:grey; height:12px; width:");
            builder.append("" + percentComplete);
            builder.append("%;\">&nbsp;</div></div>");
            // end custinfo-container-bottom
            builder.append("</div>");

            // end row
            builder.append("</div>");

            // end Data Table
            builder.append("</div>");
            // end padding container
            builder.append("</div>");
            // end custinfo-container
            builder.append("</div>");
            // Appended only after every nested div is closed: the row, the data table, the padding
            // container and custinfo-container.
            builder.append(HTML_END);
        }
        // Returns the markup, or an empty string when no customer was found.
        return new HtmlContent(builder.toString(), 0);
    }

}
