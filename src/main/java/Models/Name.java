package Models;

/**
 * A name with its meaning. related holds the text of a JSON array of related names.
 */
public class Name {
    private String id, name, meaning, country, spiritual_attachment, related;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getMeaning() {
        return meaning;
    }

    public String getCountry() {
        return country;
    }

    public String getSpiritual_attachment() {
        return spiritual_attachment;
    }

    public String getRelated() {
        return related;
    }
}
