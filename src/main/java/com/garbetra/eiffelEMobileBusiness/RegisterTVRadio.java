/*
 * Collects the details of a radio or TV business, validates them and hands them as JSON to
 * RegisterTvRadioStep2. onCreateView reads the action, online flag and item extras from the host
 * activity's intent and binds the fields. It sets field icons and makes the radio group show the
 * frequency field only for Radio. When editing an online business it also loads the matching entry
 * from AppSingleton's list into the form. clickNext then fills the shared busy object from the
 * form and starts the next step, using the action, busyId and busy state that onCreateView set
 * earlier.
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
import android.widget.Button;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.Gson;
import com.joanzapata.iconify.IconDrawable;
import com.joanzapata.iconify.fonts.FontAwesomeIcons;

/**
 * A simple {@link Fragment} subclass.
 */
public class RegisterTVRadio extends Fragment {
    /**
     * Bound in onCreateView; editBusyFreq is only visible while the Radio button is checked.
     */
    private TextInputEditText editBusyName,editTextDescpn,editTextSlogan,editTextEmail,editTextSMS,
            editTextMobile,editTextTel,editTextFacenook,editTextWhatsapp,editTextWebsite,editTextTwitter,
            editTextInstagram,editTextYoutube,editBusyFreq;
    Typeface font;

    private RadioGroup radioGroup;
    private Button buttonNext1;
    /**
     * Business being edited. Set in onCreateView only for an online edit whose id is found;
     * otherwise it stays null until clickNext creates one.
     */
    private DBBusiness busy;
    private String action;
    /**
     * busyId comes from the "busyID" extra and is only read in edit mode; remoteId mirrors it for
     * online edits.
     */
    private String busyId,remoteId;
    /**
     * From the "online" intent extra, defaulting to false, and forwarded unchanged to the next
     * step.
     */
    private boolean fromOnline;

    /**
     * Taken from the "item" extra; loadUIData fills the form only when it equals "radioTV",
     * ignoring case.
     */
    private String itemEdit=null;

