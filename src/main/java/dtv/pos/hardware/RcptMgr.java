/*
 * Saves and loads a transaction's receipts as receipt-data records. Saving gives each receipt an
 * id that is unique within the call, writes the receipt as UTF-8 XML, gzips it behind a one-byte
 * format marker and adds the record to a persistables bag. The two-argument overload persists its
 * own bag. Loading queries every receipt record of a transaction and decodes each one. It accepts
 * either the marked gzip form or a Java-serialized object, which may be a lock box to decrypt, a
 * gzipped byte array of XML, or an IRcpt itself.
 */
package dtv.pos.hardware;

import dtv.data2.access.DataFactory;
import dtv.data2.access.IQueryKey;
import dtv.data2.access.ObjectNotFoundException;
import dtv.data2.access.QueryKey;
import dtv.data2.access.exception.PersistenceException;
import dtv.hardware.rcptbuilding.IRcpt;
import dtv.hardware.rcptbuilding.Rcpt;
import dtv.pos.common.OpExecutionException;
import dtv.pos.framework.PersistablesBag;
import dtv.pos.iframework.IPersistablesBag;
import dtv.util.crypto.DtvDecrypter;
import dtv.util.crypto.IDtvDecrypter;
import dtv.util.crypto.SerialLockBox;
import dtv.util.xmlexport.XmlExportWriter;
import dtv.util.zip.GZipUtils;
import dtv.xst.dao.trn.IReceiptData;
import dtv.xst.dao.trn.PosTransactionId;
import dtv.xst.dao.trn.ReceiptDataId;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * The default {@link IRcptMgr} implementation.
 *
 *
 */
public class RcptMgr implements IRcptMgr {
    private static final Logger LOG = LogManager.getLogger(RcptMgr.class);
    private static final IQueryKey<IReceiptData> TRANSACTION_RCPTS = new QueryKey("TRANSACTION_RCPTS", IReceiptData.class);

    /**
     * The <i>optional</i> <code>System.property</code> key whose value contains the name of the
     * class that implements this service: {@value}
     */
    public static final String SYSTEM_PROPERTY = RcptMgr.class.getName();
    
    /**
     * When the first stored byte equals this marker, the rest is gzip XML; any other first byte is
     * read as the start of a serialized object stream.
     */
    private static final byte RECEIPT_FORMAT_GZIP = 0x67;

    @Override
    public IRcpt[] getRcpts(PosTransactionId argTransactionId) {
        // The query is keyed by location, workstation, sequence and business date; the
        // organization id is not passed.
        Map<String, Object> params = new HashMap<>();
        params.put("argRetailLocationId", argTransactionId.getRetailLocationId());
        params.put("argWorkstationId", argTransactionId.getWorkstationId());
        params.put("argTransactionSequence", argTransactionId.getTransactionSequence());
        params.put("argBusinessDate", argTransactionId.getBusinessDate());
        try {
            List<IRcpt> resultList = new ArrayList<>();
            List<IReceiptData> lookupResults = DataFactory.getObjectByQuery(TRANSACTION_RCPTS,
                    params);
            for (IReceiptData lookup : lookupResults) {
                IRcpt rcpt = getRcpt(lookup);
                // Records with no bytes decode to null and are left out of the result.
                if (rcpt != null) {
                    resultList.add(rcpt);
                }
            }
            return resultList.toArray(new IRcpt[resultList.size()]);
        } catch (ObjectNotFoundException ex) {
            LOG.debug("CAUGHT EXCEPTION", ex);
        } catch (Exception ex) {
            LOG.error("CAUGHT EXCEPTION", ex);
        }
        return new IRcpt[0];
    }

    public void saveRcpts(
            IPersistablesBag argBag,
            PosTransactionId argTransactionId,
            IRcpt[] argReceipts) {
        // Tracks ids only within this call, so uniqueness is not checked against records already
        // stored.
        Set<String> documentIds = new HashSet<>();

        for (IRcpt rcpt : argReceipts) {
            ReceiptDataId id = null;
            int index = 0;
            // With three receipts whose document id is "R", the first gets "R". The second tries
            // "R" and then gets "R_1". The third tries "R" and "R_1" and then gets "R_2".
            do {
                id = makeReceiptId(argTransactionId, rcpt.getDocumentId(), index++);
            } while (documentIds.contains(id.getReceiptId()));

            documentIds.add(id.getReceiptId());
            try {
                // On an IOException the receipt is logged and skipped, but its id stays reserved
                // in the set.
                addToPersistables(argBag, id, rcpt);
            } catch (IOException ex) {
                LOG.error("CAUGHT EXCEPTION", ex);
            }
        }
    }

