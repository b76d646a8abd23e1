/*
 * Checks that QrCodeFunction turns each value into one image tag that points at a QR chart
 * service, with the tags joined without a separator. Parameters are read by position as width,
 * height and encoding. When absent they default to 150, 150 and UTF-8.
 */
package GalmeTo;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class QrCodeFunctionTest {
    private final ScalarFunction qr = new QrCodeFunction();

    @Test
    void writesOneImageTagPerValue() throws Exception {
        assertEquals("<img src='http://chart.apis.google.com/chart?chs=150x150&cht=qr&chl=a&choe=UTF-8'>"
                + "<img src='http://chart.apis.google.com/chart?chs=150x150&cht=qr&chl=b&choe=UTF-8'>",
                qr.invoke(new String[]{"a", "b"}, new String[0]));
    }

    @Test
    void takesWidthHeightAndEncodingFromTheParameters() throws Exception {
        // Only a width is given, so the height stays 150.
        assertEquals("<img src='http://chart.apis.google.com/chart?chs=200x150&cht=qr&chl=a&choe=UTF-8'>",
                qr.invoke(new String[]{"a"}, new String[]{"200"}));
        assertEquals("<img src='http://chart.apis.google.com/chart?chs=200x300&cht=qr&chl=a&choe=Shift_JIS'>",
                qr.invoke(new String[]{"a"}, new String[]{"200", "300", "Shift_JIS"}));
    }

    @Test
    void valuesAndParametersAreUrlEncoded() throws Exception {
        // Values and parameters are form-URL-encoded: a space becomes +, and the ampersand,
        // apostrophe and angle brackets become percent escapes.
        assertEquals("<img src='http://chart.apis.google.com/chart?chs=1%27x150&cht=qr&chl=Tom+%26+Jerry%27s+%3Cb%3E&choe=UTF-8'>",
                qr.invoke(new String[]{"Tom & Jerry's <b>"}, new String[]{"1'"}));
    }
}
