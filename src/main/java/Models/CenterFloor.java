/*
 * Data holder for one floor record. All nine fields are Strings with plain accessors, and
 * getReadadleFloor turns floor_no into display text.
 */
package Models;

public class CenterFloor {

    private String id, floor_no, space_available, rooms, field1, floor_items, business_id, creation_date, creation_user;

    /**
     * Returns "" when floor_no is null. A floor_no that is not an integer makes parseInt throw
     * NumberFormatException to the caller.
     */
    public String getReadadleFloor()
    {
        if(floor_no != null)
        {
            int floor =Integer.parseInt(getFloor_no());


            // Floors below 1 get a "G" prefix with the sign dropped, so "0" shows "G0" and "-2"
            // shows "G2". From 1 upward the stored text is returned unchanged, so "3" shows "3".
            if(floor < 1)
            {
                return "G" + (floor * -1);
            }else
            {
                return floor_no;
            }
        }else
        {
            return "";
        }


    }

    public String getBusiness_id() {
        return business_id;
    }

    public void setBusiness_id(String business_id) {
        this.business_id = business_id;
    }

    public String getCreation_date() {
        return creation_date;
    }

    public void setCreation_date(String creation_date) {
        this.creation_date = creation_date;
    }

    public String getCreation_user() {
        return creation_user;
    }

    public void setCreation_user(String creation_user) {
        this.creation_user = creation_user;
    }

    public String getField1() {
        return field1;
    }

    public void setField1(String field1) {
        this.field1 = field1;
    }

    public String getFloor_items() {
        return floor_items;
    }

    public void setFloor_items(String floor_items) {
        this.floor_items = floor_items;
    }

    public String getFloor_no() {
        return floor_no;
    }

    public void setFloor_no(String floor_no) {
        this.floor_no = floor_no;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRooms() {
        return rooms;
    }

    public void setRooms(String rooms) {
        this.rooms = rooms;
    }

    public String getSpace_available() {
        return space_available;
    }

    public void setSpace_available(String space_available) {
        this.space_available = space_available;
    }
}
