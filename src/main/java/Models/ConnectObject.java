package Models;

/**
 * Another business as the connections list shows it. status is the state of this business's link
 * to it and statusFromOthers the state of its link back ("0" requested, "1" connected, "2" denied,
 * "3" removed).
 */
public class ConnectObject {
    private String id, name, bizCat, profile_image, status, statusFromOthers;
    private boolean connected;

    public String getId() {
        return id;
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

    public String getBizCat() {
        return bizCat;
    }

    public void setBizCat(String bizCat) {
        this.bizCat = bizCat;
    }

    public void setProfile_image(String profile_image) {
        this.profile_image = profile_image;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatusFromOthers() {
        return statusFromOthers;
    }

    public void setStatusFromOthers(String statusFromOthers) {
        this.statusFromOthers = statusFromOthers;
    }

    public boolean isConnected() {
        return connected;
    }

    public void setConnected(boolean connected) {
        this.connected = connected;
    }
}
