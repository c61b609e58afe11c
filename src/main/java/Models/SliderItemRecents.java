package Models;

import android.graphics.Bitmap;

/**
 * One slide of the recent promotions: type is "product" or "busy_center".
 */
public class SliderItemRecents {
    private String id, name, imageurl, type;
    private transient Bitmap bitmap;

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setImageurl(String imageurl) {
        this.imageurl = imageurl;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
