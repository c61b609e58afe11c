package Helpers;

import Helpers.FileUploader.SendFile;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Posts fields with one image: a multipart request when the file exists, else the fields alone.
 * Returns the reply text, or null on failure.
 */
public class JSONParserSendImage {

    public String postWithParams(String url, HashMap<String, Object> params, String absFilePath) {
        HashMap<String, String> fields = new HashMap<>();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            fields.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        if (absFilePath != null && new File(absFilePath).exists()) {
            ArrayList<String> files = new ArrayList<>();
            files.add(absFilePath);
            return SendFile.multipartRequest(url, fields, files);
        }
        JSONObject json = new JSONParser().makeHttpRequest(url, "POST", fields);
        return (json != null) ? json.toString() : null;
    }
}
