package Helpers.FileUploader;

import Helpers.AppUtil;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * A multipart/form-data POST written part by part, in the same format as SendFile. finish()
 * closes the body and returns the reply lines.
 */
public class MultipartUtility {
    private static final String LINE_END = "\r\n";
    private final String boundary;
    private final String charset;
    private HttpURLConnection connection;
    private DataOutputStream outputStream;

    public MultipartUtility(String requestURL, String charset) throws IOException {
        this.charset = charset;
        boundary = "*****" + System.currentTimeMillis() + "*****";
        connection = (HttpURLConnection) new URL(requestURL).openConnection();
        connection.setUseCaches(false);
        connection.setDoOutput(true);
        connection.setDoInput(true);
        connection.setRequestMethod("POST");
        connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        outputStream = new DataOutputStream(connection.getOutputStream());
    }

    public void addFormField(String name, String value) throws IOException {
        outputStream.writeBytes("--" + boundary + LINE_END);
        outputStream.writeBytes("Content-Disposition: form-data; name=\"" + name + "\"" + LINE_END);
        outputStream.writeBytes("Content-Type: text/plain; charset=" + charset + LINE_END);
        outputStream.writeBytes(LINE_END);
        outputStream.write(value.getBytes(charset));
        outputStream.writeBytes(LINE_END);
    }

    public void addFilePart(String fieldName, File file) throws IOException {
        outputStream.writeBytes("--" + boundary + LINE_END);
        outputStream.writeBytes("Content-Disposition: form-data; name=\"" + fieldName + "\"; filename=\"" + file.getName() + "\"" + LINE_END);
        outputStream.writeBytes("Content-Type: " + AppUtil.getMimeType(file.getName()) + LINE_END);
        outputStream.writeBytes("Content-Transfer-Encoding: binary" + LINE_END);
        outputStream.writeBytes(LINE_END);
        FileInputStream inputStream = new FileInputStream(file);
        byte[] buffer = new byte[4096];
        int bytesRead;
        while ((bytesRead = inputStream.read(buffer)) != -1) {
            outputStream.write(buffer, 0, bytesRead);
        }
        inputStream.close();
        outputStream.writeBytes(LINE_END);
    }

    public List<String> finish() throws IOException {
        List<String> response = new ArrayList<>();
        outputStream.writeBytes("--" + boundary + "--" + LINE_END);
        outputStream.flush();
        outputStream.close();
        int status = connection.getResponseCode();
        if (status != HttpURLConnection.HTTP_OK) {
            throw new IOException("Server returned status: " + status);
        }
        BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), charset));
        String line;
        while ((line = reader.readLine()) != null) {
            response.add(line);
        }
        reader.close();
        connection.disconnect();
        return response;
    }
}
