package Models;

/**
 * One item the customer has marked as a favourite. item_type is "Businesses", "BusinessCenter",
 * "TVRadio", "TVRadio_Program" or "Names"; status is 1 while favoured and 0 once removed.
 */
public class CustomerFavours {
    private String id, item_id, item_type;
    private int status;

    public String getId() {
        return id;
    }

    public String getItem_id() {
        return item_id;
    }

    public void setItem_id(String item_id) {
        this.item_id = item_id;
    }

    public String getItem_type() {
        return item_type;
    }

    public void setItem_type(String item_type) {
        this.item_type = item_type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
