/*
 * Shows the first step of the business registration form, fills it in when an existing business is
 * being edited, and passes the entered data on to the second step. onCreateView reads the host
 * activity's intent ("action", "online" and "parent", plus "busyID" and "item" for edits) and
 * binds the input fields. For an edit it loads a DBBusiness either from the business list held in
 * AppSingleton (online) or from the local DBhelper. When Next is pressed, clickNext checks the
 * name, description and mobile, builds a new DBBusiness, writes the same values into the matched
 * online record if there is one, stores the results in AppSingleton and starts
 * Register_business_step2. The two methods share state only through fields set in onCreateView:
 * action, fromOnline, busyId, itemEdit, parent_id and currentBusiness.
 */
package com.garbetra.eiffelEMobileBusiness;

import Helpers.AppSingleton;
import Helpers.AppUtil;
import Helpers.DBhelper;

import Models.AllUserBusinesses;
import Models.DBBusiness;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.Gson;
import com.joanzapata.iconify.IconDrawable;
import com.joanzapata.iconify.fonts.FontAwesomeIcons;

public class RegisterBusiness extends Fragment {



    private DBhelper dBhelper;
    private TextInputEditText editBusyName;
    private TextInputEditText editTextDescpn;
    private TextInputEditText editTextSlogan;
    private TextInputEditText editTextEmail;
    private TextInputEditText editTextMobile;
    private TextInputEditText editTextTel;
    private TextInputEditText editTextFacenook;
    private TextInputEditText editTextWebsite;
    private TextInputEditText editTextTwitter;
    private TextInputEditText editTextInstagram;
    private TextInputEditText editTextWhatsapp;
    private TextInputEditText editTextYoutube;

    /**
     * Id of the business being edited, read from the "busyID" extra only when the action is
     * "action_edit", so it stays null in add mode.
     */
    private String busyId;
    /**
     * Set equal to busyId for online edits only.
     */
    private String remoteId;
    private String action;
    /**
     * Read from the "online" extra, defaulting to false. It decides whether edit data comes from
     * the in-memory list or the local database, and it is forwarded unchanged to step two.
     */
    private boolean fromOnline;

    /**
     * The online record whose id matched busyId. It is non-null only after an online edit found a
     * match, and only then does clickNext write the edited values back into it.
     */
    private AllUserBusinesses.Owns currentBusiness = null;

    private Button buttonNext1;
    /**
     * Holds the "item" extra. loadUIData fills the form only when this equals "Businesses",
     * ignoring case.
     */
    private String itemEdit = null;
    /**
     * Stays null unless the intent carries a "parent" extra. clickNext copies it into both records
     * only when it is set.
     */
    private String parent_id = null;
    Typeface font;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View view = inflater.inflate(R.layout.activity_register_business, container, false);

        font = AppUtil.createFont(getActivity());

        dBhelper = new DBhelper(getActivity());

        System.out.println("Loading This ***** ");

        // The arguments come from the host activity's intent, not from fragment arguments, so the
        // form's mode depends entirely on how that activity was launched.
        Intent intent = getActivity().getIntent();

        action = intent.getStringExtra("action");

        fromOnline = intent.getBooleanExtra("online", false);



        if (intent.hasExtra("parent")){
            parent_id = intent.getStringExtra("parent");
        }


        editTextDescpn = (TextInputEditText) view.findViewById(R.id.editTextDescpn);
        editTextSlogan = (TextInputEditText) view.findViewById(R.id.editTextSlogan);
        editBusyName = (TextInputEditText) view.findViewById(R.id.editBusyName);
        editTextEmail = (TextInputEditText) view.findViewById(R.id.editTextEmail);
        editTextMobile = (TextInputEditText) view.findViewById(R.id.editTextMobile);
        editTextTel = (TextInputEditText) view.findViewById(R.id.editTextTel);
        editTextFacenook = (TextInputEditText) view.findViewById(R.id.editTextFacenook);
        editTextWhatsapp = (TextInputEditText) view.findViewById(R.id.editTextWhatsapp);
        editTextWebsite = (TextInputEditText) view.findViewById(R.id.editTextWebsite);
        editTextTwitter = (TextInputEditText) view.findViewById(R.id.editTextTwitter);
        editTextInstagram = (TextInputEditText) view.findViewById(R.id.editTextInstagram);
        editTextYoutube = (TextInputEditText) view.findViewById(R.id.editTextYoutube);
        buttonNext1 = (Button) view.findViewById(R.id.buttonNext1);

