/*
 * Uploads a list of files plus optional text fields as one multipart request through
 * MultipartUtility with UTF-8. It returns the reply lines joined without separators, or null if
 * anything throws.
 */
package Helpers.FileUploader;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class UploadMain {
    public static String uploadFile(ArrayList<String> filePathList, String requestURL, HashMap<String,String> postParmeters) {
        File[] uploadFile = new File[filePathList.size()];

        for(int x = 0; x < filePathList.size(); x++)
        {
            // File objects are built for every path up front. The second loop then adds them in
            // list order under the shared field name "image_doc[]".
            uploadFile[x] = new File(filePathList.get(x));
        }
        String charset = "UTF-8";

        try {
            MultipartUtility multipart = new MultipartUtility(requestURL, charset);

            for(int y = 0; y < filePathList.size(); y++)
            {
                multipart.addFilePart("image_doc[]", uploadFile[y]);
            }

            // A null parameter map is allowed and simply adds no text fields.
            if(postParmeters != null)
            {
                String[] paramsList = (String[])postParmeters.keySet().toArray(new String[0]);
                for(String key: paramsList)
                {
                    multipart.addFormField(key, postParmeters.get(key));
                }
            }

            List<String> response = multipart.finish();

            System.out.println("SERVER REPLIED:");
            String textVersion = "";
            // Each reply line is printed and appended with no separator, so lines "a" and "b" give
            // "ab".
            for (String line : response) {
                System.out.println(line);
                textVersion += line;

            }

            if(textVersion != null)
            {
                return textVersion;
            }
        } catch (Exception e) {
            e.printStackTrace();

        }


        return null;
    }
}
