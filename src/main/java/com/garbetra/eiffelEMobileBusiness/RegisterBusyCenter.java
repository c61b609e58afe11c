/*
 * Collects a business center's name, contact, social-media, address and type details in a form
 * fragment and hands them on as JSON to the picture step. onCreateView binds the views and puts
 * icons on the contact fields. It then reads the host activity's intent extras, and in an online
 * edit it looks up the business in AppSingleton's list, converts it to a DBBusiness and prefills
 * the form. buttonNextClicked validates the required fields and writes every form value onto that
 * record, or onto a new one. It then starts RegisterBusyCenterPics with the record, action and
 * online flag and finishes the host activity. The dbBusiness field is the state shared between
 * loading and the click.
 */
package com.garbetra.eiffelEMobileBusiness;

import Helpers.AppSingleton;
import Helpers.AppUtil;

import Models.AllUserBusinesses;
import Models.DBBusiness;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.Gson;
import com.joanzapata.iconify.IconDrawable;
import com.joanzapata.iconify.fonts.FontAwesomeIcons;

import java.util.List;

/**
 * The fragment reads its inputs from getActivity().getIntent(), not from fragment arguments, so
 * the host activity must be started with the "action", "online", "item" and "busyID" extras.
 */
public class RegisterBusyCenter extends Fragment {
    Typeface font;
    private TextInputEditText editBusyName;
    private TextInputEditText editTextMobile;
    private TextInputEditText editTextEmail;
    private TextInputEditText editTextTel;
    private TextInputEditText editTextFacenook;
    private TextInputEditText editTextWhatsapp;
    private TextInputEditText editTextWebsite;
    private TextInputEditText editTextTwitter;
    private TextInputEditText editTextInstagram;
    private TextInputEditText editTextYoutube;
    private TextInputEditText editTextDescpn;
    private TextInputEditText editTextSlogan;
    private TextInputEditText editTextStreet;
    private TextInputEditText editPlotno;
    private TextInputEditText editTextCity;
    private TextInputEditText editTextDistrict;
    private Spinner spinnerCountry;
    private Spinner spinnerCenterType;
    /**
     * Record being edited. It is set only when an online edit finds a matching business; otherwise
     * it stays null until buttonNextClicked creates one.
     */
    private DBBusiness dbBusiness;

    private Button buttonNext1;
    private String action;
    /**
     * Copied from the "online" extra, default false, and forwarded unchanged to the next screen.
     */
    private boolean fromOnline = false;
    /**
     * Taken from the "item" extra; loadUIData prefills the form only when it equals
     * "businessCenters", ignoring case.
     */
    private String itemEdit;
    private String remoteId;

    /**
     * Id of the business being edited, read from "busyID" only for action_edit. buttonNextClicked
     * stamps it on the record as both id and remote id.
     */
    private String busyId;

    public RegisterBusyCenter() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        View rootView = inflater.inflate(R.layout.fragment_register_busy_center, container, false);


        font = AppUtil.createFont(getActivity());
        editTextMobile = (TextInputEditText) rootView.findViewById(R.id.editTextMobile);
        editTextEmail = (TextInputEditText) rootView.findViewById(R.id.editTextEmail);
        editTextTel = (TextInputEditText) rootView.findViewById(R.id.editTextTel);
        editTextFacenook = (TextInputEditText) rootView.findViewById(R.id.editTextFacenook);
        editTextWhatsapp = (TextInputEditText) rootView.findViewById(R.id.editTextWhatsapp);
        editTextWebsite = (TextInputEditText) rootView.findViewById(R.id.editTextWebsite);
        editTextTwitter = (TextInputEditText) rootView.findViewById(R.id.editTextTwitter);
        editTextInstagram = (TextInputEditText) rootView.findViewById(R.id.editTextInstagram);
        editBusyName = (TextInputEditText) rootView.findViewById(R.id.editBusyName);


        editTextDistrict = (TextInputEditText) rootView.findViewById(R.id.editTextDistrict);
        editPlotno = (TextInputEditText) rootView.findViewById(R.id.editPlotno);
        editTextStreet = (TextInputEditText) rootView.findViewById(R.id.editTextStreet);
        editTextCity = (TextInputEditText) rootView.findViewById(R.id.editTextCity);

        editTextYoutube = (TextInputEditText) rootView.findViewById(R.id.editTextYoutube);
        editTextDescpn = (TextInputEditText) rootView.findViewById(R.id.editTextDescpn);
        editTextSlogan = (TextInputEditText) rootView.findViewById(R.id.editTextSlogan);

        spinnerCenterType = (Spinner) rootView.findViewById(R.id.spinnerCenterType);
        spinnerCountry = (Spinner) rootView.findViewById(R.id.spinnerCountry);

        buttonNext1 = (Button) rootView.findViewById(R.id.buttonNext1);

