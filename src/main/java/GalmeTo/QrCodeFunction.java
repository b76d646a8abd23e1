/*
 * Scalar function that turns each input value into an HTML img tag whose source is a Google Chart
 * API QR-code request, joining the tags in input order. getInfo returns the function's descriptor
 * markup, and invoke reads optional width, height and encoding from params by position.
 */
package GalmeTo;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

public class QrCodeFunction implements ScalarFunction{
  @Override
  public String getInfo(){
    return "<rsb:info title='[rss:attr | googleqrcode([integer_width][, integer_height][, encoding])]' desc='Returns a QR code that encodes the attribute value.'>" +
            "<ns prefix='Graphic'    name='http://www.vendor.example/formatters/graphics' />" +
            "<input name='width'  desc='The optional width of the output. Default is 400.' default='400' />" +
            "<input name='height' desc='The optional height of the output. Default is 600.' default='600' />" +
            "<input name='encoding' desc='The optional encoding of the output. Available encodings are Shift_JIS, UTF-8, or ISO-8859-1. Default is UTF-8.' />" +
            "<output desc='Google-o-meter chart pointing to the specified attr value.'/>" +
            "</rsb:info>";
  }

  @Override
  public String invoke(String values[], String params[]) throws SqlException{
    // An empty values array gives an empty string.
    String ret = "";
    String encoding = "UTF-8";
    String width = "150";
    String height = "150";
    // Params are positional, so a height can only be given together with a width; absent ones keep
    // 150, 150 and UTF-8.
    if (params.length > 0) width = params[0];
    if (params.length > 1) height = params[1];
    if (params.length > 2) encoding = params[2];

    // Example: for values {"a b"} and no params, the tag requests size 150x150 with chl=a+b and
    // choe=UTF-8.
    for (int i = 0; i < values.length; i++){
        ret += "<img src='";
        // Each value goes into the query string URL-encoded, which also keeps it inside the attribute.
        ret += ("http://chart.apis.google.com/chart?chs=" + URLEncoder.encode(width, StandardCharsets.UTF_8) + "x" + URLEncoder.encode(height, StandardCharsets.UTF_8)
            + "&cht=qr&chl=" + URLEncoder.encode(values[i], StandardCharsets.UTF_8) + "&choe=" + URLEncoder.encode(encoding, StandardCharsets.UTF_8));
        ret += "'>";
      }
    return ret;
  }
}
