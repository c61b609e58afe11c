/*
 * Serializes a Promotion to JSON with Gson after setting its bitmap to null, so the caller's
 * object is left without a bitmap.
 */
package Helpers;

import Models.Promotion.Promotion;

import com.google.gson.Gson;

public class GsonBitmapRemove {

    public String toJson(Promotion promotion) {

        if(promotion.getImageBitmap()!=null){
            promotion.setImageBitmap(null);
        }
        Gson gson = new Gson();
        return gson.toJson(promotion);
    }
}
