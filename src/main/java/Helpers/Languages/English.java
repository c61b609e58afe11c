/*
 * Implements the language interface. getLanguage returns "English", and each of the other seven
 * methods returns null, so callers must handle a null string.
 */
package Helpers.Languages;

public class English implements LangaugeInterface {
    @Override
    public String getLanguage() {
        return "English";
    }

    @Override
    public String categories() {
        return null;
    }

    @Override
    public String radioAndTV() {
        return null;
    }

    @Override
    public String business() {
        return null;
    }

    @Override
    public String namesAndMeanings() {
        return null;
    }

    @Override
    public String businessCenters() {
        return null;
    }

    @Override
    public String recents() {
        return null;
    }

    @Override
    public String favourites() {
        return null;
    }
}
