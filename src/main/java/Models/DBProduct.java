package Models;

import java.util.ArrayList;

/**
 * The product being added or edited, sent as the "gson" payload of save_busyproduct.php. Image
 * fields hold paths; otherImages stays null until the first extra image is added.
 */
public class DBProduct {
    private String id, name, description, price, busyId, busyRemoteId, categoryId, userId,
            mainImage, dataOrder;
    private ArrayList<String> otherImages;

    public void addOtherImages(String path) {
        if (otherImages == null) {
            otherImages = new ArrayList<>();
        }
        otherImages.add(path);
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setBusyId(String busyId) {
        this.busyId = busyId;
    }

    public void setBusyRemoteId(String busyRemoteId) {
        this.busyRemoteId = busyRemoteId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getMainImage() {
        return mainImage;
    }

    public void setMainImage(String mainImage) {
        this.mainImage = mainImage;
    }

    public String getDataOrder() {
        return dataOrder;
    }

    public void setDataOrder(String dataOrder) {
        this.dataOrder = dataOrder;
    }

    public ArrayList<String> getOtherImages() {
        return otherImages;
    }
}
