package Models.TvRadio;

import android.graphics.Bitmap;

import java.util.ArrayList;

/**
 * A radio or TV programme. Times are "HH:mm"; running tells that the programme is on air now. The
 * bitmap is the wallpaper loaded on the device and is never written to JSON.
 */
public class RadioTvProgram {
    private String id, name, brief_info, from_time, to_time, business_id, category_id, facebook,
            twitter, instagram, youtube, whatsapp, wallpaper, publish_flag, creation_user;
    private boolean running;
    private ArrayList<Presenter> presenters = new ArrayList<>();
    private Program_days program_days;
    private transient Bitmap bitmap;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBrief_info() {
        return brief_info;
    }

    public void setBrief_info(String brief_info) {
        this.brief_info = brief_info;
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

    public String getBusiness_id() {
        return business_id;
    }

    public void setBusiness_id(String business_id) {
        this.business_id = business_id;
    }

    public String getCategory_id() {
        return category_id;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public void setCreation_user(String creation_user) {
        this.creation_user = creation_user;
    }

    public String getFacebook() {
        return facebook;
    }

    public void setFacebook(String facebook) {
        this.facebook = facebook;
    }

    public String getTwitter() {
        return twitter;
    }

    public void setTwitter(String twitter) {
        this.twitter = twitter;
    }

    public String getInstagram() {
        return instagram;
    }

    public void setInstagram(String instagram) {
        this.instagram = instagram;
    }

    public String getYoutube() {
        return youtube;
    }

    public void setYoutube(String youtube) {
        this.youtube = youtube;
    }

    public String getWhatsapp() {
        return whatsapp;
    }

    public void setWhatsapp(String whatsapp) {
        this.whatsapp = whatsapp;
    }

    public String getWallpaper() {
        return wallpaper;
    }

    public void setWallpaper(String wallpaper) {
        this.wallpaper = wallpaper;
    }

    public String getPublish_flag() {
        return publish_flag;
    }

    public boolean isRunning() {
        return running;
    }

    public ArrayList<Presenter> getPresenters() {
        return presenters;
    }

    public void setPresenters(ArrayList<Presenter> presenters) {
        this.presenters = presenters;
    }

    public Program_days getProgram_days() {
        return program_days;
    }

    public void setProgram_days(Program_days program_days) {
        this.program_days = program_days;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
