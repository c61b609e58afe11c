package Models.TvRadio;

import java.util.ArrayList;

/**
 * Reply of get_programs.php.
 */
public class RadioTVProgramResult {
    private boolean status;
    private ArrayList<RadioTvProgram> response;

    public boolean isStatus() {
        return status;
    }

    public ArrayList<RadioTvProgram> getResponse() {
        return response;
    }
}
