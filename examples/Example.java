/*
 * Prints the formatted text of DataValue objects made by three different constructors, then gives
 * a segment named BGM a limit of two occurrences, records two errors about it in one ErrorReport
 * and prints each error's code and message.
 */
package GalmeTo;

import java.util.Date;

/**
 * A short caller of the built library: formats values and validates segment occurrences.
 */
public class Example {
    public static void main(String[] args) {
        System.out.println("date:   " + new DataValue("created", 93, new Date(0)).getFormattedValue());
        // The cast is needed because 0xfe is an int literal above Byte.MAX_VALUE, so it is stored
        // as -2.
        System.out.println("bytes:  " + new DataValue("payload", new byte[] { 1, 2, (byte) 0xfe }).getFormattedValue());
        System.out.println("number: " + new DataValue("count", 4, 0, -1, false).getFormattedValue());

        SegmentNode segment = new SegmentNode();
        segment.setName("BGM");
        segment.setMaxOccurs(2);
        ErrorReport report = new ErrorReport();
        segment.reportMissing(report, 1, "UNH", 0, 2);
        segment.reportCountError(report, 3, 1, "BGM", 0, 3);
        for (ErrorReport.Entry error : report.getErrors()) {
            System.out.println("error " + error.code + ": " + error.message);
        }
    }
}
