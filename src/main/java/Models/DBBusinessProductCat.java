/*
 * Plain holder for five String fields with matching getters and setters. There is no validation,
 * so every field stays null until its setter is called.
 */
package Models;

public class DBBusinessProductCat {
    private String  busyId,  cateName, id, remoteBusyId, categoryId ;

    public String getBusyId() {
        return busyId;
    }

    public void setBusyId(String busyId) {
        this.busyId = busyId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRemoteBusyId() {
        return remoteBusyId;
    }

    public void setRemoteBusyId(String remoteBusyId) {
        this.remoteBusyId = remoteBusyId;
    }

    public String getCateName() {
        return cateName;
    }

    public void setCateName(String cateName) {
        this.cateName = cateName;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }
}