    @Override
    public void saveRcpts(PosTransactionId argTransactionId, IRcpt[] argReceipts) {
        // A persistence failure is logged with the transaction sequence and rethrown as
        // OpExecutionException.
        IPersistablesBag bag = new PersistablesBag();
        saveRcpts(bag, argTransactionId, argReceipts);
        try {
            bag.persist();
        } catch (PersistenceException ex) {
            LOG.error("Exception caught trying to persist receipt data for transaction, sequence: "
                    + argTransactionId.getTransactionSequence(), ex);
            throw new OpExecutionException(ex);
        }
    }
    
    private void addToPersistables(IPersistablesBag argPersistables, ReceiptDataId argDataId, IRcpt argRcpt) 
            throws IOException {

        IReceiptData data = DataFactory.createObject(argDataId, IReceiptData.class);
        StringWriter sw = new StringWriter();
        byte[] bytes;
        
        // The XML declaration goes into the buffer before the receipt writes its own XML.
        sw.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
        try (XmlExportWriter w = new XmlExportWriter(sw, false)) {
            argRcpt.writeXml(w);
            byte[] unzipped = sw.getBuffer().toString().getBytes("UTF-8");
            byte[] zipped = GZipUtils.zip(unzipped);
            // Layout is the marker at byte 0 followed by the gzip bytes, so the array is one byte
            // longer than the zipped data.
            bytes = new byte[zipped.length + 1];
            bytes[0] = RECEIPT_FORMAT_GZIP;
            System.arraycopy(zipped, 0, bytes, 1, zipped.length);
        }

       data.setReceiptBytes(bytes);
       argPersistables.addObject(data);
    }

    @SuppressWarnings("resource")
    private IRcpt getRcpt(IReceiptData argData)
        throws IOException, ClassNotFoundException {
    	IRcpt result;
        
    	// Null data or an empty byte array gives null, which getRcpts skips.
    	if ((argData == null) || (argData.getReceiptBytes().length == 0)) {
            return null;
        }
        
        byte[] receiptBytes = argData.getReceiptBytes();
        // Unzips from offset 1, skipping the marker byte.
        if (receiptBytes[0] == RECEIPT_FORMAT_GZIP) {
            result = Rcpt.fromXml(new String (
                    GZipUtils.unzip(receiptBytes, 1, receiptBytes.length - 1),
                    StandardCharsets.UTF_8));
        } else {
        
            Object loaded = loadObject(receiptBytes);
            // A byte array is taken to be gzipped UTF-8 XML; any other object is cast to IRcpt,
            // and a failed cast reaches the catch-all in getRcpts.
            if (loaded instanceof byte[]) {
                byte[] bytes = (byte[]) loaded;
                bytes = GZipUtils.unzip(bytes);

                String xml = new String(bytes, "UTF-8");
                result = Rcpt.fromXml(xml);
            } else {
            	result = (IRcpt) loaded;
            }
        }

        return result;
    }
    
    private Object loadObject(byte[] argBytes) throws IOException, ClassNotFoundException {
    	InputStream instream = new ByteArrayInputStream(argBytes);
        
    	try (ObjectInputStream ois = new ObjectInputStream(instream)) {
            Object obj = ois.readObject();
            // A lock box is decrypted with the cipher named in the box, and its contents go back
            // to getRcpt for the same type checks.
            if (obj instanceof SerialLockBox) {
                SerialLockBox box = (SerialLockBox) obj;
                IDtvDecrypter decrypter = DtvDecrypter.getInstance(box.getCipherName());
                return decrypter.getLockBoxContents(box);
            }
            return obj;
        } finally {
            instream.close();
        }
    }

    private ReceiptDataId makeReceiptId(
            PosTransactionId argTransactionId,
            String argDocumentId) {
        // Copies the transaction's key fields onto the receipt id and uses the document id,
        // possibly suffixed, as the receipt id.
        ReceiptDataId id = new ReceiptDataId();
        id.setOrganizationId(argTransactionId.getOrganizationId());
        id.setRetailLocationId(argTransactionId.getRetailLocationId());
        id.setWorkstationId(argTransactionId.getWorkstationId());
        id.setBusinessDate(argTransactionId.getBusinessDate());
        id.setTransactionSequence(argTransactionId.getTransactionSequence());
        id.setReceiptId(argDocumentId);

        return id;
    }

    private ReceiptDataId makeReceiptId(
            PosTransactionId argTransactionId,
            String argDocumentId,
            int argIndex) {
        String documentId;
        // Index 0 keeps the document id as it is, and any higher index appends "_" and the number,
        // so "R" with index 12 gives "R_12". The capacity is only an initial size.
        if (argIndex > 0) {
            StringBuffer sb = new StringBuffer(argDocumentId.length() + 3);
            sb.append(argDocumentId).append("_").append(argIndex);
            documentId = sb.toString();
        } else {
            documentId = argDocumentId;
        }
        return makeReceiptId(argTransactionId, documentId);
    }
}
