package Models.Promotion;

import android.graphics.Bitmap;

import java.util.ArrayList;

/**
 * A business promotion. image_path is the main image and other_images the extra image paths;
 * dates are yyyy-MM-dd. The bitmaps are loaded on the device and never written to JSON.
 */
public class Promotion {
    private String id, business_id, business_cat, title, description, start_date, expiry_date,
            home_request, section, image_path, creation_user;
    private ArrayList<String> other_images = new ArrayList<>();
    private transient Bitmap imageBitmap;
    private transient ArrayList<Bitmap> otherImagesBitmaps = new ArrayList<>();

    public void addToOtherImages(String path) {
        other_images.add(path);
    }

    /**
     * Removes the extra image at this position of other_images; a position past the end is
     * ignored.
     */
    public void removeImage(Integer index) {
        if (index < other_images.size()) {
            other_images.remove(index.intValue());
        }
    }

    public void addToOtherImagesBitmaps(Bitmap bitmap) {
        otherImagesBitmaps.add(bitmap);
    }

    public String getId() {
        return id;
    }

    public String getBusiness_id() {
        return business_id;
    }

    public void setBusiness_id(String business_id) {
        this.business_id = business_id;
    }

    public void setBusiness_cat(String business_cat) {
        this.business_cat = business_cat;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getStart_date() {
        return start_date;
    }

    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }

    public String getExpiry_date() {
        return expiry_date;
    }

    public void setExpiry_date(String expiry_date) {
        this.expiry_date = expiry_date;
    }

    public String getHome_request() {
        return home_request;
    }

    public void setHome_request(String home_request) {
        this.home_request = home_request;
    }

    public String getSection() {
        return section;
    }

    public void setSection(String section) {
        this.section = section;
    }

    public void setCreation_user(String creation_user) {
        this.creation_user = creation_user;
    }

    public String getImage_path() {
        return image_path;
    }

    public void setImage_path(String image_path) {
        this.image_path = image_path;
    }

    public ArrayList<String> getOther_images() {
        return other_images;
    }

    public Bitmap getImageBitmap() {
        return imageBitmap;
    }

    public void setImageBitmap(Bitmap imageBitmap) {
        this.imageBitmap = imageBitmap;
    }
}
