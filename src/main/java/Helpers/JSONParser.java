/*
 * Sends one HTTP request and returns its body parsed as a JSONObject. makeHttpRequest URL-encodes
 * the map's values into a key=value string and either writes it as the POST body or appends it as
 * the GET query. It then reads the whole response: the input stream on status 200, the error
 * stream otherwise. The connection, buffers and last parsed object are fields shared across calls,
 * so one instance serves one request at a time, and a failed parse returns whatever jObj held
 * before.
 */
package Helpers;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class JSONParser {

    private HttpURLConnection conn;
    private DataOutputStream wr;
    private StringBuilder result;
    private URL urlObj;
    private StringBuilder sbParams;
    private String paramsString;
    private String charset = "UTF-8";
    private JSONObject jObj = null;


    public JSONObject makeHttpRequest(String url, String method, HashMap<String, String> params) {

        System.out.println("URL " + url);
        System.out.println("Params " + params.toString());

        conn = null;
        sbParams = new StringBuilder();
        // Only values are URL-encoded, as UTF-8; keys are appended raw. A null value skips its
        // pair but not the separator, so if iteration gives a=1, b=null, c=3, the result is
        // "a=1&&c=3".
        int i = 0;
        for (String key : params.keySet()) {
            try {
                if (i != 0) {
                    sbParams.append("&");
                }
                if( params.get(key)!= null){
                    sbParams.append(key).append("=")
                            .append(URLEncoder.encode(params.get(key), charset));
                }

            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            i++;
        }

        if (method.equals("POST")) {

            // request method is POST
            try {

                    //To get real URL
                    urlObj = new URL(url);

                    conn = (HttpURLConnection) urlObj.openConnection();

                    // doOutput is set before connecting so the body can be written. The read
                    // timeout is 10000 ms and the connect timeout 15000 ms.
                    conn.setDoOutput(true);

                    conn.setRequestMethod("POST");

                    conn.setRequestProperty("Accept-Charset", charset);
                    conn.setReadTimeout(10000);
                    conn.setConnectTimeout(15000);

                    conn.connect();

                    paramsString = sbParams.toString();

                    wr = new DataOutputStream(conn.getOutputStream());
                    // writeBytes writes one byte per char, and the percent-encoded values are
                    // plain ASCII.
                    wr.writeBytes(paramsString);
                    wr.flush();
                    wr.close();

            } catch (IOException e) {
                e.printStackTrace();
                System.out.println(e.getMessage() + " IO Error ");
            } catch (Exception e) {
                e.printStackTrace();
                System.out.println(e.getMessage() + " Exception Error ");
            }

        } else if (method.equals("GET")) {

            // request method is GET
            if (sbParams.length() != 0) {
                // The query is appended only when at least one pair was built. GET sets only the
                // 15000 ms connect timeout and no read timeout.
                url += "?" + sbParams.toString();
            }

            try {
                urlObj = new URL(url);

                conn = (HttpURLConnection) urlObj.openConnection();

                conn.setDoOutput(false);

                conn.setRequestMethod("GET");

                conn.setRequestProperty("Accept-Charset", charset);

                conn.setConnectTimeout(15000);

                conn.connect();

            } catch (IOException e) {
                e.printStackTrace();
                System.out.println(e.getMessage() + " IO Error ");
            } catch (Exception e) {
                e.printStackTrace();
                System.out.println(e.getMessage() + " Exception Error ");
            }

        }

        try {

            System.out.println("Respon CODE " + conn.getResponseCode());

            // Only 200 counts as success. Any other status reads the error stream, so a 404 or 500
            // body is still returned and parsed like a normal reply. Lines are joined without
            // newlines, which JSON parsing does not need.
            if(conn.getResponseCode() == 200 ){

                InputStream in = new BufferedInputStream(conn.getInputStream());

                BufferedReader reader = new BufferedReader(new InputStreamReader(in));

                result = new StringBuilder();

                String line;

                while ((line = reader.readLine()) != null) {

                    result.append(line);
                }
            }else{

                InputStream in = new BufferedInputStream(conn.getErrorStream());

                BufferedReader reader = new BufferedReader(new InputStreamReader(in));

                result = new StringBuilder();

                String line;

                while ((line = reader.readLine()) != null) {

                    result.append(line);
                }

                System.out.println("Error Result " + result);
            }

            Log.d("JSON Parser", "result: " + result.toString());

        } catch (IOException e) {
            e.printStackTrace();
            System.out.println(e.getMessage() + " IO Error ");
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println(e.getMessage() + " Exception Error ");
        }

        // Disconnects after the body has been read, and is skipped when no connection was opened.
        if (conn != null) {
            conn.disconnect();
        }

        // try parse the string to a JSON object
        try {
            System.out.println(result.toString());
            // A body that is not a JSON object, or a null result, is only logged. jObj then keeps
            // its earlier value, which is null on an instance's first call.
            jObj = new JSONObject(result.toString());
        } catch (JSONException e) {
            Log.e("JSON Parser", "Error parsing data " + e.toString());
        } catch (Exception e){
            Log.e("Exception", "Error " + e.toString());
        }

        // return JSON Object
        return jObj;
    }
}