        // Each contact and social field gets a leading FontAwesome icon tinted with colorText. The
        // name, description and slogan fields get none.
        editTextEmail.setCompoundDrawables(new IconDrawable(getContext(), FontAwesomeIcons.fa_envelope).actionBarSize().colorRes(R.color.colorText), null, null, null);
        editTextMobile.setCompoundDrawables(new IconDrawable(getContext(), FontAwesomeIcons.fa_mobile_phone).actionBarSize().colorRes(R.color.colorText), null, null, null);
        editTextTel.setCompoundDrawables(new IconDrawable(getContext(), FontAwesomeIcons.fa_phone).actionBarSize().colorRes(R.color.colorText), null, null, null);
        editTextFacenook.setCompoundDrawables(new IconDrawable(getContext(), FontAwesomeIcons.fa_facebook).actionBarSize().colorRes(R.color.colorText), null, null, null);
        editTextWhatsapp.setCompoundDrawables(new IconDrawable(getContext(), FontAwesomeIcons.fa_whatsapp).actionBarSize().colorRes(R.color.colorText), null, null, null);
        editTextWebsite.setCompoundDrawables(new IconDrawable(getContext(), FontAwesomeIcons.fa_globe).actionBarSize().colorRes(R.color.colorText), null, null, null);
        editTextTwitter.setCompoundDrawables(new IconDrawable(getContext(), FontAwesomeIcons.fa_twitter).actionBarSize().colorRes(R.color.colorText), null, null, null);
        editTextInstagram.setCompoundDrawables(new IconDrawable(getContext(), FontAwesomeIcons.fa_instagram).actionBarSize().colorRes(R.color.colorText), null, null, null);
        buttonNext1.setTypeface(font);
        editTextYoutube.setCompoundDrawables(new IconDrawable(getContext(), FontAwesomeIcons.fa_youtube).actionBarSize().colorRes(R.color.colorText), null, null, null);

        System.out.println(font);
        System.out.println("Printing Font");