    public RegisterTVRadio() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_register_tvradio, container, false);

        font = AppUtil.createFont(getActivity());
        System.out.println("Loading This ***** ");

        // The extras are read from the activity's intent, not from fragment arguments, so the
        // activity must be started with them.
        Intent intent = getActivity().getIntent();
        action = intent.getStringExtra("action");
        fromOnline = intent.getBooleanExtra("online",false);
        itemEdit = intent.getStringExtra("item"); // Used to see where it's from


        radioGroup = view.findViewById(R.id.radioGroup);
        editTextDescpn = view.findViewById(R.id.editTextDescpn);
        editTextSlogan = view.findViewById(R.id.editTextSlogan);
        editBusyName = view.findViewById(R.id.editBusyName);
        editTextEmail = view.findViewById(R.id.editTextEmail);
        editTextMobile = view.findViewById(R.id.editTextMobile);
        editTextTel = view.findViewById(R.id.editTextTel);
        editTextFacenook = view.findViewById(R.id.editTextFacenook);
        editTextWhatsapp = view.findViewById(R.id.editTextWhatsapp);
        editTextWebsite = view.findViewById(R.id.editTextWebsite);
        editTextTwitter = view.findViewById(R.id.editTextTwitter);
        editTextInstagram = view.findViewById(R.id.editTextInstagram);
        editTextYoutube = view.findViewById(R.id.editTextYoutube);
        editBusyFreq = view.findViewById(R.id.editBusyFreq);

        buttonNext1 = view.findViewById(R.id.buttonNext1);
        editTextSMS = view.findViewById(R.id.editTextSMS);

        // Each icon goes in the left slot, with null for the top, right and bottom drawables.
        editTextSMS.setCompoundDrawables(new IconDrawable(getContext(), FontAwesomeIcons.fa_envelope_o)
                .actionBarSize()
                .colorRes(R.color.colorText), null, null, null);

        editTextEmail.setCompoundDrawables(new IconDrawable(getContext(), FontAwesomeIcons.fa_envelope)
                .actionBarSize()
                .colorRes(R.color.colorText), null, null, null);

        editTextMobile.setCompoundDrawables(new IconDrawable(getContext(), FontAwesomeIcons.fa_mobile_phone)
                .actionBarSize()
                .colorRes(R.color.colorText), null, null, null);

        editTextTel.setCompoundDrawables(new IconDrawable(getContext(), FontAwesomeIcons.fa_phone)
                .actionBarSize()
                .colorRes(R.color.colorText), null, null, null);

        editTextFacenook.setCompoundDrawables(new IconDrawable(getContext(), FontAwesomeIcons.fa_facebook)
                .actionBarSize()
                .colorRes(R.color.colorText), null, null, null);

        editTextWhatsapp.setCompoundDrawables(new IconDrawable(getContext(), FontAwesomeIcons.fa_whatsapp)
                .actionBarSize()
                .colorRes(R.color.colorText), null, null, null);

        editTextWebsite.setCompoundDrawables(new IconDrawable(getContext(), FontAwesomeIcons.fa_globe)
                .actionBarSize()
                .colorRes(R.color.colorText), null, null, null);

        editTextTwitter.setCompoundDrawables(new IconDrawable(getContext(), FontAwesomeIcons.fa_twitter)
                .actionBarSize()
                .colorRes(R.color.colorText), null, null, null);

        editTextInstagram.setCompoundDrawables(new IconDrawable(getContext(), FontAwesomeIcons.fa_instagram)
                .actionBarSize()
                .colorRes(R.color.colorText), null, null, null);

        editTextYoutube.setCompoundDrawables(new IconDrawable(getContext(), FontAwesomeIcons.fa_youtube)
                .actionBarSize()
                .colorRes(R.color.colorText), null, null, null);

        buttonNext1.setTypeface(font);
        System.out.println(font);
        System.out.println("Printing Font");


        // Checking Radio shows the frequency field. TV, or any other id, hides it with GONE so it
        // takes no layout space.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if(checkedId == R.id.radioRadio){
                    editBusyFreq.setVisibility(View.VISIBLE);
                }else{
                    editBusyFreq.setVisibility(View.GONE);

                }
            }
        }); // end select listener
        // Delegates to clickNext, which validates the form and moves to step 2.
        buttonNext1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickNext(v);
            }
        });

        System.out.println("Action ="+action);

        // Only "action_edit", matched ignoring case, loads existing data; any other action leaves
        // the form empty.
        if(action.equalsIgnoreCase("action_edit")){
            busyId = intent.getStringExtra("busyID");
            System.out.println("Action = Edit ");

            if(fromOnline){
                System.out.println("Online = Edit ");
                // For online edits the incoming id doubles as the remote id.
                remoteId = busyId;

                // Every owned business is checked, ignoring case in the id. If several match, the
                // last one wins; if none match, busy stays null.
                for( AllUserBusinesses.Owns owns : AppSingleton.getInstance().getBusyList()){
                    System.out.println("Comare : "+ owns.getId()+ " Have :" + busyId);
                    if( owns.getId().equalsIgnoreCase(busyId)) {
                        busy = AppUtil.createDBBusiness(owns, action,getActivity());
                    }
                 }

                // With no match the form stays blank, and clickNext will then create a fresh
                // DBBusiness.
                if(busy!=null){
                    System.out.println("Busy NOt NUll Loading It: "+new Gson().toJson(busy));
                   loadUIData(busy);
                }else {
                    System.out.println("IS Buys null");

                }

            }else{
                System.out.println("Not from Online and have no DB = Edit ");

            }


        }else{
            System.out.println("Normal Input = No Edit ");

        }

        return  view;
    }


    private void loadUIData(DBBusiness busy){
        // A null or different item value skips filling, even though busy was found.
        if(itemEdit!=null && itemEdit.equalsIgnoreCase("radioTV")){

            editTextDescpn.setText(busy.getBreifInfo());
            editTextSlogan.setText(busy.getSlogan());
            editBusyName.setText(busy.getName());
            editTextEmail.setText(busy.getEmail());
            editTextMobile.setText(busy.getMobile()); editTextTel.setText(busy.getTel()) ; editTextFacenook.setText(busy.getFacebook());
            editTextWhatsapp.setText(busy.getWhatsapp()); editTextWebsite.setText(busy.getWebsite());
            editTextTwitter.setText(busy.getTwitter());
            editTextInstagram.setText(busy.getInstagram()); editTextYoutube.setText(busy.getYoutube());
            // Only the SMS line and frequency are null-checked here; the other getters are passed
            // straight to setText.
            if(busy.getSmsline()!=null)
            editTextSMS.setText(busy.getSmsline());
            if(busy.getFrequency()!=null)
                editBusyFreq.setText(busy.getFrequency());
            // The type is matched ignoring case. A value that is neither "Radio" nor "TV" leaves
            // the group's current selection untouched.
            if(busy.getType()!=null){
                if(busy.getType().equalsIgnoreCase("Radio")){
                    radioGroup.check(R.id.radioRadio);
                }
                else if(busy.getType().equalsIgnoreCase("TV")) {
                    radioGroup.check(R.id.radioTV);
                }
            }


        }

    }

    public void clickNext(View v){
        System.out.println("Next **  ");
        // The user's phone number comes from shared preferences under "phone_mo", falling back to
        // an empty string.
        String phoneNo= AppUtil.getSharedPref(getActivity()).getString("phone_mo","");
        String type;
        String name= editBusyName.getText().toString();
        String breifInfo= editTextDescpn.getText().toString();
        String slogan= editTextSlogan.getText().toString();
        String email= editTextEmail.getText().toString();
        String tel= editTextTel.getText().toString();
        String mobile= editTextMobile.getText().toString();
        String facebook= editTextFacenook.getText().toString();
        String insta= editTextInstagram.getText().toString();
        String twitter= editTextTwitter.getText().toString();
        String site= editTextWebsite.getText().toString();
        String freq= editBusyFreq.getText().toString();
        String whatsapp= editTextWhatsapp.getText().toString();
        String sms= editTextSMS.getText().toString();

        // Any checked id other than radioRadio, including no selection (-1), makes the type "TV".
        if(radioGroup.getCheckedRadioButtonId() == R.id.radioRadio){
             type="Radio";
        }else{
             type="TV";
        }


        // The && chain stops at the first check that returns false, so later fields are not
        // checked. The last argument is 2 for the name and 4 for the description and mobile.
        if( AppUtil.isValid(getActivity(), name, "Name", 2) &&
                AppUtil.isValid(getActivity(), breifInfo, "Breif description", 4) &&
                AppUtil.isValid(getActivity(), mobile, "Mobile", 4)

        ){

            // Frequency is validated only for Radio; a failed check returns without starting the
            // next step.
            if(type.equalsIgnoreCase("Radio")){

                if(AppUtil.isValid(getActivity(),freq, "Frequency", 1)){

                }else{
                    return;
                }
            }

            // "action_add", or any action with no business loaded in onCreateView, creates a new
            // object; otherwise the loaded business is reused.
            if(action.equalsIgnoreCase("action_add") || busy==null){
                busy=new DBBusiness();
            }

            busy.setName(name);
            busy.setBreifInfo(breifInfo);
            busy.setSlogan(slogan);
            busy.setFacebook(facebook);
            busy.setTel(tel);
            busy.setMobile(mobile);
            busy.setWhatsapp(whatsapp);
            busy.setWebsite(site);
            busy.setInstagram(insta);
            busy.setTwitter(twitter);
            busy.setEmail(email);
            // For TV the hidden frequency field's text, possibly empty, is still stored.
            busy.setFrequency(freq);

            // The owner phone, category and type are added here, none of them typed into the
            // visible text fields.
            busy.setUserPhoneno(phoneNo);
            // Every business saved through this screen gets category "40".
            busy.setCategoryId("40");
            busy.setType(type);// radio or tv
            busy.setYoutube(editTextYoutube.getText().toString());
            busy.setSmsline(sms);

            Intent i = new Intent(getActivity(), RegisterTvRadioStep2.class);
            i.putExtra("online",fromOnline);

            Log.d("INFO","loading New with "+ action);

            // Adding also stores busy in AppSingleton and sends a fixed busyID of "1". Any other
            // action sets id and remoteId to busyId, marks the object edited, and always sends
            // "action_edit".
            if(action.equalsIgnoreCase("action_add")){
                AppSingleton.getInstance().setDbBusiness(busy);
                long id =1;
                i.putExtra("data",new Gson().toJson(busy));
                i.putExtra("action", action);
                i.putExtra("busyID",String.valueOf(id)+"");
            }else{
                busy.setId(busyId);
                busy.setEditFlag("true");
                busy.setRemoteId(busyId);
                i.putExtra("data",new Gson().toJson(busy));
                i.putExtra("action", "action_edit");
                i.putExtra("busyID",busyId);
            }


            // The next activity gets the whole business only through the "data" JSON extra, plus
            // the action, busyID and online flag.
            startActivity(i);

        }
    }


}
