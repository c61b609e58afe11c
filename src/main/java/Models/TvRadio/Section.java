package Models.TvRadio;

/**
 * A section of a programme, with its times and sponsor.
 */
public class Section {
    private String id, name, from_time, to_time, breif_info, sponsor, program_id, creation_user;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFrom_time() {
        return from_time;
    }

    public void setFrom_time(String from_time) {
        this.from_time = from_time;
    }

    public String getTo_time() {
        return to_time;
    }

    public void setTo_time(String to_time) {
        this.to_time = to_time;
    }

    public String getBreif_info() {
        return breif_info;
    }

    public void setBreif_info(String breif_info) {
        this.breif_info = breif_info;
    }

    public String getSponsor() {
        return sponsor;
    }

    public void setSponsor(String sponsor) {
        this.sponsor = sponsor;
    }

    public void setProgram_id(String program_id) {
        this.program_id = program_id;
    }

    public void setCreation_user(String creation_user) {
        this.creation_user = creation_user;
    }
}
