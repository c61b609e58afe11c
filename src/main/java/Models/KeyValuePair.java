package Models;

/**
 * A key with the text shown for it, and optionally an id and a status. Lists and spinners show
 * value.
 */
public class KeyValuePair {
    private String key;
    private String value;
    private String id;
    private String status;

    public KeyValuePair(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public KeyValuePair(String key, String value, String id) {
        this.key = key;
        this.value = value;
        this.id = id;
    }

    @Override
    public String toString() {
        return value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public String getId() {
        return id;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
