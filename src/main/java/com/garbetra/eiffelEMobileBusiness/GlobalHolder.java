package com.garbetra.eiffelEMobileBusiness;

/**
 * Holds the PickerManager that TempActivity runs; set it before starting TempActivity.
 */
public class GlobalHolder {
    private static final GlobalHolder instance = new GlobalHolder();
    private PickerManager pickerManager;

    public static GlobalHolder getInstance() {
        return instance;
    }

    public PickerManager getPickerManager() {
        return pickerManager;
    }

    public void setPickerManager(PickerManager pickerManager) {
        this.pickerManager = pickerManager;
    }
}
