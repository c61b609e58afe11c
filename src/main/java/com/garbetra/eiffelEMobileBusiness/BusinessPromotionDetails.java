/*
 * Detail screen for a promotion passed in as JSON in the "data" intent extra, showing its title,
 * description, main image and up to four extra images. Images download in LoadImageOnlineAsy
 * tasks, which set each ImageView and also store the decoded bitmap back on the Promotion. The
 * edit button hands the same Promotion object to AddBusinessPromotionEdit through AppSingleton,
 * along with the "busyID" extra.
 */
package com.garbetra.eiffelEMobileBusiness;

import Helpers.AppConstants;
import Helpers.AppSingleton;

import Models.Promotion.Promotion;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;

import com.garbetra.eiffelEMobileBusiness.databinding.ActivityBusinessPromotionDetailsBinding;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

public class BusinessPromotionDetails extends AppCompatActivity {
    private ActivityBusinessPromotionDetailsBinding binding;

    private Promotion promotion;
    private String busyId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(BusinessPromotionDetails.this,
                R.layout.activity_business_promotion_details);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        Intent intent = getIntent();
        busyId = intent.getStringExtra("busyID");
        Gson gson = new Gson();
        // Gson rebuilds the promotion from the extra, and the lines that follow read its fields,
        // so the caller must supply valid promotion JSON.
        promotion = gson.fromJson(intent.getStringExtra("data"),Promotion.class);
        binding.toolbarLayout.setTitle("");
        binding.toolbar.setTitle("");
        binding.content.textViewTitle.setText(promotion.getTitle());
        binding.content.textViewbriefInfo.setText(promotion.getDescription());
        addOtherImages();
        binding.content.buttonEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleEditClick();
            }
        });
        binding.content.buttonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                onBackPressed();
            }
        });
        // The third argument, true, marks the main image, so its bitmap goes to setImageBitmap
        // rather than to the other-images list.
        new LoadImageOnlineAsy().execute(promotion.getImage_path(),binding.expandedImage,true);
    }
private void handleEditClick(){
    // The promotion, including any bitmaps already loaded into it, is shared through the singleton
    // instead of through the intent.
    AppSingleton.getInstance().setPromotion(promotion);
    Intent intent = new Intent(getApplicationContext(), AddBusinessPromotionEdit.class);
    intent.putExtra("busyID",busyId);
    startActivity(intent);
}

    private void addOtherImages() {
        boolean found = false;
        if(promotion.getOther_images()!=null){
            LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View addView = layoutInflater.inflate(R.layout.other_images_promotion, null);
            ImageView imageView1 = addView.findViewById(R.id.imageView1);
            ImageView imageView2 = addView.findViewById(R.id.imageView2);
            ImageView imageView3 = addView.findViewById(R.id.imageView3);
            ImageView imageView4 = addView.findViewById(R.id.imageView4);
            ImageView[] images = new ImageView[]{imageView1,imageView2,imageView3,imageView4};
            int max = 4;
            // Caps the count at the four ImageViews: a list of 3 shows 3, a list of 7 shows 4, and
            // an empty list shows none.
            if(promotion.getOther_images().size()<5){
                max = promotion.getOther_images().size();
            }else{
                max = 4;
            }
            for (int i = 0; i<max ;i++){
                String path = (String) promotion.getOther_images().get(i);
                new LoadImageOnlineAsy().execute(path,images[i],false);
                found = true;
            }
            // The inflated row is added only if at least one load was started, and it is added at
            // once, before any image finishes downloading.
            if(found){
                binding.content.linearImages.addView(addView);
            }
        }
    }

    private class LoadImageOnlineAsy extends AsyncTask<Object, String, Bitmap> {
        private ImageView imageViewToset;
        private boolean isProfilePIC =false;
        @Override
        protected Bitmap doInBackground(Object... objects) {
            // Arguments are positional: [0] is the path, [1] the target ImageView and [2] the
            // main-image flag. They are read here on the background thread and kept in fields for
            // onPostExecute.
            isProfilePIC = (boolean)objects[2];
            imageViewToset = (ImageView) objects[1];
            String url = objects[0] == null ? null : objects[0].toString();
            Bitmap myBitmap = null;
            // Paths of three characters or fewer are skipped.
            if(url!=null && url.length()>3){
                try{
                    // The first character of the path is dropped before it is appended to the
                    // server base, so "/img/p.jpg" becomes base + folder + "img/p.jpg".
                    url = AppConstants.IP + AppConstants.PRIOJECT_FOLDER+url.substring(1,url.length());
                    System.out.println("Loading Image From:"+url);
                    URL urlImagePath = new URL(url);
                    // try-with-resources closes the stream; the bitmap stays null if decoding
                    // fails or one of the caught exceptions is thrown.
                    try (InputStream inputStream = urlImagePath.openConnection().getInputStream()) {
                        myBitmap = BitmapFactory.decodeStream(inputStream);
                    }
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return myBitmap;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            // A null bitmap leaves the view and the promotion unchanged; other-image bitmaps are
            // appended in the order their loads complete.
            if(bitmap!=null){
                imageViewToset.setImageBitmap(bitmap);
                if(isProfilePIC){
                    promotion.setImageBitmap(bitmap);
                }else{
                    promotion.addToOtherImagesBitmaps(bitmap);
                }
            }
        }
    }
}
