package Models;

import android.graphics.Bitmap;

import java.util.ArrayList;

/**
 * Reply of get_products.php: the products of one business, or the recent products.
 */
public class AllProductsResult {
    private boolean status;
    private ArrayList<BusyProduct> response;

    public boolean isStatus() {
        return status;
    }

    public ArrayList<BusyProduct> getResponse() {
        return response;
    }

    /**
     * One product as the server sends it. count is the quantity picked on the device; the bitmap
     * is loaded on the device and never written to JSON.
     */
    public static class BusyProduct {
        private String id, busy_id, name, description, price, main_image;
        private ArrayList<ProductImages> images;
        private int count;
        private transient Bitmap bitmap;

        public String getId() {
            return id;
        }

        public String getBusy_id() {
            return busy_id;
        }

        public String getName() {
            return name;
        }

        public String getDescription() {
            return description;
        }

        public String getPrice() {
            return price;
        }

        public String getMain_image() {
            return main_image;
        }

        public ArrayList<ProductImages> getImages() {
            return images;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public Bitmap getBitmap() {
            return bitmap;
        }

        public void setBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
        }
    }

    public static class ProductImages {
        private String image_path;
        private transient Bitmap image;

        public String getImage_path() {
            return image_path;
        }

        public Bitmap getImage() {
            return image;
        }

        public void setImage(Bitmap image) {
            this.image = image;
        }
    }
}
