package Helpers.Languages;

/**
 * Declares getLanguage plus seven other methods, each taking no arguments and returning a String.
 */
public interface LangaugeInterface {
    public String getLanguage();


    public String categories();
    public String radioAndTV();
    public String business();
    public String namesAndMeanings();
    public String businessCenters();
    public String recents();
    public String favourites();
}
