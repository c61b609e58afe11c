/*
 * Shows one promotion stored in AppSingleton, then loads the business that posted it so the page
 * can offer that business's contact channels and a link to its own screen. onCreate fills the
 * title, description and image straight from the stored promotion, then starts LoadBusinessDetails
 * with the promotion's business id. That task fetches the business record over HTTP and downloads
 * its profile picture off the main thread. On completion it sets the busy and owns fields and the
 * round icon. The click handlers read busy, so until the task has stored it they only log, and
 * buttonViewClicked does nothing.
 */
package com.garbetra.eiffelEMobileBusiness;

import Helpers.AppConstants;
import Helpers.AppSingleton;
import Helpers.AppUtil;
import Helpers.JSONParser;

import Models.AllUserBusinesses;
import Models.BusinessItem;
import Models.DBBusiness;
import Models.Promotion.Promotion;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.gson.Gson;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PromotionsHome extends AppCompatActivity {
    private ImageView expandedImage;
    private CircleImageView imageIcon;
    private TextView textAddress, textViewDescription, textViewTitle;
    private TextView textViewFacebook, textViewTwitter, textViewWhatsapp, textWebsite, textContact;
    /**
     * Typeface from AppUtil, applied only to the six tappable contact views; the title and
     * description keep the layout's font.
     */
    private Typeface font;
    private Button buttonView;
    /**
     * Business record built from the loaded Owns in onPostExecute; it stays null until that task
     * succeeds, and both click methods check it before acting.
     */
    private DBBusiness busy;
    /**
     * Raw server record kept beside busy so buttonViewClicked can pass it on as JSON;
     * onPostExecute sets it in the same step as busy.
     */
    private AllUserBusinesses.Owns owns;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_promotions_home);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        font = AppUtil.createFont(this);
        textViewWhatsapp = (TextView) findViewById(R.id.textViewWhatsapp);
        textViewTwitter = (TextView) findViewById(R.id.textViewTwitter);
        textViewFacebook = (TextView) findViewById(R.id.textViewFacebook);
        textAddress = (TextView) findViewById(R.id.imageAddress);
        textContact = (TextView) findViewById(R.id.textContact);
        textWebsite = (TextView) findViewById(R.id.textWebsite);
        expandedImage = (ImageView) findViewById(R.id.expandedImage);
        imageIcon = (CircleImageView) findViewById(R.id.imageIcon);
        textViewTitle = (TextView) findViewById(R.id.textViewTitle);
        textViewDescription = (TextView) findViewById(R.id.textViewDescription);
        buttonView = (Button) findViewById(R.id.buttonView);
        CollapsingToolbarLayout toolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.toolbar_layout);

        textViewFacebook.setTypeface(font);
        textViewTwitter.setTypeface(font);
        textViewWhatsapp.setTypeface(font);
        textContact.setTypeface(font);
        textWebsite.setTypeface(font);
        textAddress.setTypeface(font);

        // Reads the promotion chosen before this screen opened; if getPromotion returns null, the
        // first getter below throws and the activity cannot open.
        Promotion promotionSingleton = AppSingleton.getInstance().getPromotion();
        expandedImage.setImageBitmap(promotionSingleton.getImageBitmap());
        textViewDescription.setText(promotionSingleton.getDescription());
        textViewTitle.setText(promotionSingleton.getTitle());
        toolbarLayout.setTitle(promotionSingleton.getTitle());
        // The fetch runs in the background, so the promotion fields set above show at once while
        // the progress dialog covers the screen until the business arrives.
        LoadBusinessDetails loadBusinessDetails = new LoadBusinessDetails();
        loadBusinessDetails.execute(promotionSingleton.getBusiness_id());
        // Every contact view routes to socialIconClicked, which tells them apart by view id.
        textAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                socialIconClicked(v);
            }
        });
        textWebsite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                socialIconClicked(v);
            }
        });
        textContact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                socialIconClicked(v);
            }
        });
        textWebsite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                socialIconClicked(v);
            }
        });
        textViewWhatsapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                socialIconClicked(v);
            }
        });
        textViewFacebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                socialIconClicked(v);
            }
        });
        textViewTwitter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                socialIconClicked(v);
            }
        });

    }


    /**
     * Opens BusinessHome for the loaded business. The id check limits it to buttonView, and the
     * null check makes taps before the load finishes do nothing.
     */
    public void buttonViewClicked(View v) {
        if ((v.getId() == R.id.buttonView) && busy != null) {

            // Copies DBBusiness fields into a BusinessItem under different names: city becomes
            // location, tel becomes contact and mobile becomes the second contact number.
            BusinessItem item = new BusinessItem();
            item.setProfile_pic(busy.getLogoPath());
            item.setName(busy.getName());
            item.setLocation(busy.getCity());
            item.setBreifInfo(busy.getBreifInfo());
            item.setWallpaper(busy.getWallPath());
            item.setEmail(busy.getEmail());
            item.setSlogan(busy.getSlogan());
            item.setContact(busy.getTel());
            item.setContact_no2(busy.getMobile());
            // Both extras are JSON strings: data holds the BusinessItem and busy holds the raw
            // Owns record, which is non-null here because onPostExecute sets owns together with
            // busy.
            Gson gson = new Gson();
            String gsonItem = gson.toJson(item);
            Intent intent = new Intent(this, BusinessHome.class);
            intent.putExtra("data", gsonItem);
            intent.putExtra("busy", gson.toJson(owns));
            startActivity(intent);
        }
    }

    /**
     * Dispatches a tap by view id; textAddress is matched through R.id.imageAddress, the id it was
     * looked up with, and ids outside the cases are ignored.
     */
    public void socialIconClicked(View view) {
        Log.d("INFO", "Social Icon Clicked: " + view.getId());
        if (busy != null){
            switch (view.getId()){
            case R.id.imageAddress:
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                // Builds a two-line address, e.g. room 4, center Plaza, street Main, city Town
                // gives "Room:4, Plaza" then " Street:Main Town"; a null part prints as the text
                // null.
                String address = "Room:" + busy.getRoom() + ", " +busy.getBusyCenter() +"\n"+ " Street:" +busy.getStreet()+ " "+ busy.getCity();
                builder.setMessage(address);
                builder.setTitle("Address");
                builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                AlertDialog dialog = builder.create();
                dialog.show();
                break;
            case R.id.textContact:
            // Falls back to a fixed recipient when the business has no email stored.
            String email = busy.getEmail()!= null ? busy.getEmail() : "owner@mail.example";
            Intent i = new Intent(Intent.ACTION_SEND);
            // The message/rfc822 type narrows the chooser to mail apps; if no app matches, the
            // catch below shows a toast instead of letting the exception escape.
            i.setType("message/rfc822");
            i.putExtra(Intent.EXTRA_EMAIL  , new String[]{email});
            i.putExtra(Intent.EXTRA_SUBJECT, "Mob");
            i.putExtra(Intent.EXTRA_TEXT   , "body of email");
            try {
                startActivity(Intent.createChooser(i, "Send mail..."));
            } catch (ActivityNotFoundException ex) {
                Toast.makeText(this, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
            }
            break;
            case R.id.textViewFacebook:
                // AppUtil.checkURL decides whether the stored link is used; otherwise the general
                // Facebook home page opens in whatever app handles the URL.
                String facebookLink = (AppUtil.checkURL(busy.getFacebook())) ?  busy.getFacebook() : "https://www.facebook.com/";
                Intent fbIntent = new Intent(Intent.ACTION_VIEW);
                fbIntent.setData(Uri.parse(facebookLink));
                startActivity (fbIntent);
                break;
            case R.id.textViewTwitter:
                // Same rule as Facebook: a link that fails AppUtil.checkURL is replaced by the
                // Twitter home page.
                String twitterLink = (AppUtil.checkURL(busy.getTwitter())) ?  busy.getTwitter(): "https://www.twitter.com/";
                Intent twitterIntent = new Intent(Intent.ACTION_VIEW);
                twitterIntent.setData(Uri.parse(twitterLink));
                startActivity (twitterIntent);
                break;
            case R.id.textViewWhatsapp:
                AlertDialog.Builder whatsappBuilder = new AlertDialog.Builder(this);
                // A missing number shows an empty message rather than the text null.
                String whatsappNumber = busy.getWhatsapp() !=  null ? busy.getWhatsapp() : "";
                whatsappBuilder.setMessage(whatsappNumber);
                whatsappBuilder.setTitle("Whatsapp Number");
                whatsappBuilder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                AlertDialog whatsappDialog = whatsappBuilder.create();
                whatsappDialog.show();
                break;
            case R.id.textWebsite:
                String websiteLink;
                if (AppUtil.checkURL(busy.getWebsite())){
                    websiteLink = busy.getWebsite();
                    if (!busy.getWebsite().startsWith("http")){
                        websiteLink = "http://"+busy.getWebsite();
                    }
                }else{
                    websiteLink ="https://www.nosite.com/";
                }
                Intent websiteIntent = new Intent(Intent.ACTION_VIEW);
                websiteIntent.setData(Uri.parse(websiteLink));
                startActivity (websiteIntent);
                break;
        }
        }else{
            Log.d("MSG", "BUsy Is Null");
        }


    }



    /**
     * Fetches the promotion's business by id on a background thread and returns it as an Owns
     * carrying its profile bitmap, or null when the record cannot be obtained.
     */
    private class LoadBusinessDetails extends AsyncTask<String, String, AllUserBusinesses.Owns>{
        /**
         * Built when the task is created on the UI thread in onCreate, shown in onPreExecute and
         * dismissed in onPostExecute whatever the result.
         */
        ProgressDialog progressDialog = new ProgressDialog(PromotionsHome.this);
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setIndeterminate(true);
            progressDialog.setTitle("Loading..");
            progressDialog.setMessage("Please wait...");
            progressDialog.show();
        }

        @Override
        protected AllUserBusinesses.Owns doInBackground(String... args) {
            JSONParser jsonParser = new JSONParser();
            HashMap<String, String> params = new HashMap<String, String>();
            String url = AppConstants.IP + AppConstants.PRIOJECT_FOLDER + "get_businesses.php";
            // The single id arrives as args[0] and is sent both as cat and as bus_id.
            params.put("cat",  args[0]);
            params.put("bus_id",  args[0]);
            JSONObject json = jsonParser.makeHttpRequest(url,
                    "GET", params);
            // owns stays null on a null reply, a false status, a record without id or a JSON
            // error, and that null is what onPostExecute receives.
            AllUserBusinesses.Owns owns = null;
            Log.d("Json", (json!= null) ? json.toString() : "Null ");
            if (json == null) {
                return owns;
            }
            try {
                // getBoolean throws JSONException when status is absent or not boolean; the outer
                // catch handles it and the task returns null.
                boolean status = json.getBoolean("status");
                if (status) {
                    // The single-business reply carries the record as the response object; a
                    // record without an id leaves owns null, so busy is never set.
                    JSONObject jsonObject = json.getJSONObject("response");
                    if (jsonObject.has("id")) {
                        Gson gson = new Gson();
                        String result = jsonObject.toString();
                        // Gson fills Owns from the response object by matching JSON keys to field
                        // names.
                        owns = gson.fromJson(result, AllUserBusinesses.Owns.class);
                        try {
                            // Drops the first character of the stored image path before appending
                            // it to the API base, e.g. "/img/a.png" becomes ".../api/img/a.png".
                            // An empty or missing path throws, which is caught below.
                            String profile_image_url = AppConstants.IP + AppConstants.PRIOJECT_FOLDER+owns.getProfile_image().substring(1, owns.getProfile_image().length());

                            System.out.println("Loading Image From:"+profile_image_url);
                            URL url2 = new URL(profile_image_url);
                            URLConnection connection = url2.openConnection();
                            // The finally closes the stream and disconnects an HTTP connection
                            // even when reading or decoding throws.
                            InputStream is = null;
                            try {
                                is = connection.getInputStream();
                                // decodeStream returns null for data it cannot decode; that null
                                // is stored, and onPostExecute then leaves the icon unchanged.
                                Bitmap myBitmap = BitmapFactory.decodeStream(is);
                                owns.setProfileImageBitmap(myBitmap);
                            } finally {
                                if (is != null) {
                                    is.close();
                                }
                                if (connection instanceof HttpURLConnection) {
                                    ((HttpURLConnection) connection).disconnect();
                                }
                            }
                            return owns;
                        }catch(StringIndexOutOfBoundsException | NullPointerException e){
                            e.printStackTrace();
                        }catch (MalformedURLException e) {
                            System.out.println("Mal Formed Exception: " + e.getMessage());
                            e.printStackTrace();
                        } catch (IOException e) {
                            System.out.println("IO Exc: " + e.getMessage());
                            e.printStackTrace();
                        }
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
            return owns;
        }

        @Override
        protected void onPostExecute(AllUserBusinesses.Owns owns) {
            super.onPostExecute(owns);
            progressDialog.dismiss();
            if ( null != owns){
                // Converts the server record to the DBBusiness the click handlers read, passing
                // the action_edit tag and this activity to AppUtil.createDBBusiness.
                busy = AppUtil.createDBBusiness(owns, "action_edit",PromotionsHome.this);
                PromotionsHome.this.owns = owns;
                if (owns.getProfileImageBitmap() != null){
                    imageIcon.setImageBitmap(owns.getProfileImageBitmap());
                }

            }
        }
    }
}
