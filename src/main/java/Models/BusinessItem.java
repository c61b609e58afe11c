package Models;

import android.graphics.Bitmap;

/**
 * Mutable data holder for one business entry. It has an int id, two Bitmap fields and ten String
 * fields, all with plain getters and setters and no validation or copying. The three constructors
 * set none, four or five fields. Every field not given to a constructor stays null, and id stays 0
 * until set.
 */
public class BusinessItem {
    private int id;
    private String name;
    private String location;
    private String contact;
    /**
     * Holds the decoded image in memory. It is separate from the String field profile_pic, and
     * neither field is derived from the other here.
     */
    private Bitmap imageBitMap;
    /**
     * Decoded wallpaper image, kept apart from the String field wallpaper, which setters alone
     * fill.
     */
    private Bitmap wallPaperImage;
    private String profile_pic;
    private String wallpaper;
    private String email;
    private String contact_no2;
    private String slogan;
    private String breifInfo;

    public String getSlogan() {
        return slogan;
    }

    public void setSlogan(String slogan) {
        this.slogan = slogan;
    }

    public String getBreifInfo() {
        return breifInfo;
    }

    public void setBreifInfo(String breifInfo) {
        this.breifInfo = breifInfo;
    }

    public BusinessItem() {
    }

    /**
     * Leaves both Bitmaps and every other String field null.
     */
    public BusinessItem(int id, String name, String location, String contact) {
        this.id = id;
        this.name = name;
        this.location = location;
        this.contact = contact;
    }

    /**
     * Same as the four-argument constructor, but also stores the given Bitmap. The stored
     * reference is the caller's own object, not a copy.
     */
    public BusinessItem(int id, String name, String location, String contact, Bitmap imageBitMap) {
        this.id = id;
        this.name = name;
        this.location = location;
        this.contact = contact;
        this.imageBitMap = imageBitMap;


    }

    public Bitmap getWallPaperImage() {
        return wallPaperImage;
    }

    public void setWallPaperImage(Bitmap wallPaperImage) {
        this.wallPaperImage = wallPaperImage;
    }

    public String getProfile_pic() {
        return profile_pic;
    }

    public void setProfile_pic(String profile_pic) {
        this.profile_pic = profile_pic;
    }

    public String getWallpaper() {
        return wallpaper;
    }

    public void setWallpaper(String wallpaper) {
        this.wallpaper = wallpaper;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getContact_no2() {
        return contact_no2;
    }

    public void setContact_no2(String contact_no2) {
        this.contact_no2 = contact_no2;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public Bitmap getImageBitMap() {
        return imageBitMap;
    }

    public void setImageBitMap(Bitmap imageBitMap) {
        this.imageBitMap = imageBitMap;
    }
}