        buttonNext1.setTypeface(font);
        // Each contact and social field gets a leading icon drawable sized for the action bar and
        // tinted with colorText; the other three drawable slots stay empty.
        editTextEmail.setCompoundDrawables(new IconDrawable(getContext(),
                FontAwesomeIcons.fa_envelope).actionBarSize()
                .colorRes(R.color.colorText), null, null, null);

        editTextMobile.setCompoundDrawables(new IconDrawable(getContext(),
                FontAwesomeIcons.fa_mobile_phone).actionBarSize()
                .colorRes(R.color.colorText), null, null, null);

        editTextTel.setCompoundDrawables(new IconDrawable(getContext(),
                FontAwesomeIcons.fa_phone).actionBarSize()
                .colorRes(R.color.colorText), null, null, null);

        editTextFacenook.setCompoundDrawables(new IconDrawable(getContext(),
                FontAwesomeIcons.fa_facebook).actionBarSize()
                .colorRes(R.color.colorText), null, null, null);

        editTextWhatsapp.setCompoundDrawables(new IconDrawable(getContext(),
                FontAwesomeIcons.fa_whatsapp).actionBarSize()
                .colorRes(R.color.colorText), null, null, null);

        editTextWebsite.setCompoundDrawables(new IconDrawable(getContext(),
                FontAwesomeIcons.fa_globe).actionBarSize()
                .colorRes(R.color.colorText), null, null, null);

        editTextTwitter.setCompoundDrawables(new IconDrawable(getContext(),
                FontAwesomeIcons.fa_twitter).actionBarSize()
                .colorRes(R.color.colorText), null, null, null);

        editTextInstagram.setCompoundDrawables(new IconDrawable(getContext(),
                FontAwesomeIcons.fa_instagram).actionBarSize()
                .colorRes(R.color.colorText), null, null, null);

        editTextYoutube.setCompoundDrawables(new IconDrawable(getContext(),
                FontAwesomeIcons.fa_youtube).actionBarSize()
                .colorRes(R.color.colorText), null, null, null);


        // action is dereferenced below without a null check, so the "action" extra must be
        // present.
        Intent intent = getActivity().getIntent();
        action = intent.getStringExtra("action");
        fromOnline = intent.getBooleanExtra("online", false);
        itemEdit = intent.getStringExtra("item");
        remoteId = intent.getStringExtra("busyID");


