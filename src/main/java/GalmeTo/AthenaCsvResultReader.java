/*
 * Reads a query's CSV result object from S3 and writes its rows through the reader context, all
 * within initialize. initialize takes log settings from the connection and resolves the object
 * key, either from OutputLocation or by scanning the staging directory. It then runs one S3
 * request and hands each data event through onData to a UTF-8 TextDecoder built with this reader
 * as listener. Decoded characters reach onCharacters and feed the CsvHandler, which reports fields
 * through addValue and row ends through nextRow. The first row becomes the column index, and later
 * rows are written with an extra rows@next column; callback failures are parked and rethrown by
 * initialize.
 */
package GalmeTo;

import java.util.HashMap;
import java.util.Vector;

/**
 * Athena CSV Result Reader
 */
public class AthenaCsvResultReader implements RowSink,DataListener,TransferListener, LogListener {
    /**
     * Stays 0 until initialize has the result key; onData decodes nothing before it is
     * STATE_READING, so events from the key scan never reach the CSV parser.
     */
    private int state = 0;
    private static final int STATE_READING = 1;

    private int fetchCount = 0;        // counts current row read from the input stream.
    private int rowsPerPage;
    /**
     * Last value written to the rows@next column; it is incremented before each written row, so
     * the first written row carries 1.
     */
    private int nextTokenIndex = 0;

    /**
     * Only the latest failure survives, since each callback that fails overwrites it.
     */
    private SqlException error;
    private CsvHandler csvHandler;
    private HashMap columnIndex;
    private Vector currentRow = new Vector();

    private TextDecoder textDecoder;
    private ReaderContext context;
    /**
     * Keeps the start of the raw response so initialize can look for an S3 expired-token error
     * body.
     */
    private ResponseBuffer responseBuffer = new ResponseBuffer();
    private int logLevel = 0;
    private ConnectionLogger logger;

    @Override
    public void initialize(ReaderContext context) throws SqlException {
        AthenaConnection connection = (AthenaConnection) context.getAttribute("connection");
        this.logLevel = connection.getLogLevel();
        this.logger = connection.getLogger();

        this.context = context;
        this.csvHandler = new CsvHandler(this);
        this.textDecoder = new TextDecoder("utf-8", this);

        this.rowsPerPage = PageSettings.rowsPerPage(context);

        // get the connection properties and initialize S3 request.
        String s3Path = context.getString("S3StagingDirectory");
        String queryId = context.getString("QueryExecutionId");
        String outputLocation = context.getString("OutputLocation");

        // A trailing slash is ensured so the staging path reads as a directory prefix.
        if (!s3Path.endsWith("/")) {
            s3Path += "/";
        }

        String s3Token = context.getString("SecurityToken");

        S3Request request = S3RequestFactory.create(s3Path, context.getProperties(), this);
        if (!PlatformUtils.isNullOrEmpty(s3Token)) {
            request.addParameter("SessionToken=" + s3Token);
        }

        String resultPath;

        // Without OutputLocation the key is found by scanning; with it, the location is turned
        // into an object key directly.
        if (outputLocation == null) {
            resultPath = findResultObject(request, queryId);
        } else {
            resultPath = S3Paths.toKey(outputLocation);
        }

        if (resultPath == null) {
            throw ErrorFactory.create("Results file for query with id: '{0}' not found.", queryId);
        }

        // read only the transfer events
        request.addParameter("AllowTransferEventOnly=true");

        logMessage("[S3 Request] ", "Reading object: " + resultPath);

        // Set only now, after any key scan, so that only the result object's data is decoded.
        this.state = STATE_READING;
        request.setObjectKey(resultPath);

        ContextAttributes attrs = ContextUtils.getAttributes(context);
        // PreviousQueryId is removed once the request has succeeded. The throws before that leave
        // it set.
        ContextUtils.putAttribute(attrs, "PreviousQueryId", queryId);

        try {
            request.execute();
        } catch (Exception e) {
            this.error = new SqlException("ReadCSVResults", SmimeException.messageOf(e));
        } finally {
            request.close();
        }

        String responseText = responseBuffer.toString();
        // Checked before the stored error, so an expired token surfaces as a ServiceException even
        // when a callback also failed.
        if (responseText.contains("<Error><Code>ExpiredToken</Code><Message>The provided token has expired.</Message>")) {
            throw new ServiceException("[ExpiredTokenException]", "The security token included in the request is expired");
        }

        if (error != null) {
            throw error;
        }

        attrs.remove("PreviousQueryId");

        try {
            // Lets CsvHandler emit what it still holds, which can call nextRow once more.
            csvHandler.finish();
        } catch (Exception e) {
            throw new SqlException("300", SmimeException.messageOf(e));
        }

        // A final row without a line end is written by finish, and its error is raised here.
        if (error != null) {
            throw error;
        }
    }