        // The button only delegates to clickNext, which also takes the clicked View.
        buttonNext1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickNext(v);
            }
        });

        System.out.println("Action ="+action);

        // Only "action_edit" (ignoring case) preloads data. Any other action leaves every field
        // empty.
        if (action.equalsIgnoreCase("action_edit")) {

            busyId = intent.getStringExtra("busyID");
            itemEdit = intent.getStringExtra("item");
            System.out.println("Action = Edit ");

            DBBusiness busys = null;


            if (fromOnline) {
                System.out.println("Online = Edit ");
                remoteId = busyId;

                // Linear scan with no break, comparing ids ignoring case. If two entries share the
                // id, the later one wins for both busys and currentBusiness. For example, ids "12"
                // then "12" select the second entry.
                for( AllUserBusinesses.Owns b : AppSingleton.getInstance().getBusyList()){

                    System.out.println("Comare : "+b.getId()+" Have :"+busyId);

                    if(b.getId().equalsIgnoreCase(busyId)){
                        busys = AppUtil.createDBBusiness(b, action, getActivity());
                        currentBusiness = b;
                    }

                }

                // When nothing matched, the form stays empty and currentBusiness stays null, so
                // clickNext later updates no online record.
                if (busys != null){


                    System.out.println(new Gson().toJson(busys));

                        System.out.print("Calling Loading UI:");
                        loadUIData(busys);

                }else{
                    System.out.println("IS Buys null");
                }



            } else {
                System.out.println("Pther = Edit ");
                // An offline edit reads the local row by the same id. currentBusiness is never set
                // on this path.
                busys = dBhelper.getBusinessDetails(busyId);
                loadUIData(busys);
            }
        }else{
            System.out.println("Notrma Input = Edit ");
        }

        return view;
    }

    /**
     * Copies each DBBusiness field into its text box, but only inside the "Businesses" branch.
     * That branch is the only place busys is dereferenced, so other items leave the form
     * untouched.
     */
    private void loadUIData(DBBusiness busys) {
        System.out.print(" Loading UI:");
        if(itemEdit != null){

            System.out.print(" Loading UI: itemEdit Not Null");

            if(itemEdit.equalsIgnoreCase("Businesses")){
                System.out.print("itemEdit : "+"itemEdit.equalsIgnoreCase(AppConstants.ITEM_BUSINESS) true");
                editTextDescpn.setText(busys.getBreifInfo());
                editTextSlogan.setText(busys.getSlogan());
                editBusyName.setText(busys.getName());
                editTextEmail.setText(busys.getEmail());
                editTextMobile.setText(busys.getMobile());
                editTextTel.setText(busys.getTel());
                editTextFacenook.setText(busys.getFacebook());
                editTextWhatsapp.setText(busys.getWhatsapp());
                editTextWebsite.setText(busys.getWebsite());
                editTextTwitter.setText(busys.getTwitter());
                editTextInstagram.setText(busys.getInstagram());
                editTextYoutube.setText(busys.getYoutube());
            }else{
                System.out.print("itemEdit : "+"itemEdit.equalsIgnoreCase(AppConstants.ITEM_BUSINESS) false");
            }
        }else{
            System.out.print(" Loading UI: itemEdit "+" Null");
        }
    }

    /**
     * Reads every field as plain text, validates, builds the record for the next step and launches
     * it. Validation returns before anything is built or stored.
     */
    public void clickNext(View view){

        System.out.println("Next **  ");

        SharedPreferences sharedPreferences = AppUtil.getSharedPref(getActivity());
        // Owner's phone number from the shared preferences key "phone_mo". It is the empty string
        // when that key is not stored, and it goes into both records.
        String phoneNo = sharedPreferences.getString("phone_mo" , "");
        String name = editBusyName.getText().toString();
        String description = editTextDescpn.getText().toString();
        String slogan = editTextSlogan.getText().toString();
        String email = editTextEmail.getText().toString();
        String tel = editTextTel.getText().toString();
        String mobile = editTextMobile.getText().toString();
        String facebook = editTextFacenook.getText().toString();
        String instagram = editTextInstagram.getText().toString();
        String twitter = editTextTwitter.getText().toString();
        String iWebsite = editTextWebsite.getText().toString();
        String whatsapp = editTextWhatsapp.getText().toString();

        // Only name, description and mobile are checked, in that order. The first call that
        // returns false ends the click, so later fields are not checked for that press.
        if(!AppUtil.isValid(getActivity(), name, "Name", 2))
            return;

        if(!AppUtil.isValid(getActivity(), description, "Breif description", 4))
            return;

        if(!AppUtil.isValid(getActivity(), mobile, "Mobile", 4))
            return;

        // A fresh object is built on every click, so each press of Next sends a record built only
        // from the current field values. YouTube is read straight from its field here and in the
        // online update.
        DBBusiness busy = new DBBusiness();

        busy.setName(name);
        busy.setBreifInfo(description);
        busy.setSlogan(slogan);
        busy.setFacebook(facebook);
        busy.setTel(tel);
        busy.setMobile(mobile);
        busy.setWhatsapp(whatsapp);
        busy.setWebsite(iWebsite);
        busy.setInstagram(instagram);
        busy.setTwitter(twitter);
        busy.setEmail(email);
        busy.setUserPhoneno(phoneNo);
        busy.setYoutube(editTextYoutube.getText().toString());

        if(parent_id != null){
            busy.setParent_id(parent_id);
        }

        // For online edits the matched shared record is changed in place, marked with edit flag
        // "true" and registered in AppSingleton as the business being edited, alongside the
        // DBBusiness stored below.
        if(currentBusiness != null){
            currentBusiness.setName(name);
            currentBusiness.setName(name);
            currentBusiness.setBrief_info(description);
            currentBusiness.setSlogan(slogan);
            currentBusiness.setFacebook(facebook);
            currentBusiness.setTel(tel);
            currentBusiness.setMobile(mobile);
            currentBusiness.setWhatsapp(whatsapp);
            currentBusiness.setWebsite(iWebsite);
            currentBusiness.setInstagram(instagram);
            currentBusiness.setTwitter(twitter);
            currentBusiness.setEmail(email);
            currentBusiness.setUserPhoneno(phoneNo);
            currentBusiness.setYoutube(editTextYoutube.getText().toString());
            currentBusiness.setEditFlag("true");

            if(parent_id != null){
                currentBusiness.setParent_id(parent_id);
            }
            AppSingleton.getInstance().setEditBusiness(currentBusiness);
        }

        // Step two always receives the "online" flag. The action and busyID extras are added in
        // the branch below.
        Intent intentNext = new Intent(getActivity(), Register_business_step2.class);
        intentNext.putExtra("online", fromOnline);

            // The record is stored in AppSingleton in both branches. Only "action_add" (ignoring
            // case) sends the id of the local row it saves. Every other action is treated as an
            // edit and forwards the original busyID.
            if(action.equalsIgnoreCase("action_add")){

                AppSingleton.getInstance().setDbBusiness(busy);
                intentNext.putExtra("action", "action_add");
                // Here the record is saved to the local database at click time, and the value
                // returned by saveBusinessStepOne is turned into a string with String.valueOf.
                intentNext.putExtra("busyID", String.valueOf(dBhelper.saveBusinessStepOne(busy)));
            }else{

                // The edit branch sets both the id and the remote id to busyId, marking the record
                // as an edit of that business whether it was loaded online or locally.
                busy.setId(busyId);
                busy.setEditFlag("true");
                busy.setRemoteId(busyId);

                AppSingleton.getInstance().setDbBusiness(busy);
                intentNext.putExtra("action", "action_edit");
                intentNext.putExtra("busyID", busyId);
            }

        startActivity(intentNext);
    }
}
