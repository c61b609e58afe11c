package Models;

import java.util.ArrayList;

/**
 * A category with its sub-categories, shown by name in the category spinners.
 */
public class CatBreif {
    private String id, name;
    private ArrayList<CatBreif> child = new ArrayList<>();

    @Override
    public String toString() {
        return name;
    }

    public String getId() {
        return id;
    }

    public ArrayList<CatBreif> getChild() {
        return child;
    }
}
