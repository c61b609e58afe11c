package Models;

public class Customer {
    private String name, phone_no;

    public String getName() {
        return name;
    }

    public String getPhone_no() {
        return phone_no;
    }
}
