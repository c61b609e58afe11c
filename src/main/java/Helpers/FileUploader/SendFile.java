/*
 * Builds and sends one multipart/form-data POST by hand over HttpURLConnection, then returns the
 * server's reply as a string. File parts are written first, then one text part per post parameter,
 * then the closing boundary. Reading the response code is what sends the request. A 200 reply's
 * body goes through convertStreamToString, and any other code or any exception gives null. The
 * output stream and connection are closed in the finally block on every path.
 */
package Helpers.FileUploader;

import Helpers.AppUtil;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

public class SendFile {



    /**
     * Returns the response body with line breaks removed when the server answers 200. Returns null
     * on any other status or on any exception, including a null postParameters or filePath.
     */
    public static String multipartRequest(String urlTo,
                                          HashMap<String,String> postParameters,
                                          ArrayList<String> filePath) {
        String twoHyphens = "--";
        // The boundary is the current time in milliseconds wrapped in five asterisks on each side,
        // so a clock value of 12345 gives "*****12345*****". Every part delimiter and the closing
        // delimiter must reuse this exact string.
        String boundary = "*****" + Long.toString(System.currentTimeMillis()) + "*****";
        // Line separator required by multipart/form-data.
        String lineEnd = "\r\n";
        int bufferSize;
        byte[] buffer;
        // Caps each read from a file at 1 MiB (1,048,576 bytes), so large files are streamed in
        // pieces rather than loaded whole.
        int maxBufferSize = 1024 * 1024;
        HttpURLConnection connection = null;
        DataOutputStream outputStream = null;
        InputStream inputStream = null;
        int responseCode;
        try {

            final URL url = new URL(urlTo);
            connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.setDoOutput(true);
            connection.setUseCaches(false);
            connection.setRequestMethod("POST");

            connection.setRequestProperty("Connection", "Keep-Alive");
            connection.setRequestProperty("User-Agent", "Android Multipart HTTP Client 1.0");
            // The boundary has to be declared in this header, or the server cannot split the body
            // into parts.
            connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);

            outputStream = new DataOutputStream(connection.getOutputStream());

            // Each path becomes one part named "image_doc[]". An empty list sends only the text
            // parameters.
            for (String fileLoc: filePath) {

                String mimeType =   AppUtil.getMimeType(fileLoc);
                String[] seprator = fileLoc.split("/");

                // The part's filename is the text after the last '/', so "/sdcard/DCIM/a.jpg" is
                // sent as "a.jpg". A path with no '/' is used whole.
                String fileName = seprator[seprator.length-1];

                FileInputStream fileStream = null;
                try {


                    final File f = new File(fileLoc);

                    fileStream = new FileInputStream(f);



                    outputStream.writeBytes(twoHyphens + boundary + lineEnd);
                    outputStream.writeBytes("Content-Disposition: form-data; name=\"image_doc[]\"; filename=\"" + fileName + "\"" + lineEnd);

                    outputStream.writeBytes("Content-Type: " + mimeType + lineEnd);
                    outputStream.writeBytes("Content-Transfer-Encoding: binary" + lineEnd);
                    outputStream.writeBytes(lineEnd);
                    // Chunk size follows available(), capped at 1 MiB. When available() reports
                    // the remaining bytes, a 2,621,440-byte file is read as 1,048,576, 1,048,576
                    // and 524,288 bytes. The next read asks for 0 bytes and returns 0, which ends
                    // the loop.
                    bufferSize = Math.min(fileStream.available(), maxBufferSize);
                    buffer = new byte[bufferSize];
                    int bytesRead = fileStream.read(buffer, 0, bufferSize);


                    while (bytesRead > 0) {
                        outputStream.write(buffer, 0, bytesRead);
                        bufferSize = Math.min(fileStream.available(), maxBufferSize);
                        bytesRead = fileStream.read(buffer, 0, bufferSize);
                    }
                    outputStream.writeBytes(lineEnd);
                    fileStream.close();
                } catch (IOException e) {
                    // A failure on one file is printed and its stream closed, then the loop moves
                    // on to the next path, so one bad file does not abort the request.
                    e.printStackTrace();
                    if (fileStream != null) {
                        try {
                            fileStream.close();
                        } catch (IOException ignored) {
                        }
                    }
                }
            }




            try {
                // Text fields follow all file parts, one part per key. A null map throws here, and
                // the catch below turns that into a null result.
                for (String key : postParameters.keySet()) {
                    String params = postParameters.get(key);
                    outputStream.writeBytes(twoHyphens + boundary + lineEnd);
                    // writeBytes keeps only the low eight bits of each char, so the header naming
                    // the key and the value itself are encoded to UTF-8 bytes first. This keeps
                    // non-ASCII keys and values intact.
                    outputStream.write(("Content-Disposition: form-data; name=\"" + key + "\"" + lineEnd).getBytes("UTF-8"));
                    outputStream.writeBytes("Content-Type: text/plain" + lineEnd);
                    outputStream.writeBytes(lineEnd);
                    outputStream.write(params.getBytes("UTF-8"));
                    outputStream.writeBytes(lineEnd);
                }

                // The closing delimiter is the boundary with "--" on both sides, and it must be
                // written last.
                outputStream.writeBytes(twoHyphens + boundary + twoHyphens + lineEnd);

                // getResponseCode sends the buffered body and blocks until the status line
                // arrives.
                responseCode = connection.getResponseCode();
                // Any status other than 200, including other 2xx codes, is treated as failure and
                // yields null.
                if (HttpURLConnection.HTTP_OK != responseCode) { // 200
                    System.out.println("Failed to upload code:" + connection.getResponseCode() + " " + connection.getResponseMessage());
                    System.out.println(connection.getErrorStream());
                    return null;
                }else
                {
                    inputStream = connection.getInputStream();

                    String result = convertStreamToString(inputStream);
                    inputStream.close();
                    outputStream.flush();
                    outputStream.close();
                    return result;
                }

            }catch (Exception e)
            {
                // Errors from writing parameters or reading the reply are printed, and the method
                // falls through to return null.
                e.printStackTrace();
            }

        }catch (Exception e)
        {
            e.printStackTrace();

        } finally {
            // Runs on every path, including the early returns, so the stream is closed and the
            // connection dropped even after a success or failure return.
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (connection != null) {
                connection.disconnect();
            }
        }

         return null;
    }

    /**
     * Reads the whole stream line by line and concatenates the lines with no separator, so a body
     * of "ok\n{}" becomes "ok{}". On an IOException it returns whatever was read so far. The
     * stream is always closed before returning.
     */
    private static String convertStreamToString(InputStream is)
    {

        String line = "";

        StringBuilder total = new StringBuilder();


        // No charset is given, so bytes are decoded with the platform default charset.
        BufferedReader rd = new BufferedReader(new InputStreamReader(is));
        try
        {
            while ((line = rd.readLine()) != null) {
                total.append(line);
            }
        } catch (IOException e)
        {
            e.printStackTrace();
        }finally {
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }


        return total.toString();
    }




}
