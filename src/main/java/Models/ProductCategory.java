package Models;

/**
 * A category as get_categories.php sends it; field1 is its FontAwesome icon name.
 */
public class ProductCategory {
    private String id, name, field1;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getField1() {
        return field1;
    }
}