    /**
     * Scans the request's keys without recursion and returns the first that begins with the query
     * id and ends in .csv or .txt, or null when none does. Transfer-only mode is off during the
     * scan; initialize turns it on before reading the object.
     */
    private String findResultObject(S3Request request, String queryId) {
        request.addParameter("AllowTransferEventOnly=false");

        request.setRecursive(false);

        for(int i=0; i<request.size(); i++) {
            String key = request.keyAt(i);
            if (key.startsWith(queryId) && (key.endsWith(".csv") || key.endsWith(".txt"))) {
                return key;
            }
        }

        return null;
    }

    @Override
    public void addValue(String value) {
        // Empty CSV fields are stored as null.
        if (PlatformUtils.isNullOrEmpty(value)) {
            value = null;
        }

        currentRow.add(value);
    }

    @Override
    public void nextRow() {
        this.fetchCount++;
        // The first row only builds the column index and is never written.
        if (!initHeader()) {
            // The header counts as fetch 1, so with rowsPerPage 2 the first data row (fetch 2) is
            // not written and the second data row (fetch 3) is the first written.
            if (this.fetchCount > this.rowsPerPage) {
                // An empty row is padded with a null for every real column: with 3 columns the
                // index has 4 entries, so 3 nulls go in before the rows@next value.
                if (this.currentRow.size() == 0) {
                    for(int i=0; i<columnIndex.size()-1; i++) {
                        this.currentRow.add(null);
                    }
                }
                this.currentRow.add((++this.nextTokenIndex) + "");
                try {
                    // nextRow cannot throw SqlException, so a write failure is stored for
                    // initialize instead; a new writer is made and flushed for each row.
                    ResultWriter writer = context.createWriter();
                    writer.setWriteHeader(true);
                    writer.setColumnIndex(columnIndex);
                    writer.writeRow(currentRow);
                    this.context.flush();
                } catch (SqlException e) {
                    this.error = e;
                }
            }
        }

        // A fresh Vector each time, so a written row object is never refilled.
        this.currentRow = new Vector();
    }

    /**
     * Builds the column index from the first row, each name lower-cased and mapped to its
     * position, plus rows@next one past the last. A header id,Name gives id→0, name→1,
     * rows@next→2; a repeated name keeps its later position. Returns true only on that first call.
     */
    private boolean initHeader() {
        if (this.columnIndex == null) {
            this.columnIndex = new HashMap();
            int i = 0;
            for(Object str : this.currentRow) {
                this.columnIndex.put(str.toString().toLowerCase(), i++);
            }

            // add a rows@next column.
            this.columnIndex.put("rows@next", i);
            return true;
        }

        return false;
    }

    /**
     * Callbacks with empty bodies ignore their events.
     */
    @Override
    public void onLevelMessage(int level, String message) {

    }

    @Override
    public void onNamedEntry(String key, int flag, String value) {

    }

    @Override
    public void onStatusMessage(int code, String message) {

    }

    @Override
    public void onFlagEntry(String key, boolean hasValue, long code, String value) {

    }

    @Override
    public void onFieldEntry(String key, String keyType, boolean hasValue, long code, String value) {

    }

    @Override
    public void onCodeMessage(int code, String message) {

    }

    @Override
    public void onCount(int offset) {

    }

    @Override
    public void onErrorMessage(int code, String message) {

    }

    @Override
    public void logHeader(String key, String value) {
        logMessage("[S3 Request] ", "[Header]: " + key + ": " + value);
    }

    @Override
    public void onFlags(String tag, boolean[] flags) {

    }

    @Override
    public void onMetadata(byte[] dateTime, String owner, String group, String permissions, boolean[] flags) {

    }

    @Override
    public void onText(String text) {

    }

    @Override
    public void onRecord(String tag, String filename, String checksum, String encryption, String owner, boolean deleted) {

    }

    @Override
    public void onIndex(int index) {

    }

    @Override
    public void onTriple(String s, int p, String o) {

    }

    @Override
    public void onLabel(int length, String key, String value) {

    }

    @Override
    public void onSizes(int contentLength, long headerLength, long trailerLength, int statusCode) {

    }

    @Override
    public void onData(int dataType, long contentLength, int offset, byte[] data) {
        // only type 1 events are decoded, and only once the result object is being read
        if (dataType == 1 && state == STATE_READING) {
            try {
                textDecoder.decode(data, 0, data.length);
                // Chunks are added while the buffer is under 1024 bytes, so it keeps the start of
                // the body; the chunk that crosses the limit is kept whole.
                if (responseBuffer.size() < 1024) {
                    responseBuffer.append(data, 0, data.length);
                }
            } catch (Exception e) {
                this.error = new SqlException("300", SmimeException.messageOf(e));
            }
        }
    }

    @Override
    public String getContent() {
        return null;
    }

    @Override
    public void onCharacters(char[] chars, int offset, int count) throws Exception {
        // Raw decoded text is logged only at log level 3 or above.
        if (logLevel >= 3) {
            logMessage("[S3 Response] ", "Characters fired: " + new String(chars, offset, count));
        }
        csvHandler.characters(chars, offset, count);
    }

    /**
     * Messages go out at level 3 and are dropped when the connection has no logger.
     */
    private void logMessage(String source, String text) {
        if (logger != null) {
            logger.log(3, source, text);
        }
    }
}
