package Models;

import android.graphics.Bitmap;

/**
 * One row of the user's businesses: the business, the user's role on it and its category id.
 */
public class MyBusiness {
    private String id, name, role, cateoryId;
    private transient Bitmap bitmap;

    public MyBusiness(String id, String name, String role, String cateoryId) {
        this.id = id;
        this.name = name;
        this.role = role;
        this.cateoryId = cateoryId;
    }

    public MyBusiness(String id, String name, String role, Bitmap bitmap, String cateoryId) {
        this.id = id;
        this.name = name;
        this.role = role;
        this.bitmap = bitmap;
        this.cateoryId = cateoryId;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getRole() {
        return role;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public String getCateoryId() {
        return cateoryId;
    }
}
