package Models;

import android.graphics.Bitmap;

/**
 * One row of a product list or of the cart. Programme and section lists reuse it with their own
 * texts in price and description. The cart is kept as Gson JSON, so the bitmap is never written.
 */
public class ProductItem {
    private int id;
    private String name;
    private String price;
    private String description;
    private int count;
    private String imageUrl;
    private boolean isdynamicLoading;
    private boolean running;
    private String deliveryStatus;
    private String contact;
    private transient Bitmap imageBitMap;

    public ProductItem(int id, String name, String price, String description) {
        this.id = id;
        this.name = name;
        this.price = price;
        this.description = description;
    }

    public ProductItem(int id, String name, String price, String description, Bitmap imageBitMap) {
        this.id = id;
        this.name = name;
        this.price = price;
        this.description = description;
        this.imageBitMap = imageBitMap;
    }

    /**
     * The number at the end of price: "UGX 5,000" and "5000.0" both give 5000.0. Text that holds no
     * number gives 0.
     */
    public double getPriceAsdouble() {
        if (price == null) {
            return 0;
        }
        String[] parts = price.trim().split(" ");
        try {
            return Double.parseDouble(parts[parts.length - 1].replace(",", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getDescription() {
        return description;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public boolean isIsdynamicLoading() {
        return isdynamicLoading;
    }

    public void setIsdynamicLoading(boolean isdynamicLoading) {
        this.isdynamicLoading = isdynamicLoading;
    }

    public boolean isRunning() {
        return running;
    }

    public void setRunning(boolean running) {
        this.running = running;
    }

    public String getDeliveryStatus() {
        return deliveryStatus;
    }

    public void setDeliveryStatus(String deliveryStatus) {
        this.deliveryStatus = deliveryStatus;
    }

    public String getContact() {
        return contact;
    }

    public Bitmap getImageBitMap() {
        return imageBitMap;
    }

    public void setImageBitMap(Bitmap imageBitMap) {
        this.imageBitMap = imageBitMap;
    }
}