        buttonNext1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                buttonNextClicked(view);
            }
        });


        System.out.println("Action =" + action);
        // Only an edit reads busyID into busyId. With the online flag off no record is loaded, so
        // the form starts empty.
        if (action.equalsIgnoreCase("action_edit")) {
            busyId = intent.getStringExtra("busyID");
            System.out.println("Action = Edit ");

            if (fromOnline) {
                System.out.println("Online = Edit ");
                remoteId = busyId;
                //Find the business among the user's loaded businesses
                List<AllUserBusinesses.Owns> businessesList = AppSingleton.getInstance().getBusyList();
                // The loop has no break, so if several entries share the id (compared ignoring
                // case) the last one wins. With no match, dbBusiness stays null and nothing is
                // prefilled.
                for (AllUserBusinesses.Owns owns : businessesList) {
                    System.out.println("Comare : " + owns.getId() + " Have :" + busyId);
                    if (owns.getId().equalsIgnoreCase(busyId)) {
                        // AppUtil.createDBBusiness turns the loaded entry into a DBBusiness, given
                        // the entry, the action and the activity.
                        dbBusiness = AppUtil.createDBBusiness(owns, action, getActivity());
                    }

                }
                if (dbBusiness != null) {
                    System.out.println("Busy NOt NUll Loading It: " + new Gson().toJson(dbBusiness));
                    loadUIData(dbBusiness);
                } else {
                    System.out.println("IS Buys null");
                }

            } else {
                System.out.println("Not from Online and have no DB = Edit ");


            }


        } else {
            System.out.println("Normal Input = No Edit ");
        }// end if check for edit


        return rootView;
    }

    /**
     * Reads every field first and then validates. The && chain stops at the first failing
     * AppUtil.isValid call, so checks run in the order name, mobile, city, district, street, and
     * nothing after a failure is checked. Spinners are read with getSelectedItem().toString(), so
     * each needs an adapter with at least one item.
     */
    public void buttonNextClicked(View view) {
        String name = editBusyName.getText().toString();
        String breifInfo = editTextDescpn.getText().toString();
        String slogan = editTextSlogan.getText().toString();
        String mobile = editTextMobile.getText().toString();
        String email = editTextEmail.getText().toString();
        String tel = editTextTel.getText().toString();
        String facenbook = editTextFacenook.getText().toString();
        String instagram = editTextInstagram.getText().toString();
        String twitter = editTextTwitter.getText().toString();
        String whatsapp = editTextWhatsapp.getText().toString();
        String website = editTextWebsite.getText().toString();
        String city = editTextCity.getText().toString();
        String district = editTextDistrict.getText().toString();
        String street = editTextStreet.getText().toString();
        String country = spinnerCountry.getSelectedItem().toString();
        String buzzCenterType = spinnerCenterType.getSelectedItem().toString();
        String plotno = editPlotno.getText().toString();

        if (AppUtil.isValid(getActivity(), name, "Name", 3) &&
                AppUtil.isValid(getActivity(), mobile, "Mobile", 3) &&
                AppUtil.isValid(getActivity(), city, "City", 3) &&
                AppUtil.isValid(getActivity(), district, "District", 2) &&
                AppUtil.isValid(getActivity(), street, "Street", 2)) {

            // An add, or an edit with no loaded record, creates a fresh record. Otherwise an edit
            // writes onto the record loaded in onCreateView and keeps whatever fields this form
            // does not overwrite.
            if (action.equalsIgnoreCase("action_add") || dbBusiness == null) {
                dbBusiness = new DBBusiness();
            }

            dbBusiness.setTel(tel);
            dbBusiness.setStreet(street);
            dbBusiness.setName(name);
            dbBusiness.setWebsite(website);
            dbBusiness.setWhatsapp(whatsapp);
            dbBusiness.setFacebook(facenbook);
            dbBusiness.setDistrict(district);
            dbBusiness.setCountry(country);
            dbBusiness.setBusinessCenterType(buzzCenterType);
            dbBusiness.setPlotno(plotno);
            dbBusiness.setTwitter(twitter);
            dbBusiness.setInstagram(instagram);
            dbBusiness.setEmail(email);
            dbBusiness.setMobile(mobile);
            dbBusiness.setCity(city);
            // The category id is fixed whatever center type is chosen in spinnerCenterType; the
            // chosen type goes into businessCenterType instead.
            dbBusiness.setCategoryId("43");// For business Center
            dbBusiness.setSlogan(slogan);
            dbBusiness.setBreifInfo(breifInfo);
            dbBusiness.setYoutube(editTextYoutube.getText().toString());

            //Start next Activity
            Intent intent = new Intent(getActivity(), RegisterBusyCenterPics.class);
            // In an edit, busyId becomes the record's id and remote id and is also sent as the
            // busyID extra, which RegisterBusyCenterPics reads. editFlag is the string "true", not
            // a boolean.
            if (action.equalsIgnoreCase("action_edit")) {
                dbBusiness.setId(busyId);
                dbBusiness.setEditFlag("true");
                dbBusiness.setRemoteId(busyId);

                intent.putExtra("busyID", busyId);
            }
            // The record travels as Gson JSON in the "data" extra and is parsed back into
            // DBBusiness on the other side.
            String jsonBusiness = new Gson().toJson(dbBusiness);
            Log.d("MSG", "Sending: " + jsonBusiness);
            intent.putExtra("online", fromOnline);
            intent.putExtra("action", action);
            intent.putExtra("data", jsonBusiness);
            startActivity(intent);
            // Finishing the host activity removes this form from the back stack, so leaving the
            // picture screen does not come back here.
            getActivity().finish();
        }


    }//end Next Clicked

    //Loading UI Data
    private void loadUIData(DBBusiness dbBusiness) {
        // Prefilling needs both a loaded record and the "businessCenters" item. Any other item
        // value leaves the fields blank, yet dbBusiness is still kept and reused on Next.
        // spinnerCenterType is not set here and keeps its initial selection.
        if (itemEdit != null && itemEdit.equalsIgnoreCase("businessCenters")) {
            editTextDescpn.setText(dbBusiness.getBreifInfo());
            editTextSlogan.setText(dbBusiness.getSlogan());
            editBusyName.setText(dbBusiness.getName());

            editTextEmail.setText(dbBusiness.getEmail());
            editTextMobile.setText(dbBusiness.getMobile());
            editTextTel.setText(dbBusiness.getTel());
            editTextFacenook.setText(dbBusiness.getFacebook());
            editTextWhatsapp.setText(dbBusiness.getWhatsapp());
            editTextWebsite.setText(dbBusiness.getWebsite());
            editTextTwitter.setText(dbBusiness.getTwitter());
            editTextInstagram.setText(dbBusiness.getInstagram());
            editTextYoutube.setText(dbBusiness.getYoutube());

            editTextDistrict.setText(dbBusiness.getDistrict());
            editPlotno.setText(dbBusiness.getPlotno());
            editTextStreet.setText(dbBusiness.getStreet());
            editTextCity.setText(dbBusiness.getCity());
            editTextYoutube.setText(dbBusiness.getYoutube());
            // A country the list lacks leaves the first one, as before.
            spinnerCountry.setSelection(Math.max(0, ((ArrayAdapter<String>) spinnerCountry.getAdapter()).getPosition(dbBusiness.getCountry())));
        }

    }
}
