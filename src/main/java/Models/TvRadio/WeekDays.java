package Models.TvRadio;

/**
 * A day of the week: its name and the short form the server uses ("sun", "mon", ...).
 */
public class WeekDays {
    private String name, shortRef;

    public WeekDays(String name, String shortRef) {
        this.name = name;
        this.shortRef = shortRef;
    }

    public String getName() {
        return name;
    }

    public String getShortRef() {
        return shortRef;
    }
}
