package Models;

import android.graphics.Bitmap;

/**
 * Reply of get_customerbusiness.php with busy=all: the businesses the user owns and the ones shared
 * with the user under a role.
 */
public class AllUserBusinesses {
    private boolean status;
    private BusinessData response;

    public boolean isStatus() {
        return status;
    }

    public BusinessData getResponse() {
        return response;
    }

    public static class BusinessData {
        private Owns[] owns;
        private Others[] others;

        public Owns[] getOwns() {
            return owns;
        }

        public Others[] getOthers() {
            return others;
        }
    }

    public static class Others {
        private Owns busy;
        private String role;

        public Owns getBusy() {
            return busy;
        }

        public String getRole() {
            return role;
        }
    }

    /**
     * One business, centre or station as the server sends it. The bitmaps are loaded on the device
     * and are never written to JSON.
     */
    public static class Owns {
        private String id, name, slogan, brief_info, tel, mobile, email, website, facebook, twitter,
                instagram, whatsapp, youtube, profile_image, logo, wallpaper, location, biz_category,
                catName, type, frequency, smsline, userPhoneno, editFlag, parent_id, publish_flag;
        private Address address;
        private transient Bitmap profileImageBitmap;
        private transient Bitmap wallpaperBitMap;

        public Owns(String id, String name) {
            this.id = id;
            this.name = name;
        }

        /**
         * Spinners show the business name.
         */
        @Override
        public String toString() {
            return name;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getSlogan() {
            return slogan;
        }

        public void setSlogan(String slogan) {
            this.slogan = slogan;
        }

        public String getBrief_info() {
            return brief_info;
        }

        public void setBrief_info(String brief_info) {
            this.brief_info = brief_info;
        }

        public String getTel() {
            return tel;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getWebsite() {
            return website;
        }

        public void setWebsite(String website) {
            this.website = website;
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

        public String getWhatsapp() {
            return whatsapp;
        }

        public void setWhatsapp(String whatsapp) {
            this.whatsapp = whatsapp;
        }

        public String getYoutube() {
            return youtube;
        }

        public void setYoutube(String youtube) {
            this.youtube = youtube;
        }

        public String getProfile_image() {
            return profile_image;
        }

        public void setProfile_image(String profile_image) {
            this.profile_image = profile_image;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getWallpaper() {
            return wallpaper;
        }

        public void setWallpaper(String wallpaper) {
            this.wallpaper = wallpaper;
        }

        public String getLocation() {
            return location;
        }

        public Address getAddress() {
            return address;
        }

        public void setAddress(Address address) {
            this.address = address;
        }

        public String getBiz_category() {
            return biz_category;
        }

        public void setBiz_category(String biz_category) {
            this.biz_category = biz_category;
        }

        public String getCatName() {
            return catName;
        }

        public String getType() {
            return type;
        }

        public String getFrequency() {
            return frequency;
        }

        public String getSmsline() {
            return smsline;
        }

        public String getUserPhoneno() {
            return userPhoneno;
        }

        public void setUserPhoneno(String userPhoneno) {
            this.userPhoneno = userPhoneno;
        }

        public void setEditFlag(String editFlag) {
            this.editFlag = editFlag;
        }

        public String getParent_id() {
            return parent_id;
        }

        public void setParent_id(String parent_id) {
            this.parent_id = parent_id;
        }

        public String getPublish_flag() {
            return publish_flag;
        }

        public Bitmap getProfileImageBitmap() {
            return profileImageBitmap;
        }

        public void setProfileImageBitmap(Bitmap profileImageBitmap) {
            this.profileImageBitmap = profileImageBitmap;
        }

        public void setWallpaperBitMap(Bitmap wallpaperBitMap) {
            this.wallpaperBitMap = wallpaperBitMap;
        }
    }

    public static class Address {
        private String room, building, plot_no, street, district, city, country;

        public String getRoom() {
            return room;
        }

        public void setRoom(String room) {
            this.room = room;
        }

        public String getBuilding() {
            return building;
        }

        public void setBuilding(String building) {
            this.building = building;
        }

        public String getPlot_no() {
            return plot_no;
        }

        public void setPlot_no(String plot_no) {
            this.plot_no = plot_no;
        }

        public String getStreet() {
            return street;
        }

        public void setStreet(String street) {
            this.street = street;
        }

        public String getDistrict() {
            return district;
        }

        public void setDistrict(String district) {
            this.district = district;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getCountry() {
            return country;
        }

        public void setCountry(String country) {
            this.country = country;
        }
    }
}
