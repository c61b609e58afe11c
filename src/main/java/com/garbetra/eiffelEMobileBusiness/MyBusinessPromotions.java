/*
 * Shows the promotions of one business and opens a detail screen for the tapped one. onCreate
 * takes the business id from the "busyID" extra, sets up the list and starts LoadPromotions. That
 * task posts to get_promotions.php, maps the reply with Gson and, still in the background,
 * downloads a thumbnail for each promotion one by one. Only after every image attempt does
 * onPostExecute store the promotions in promotionList and attach a PromotionAdapter over that same
 * list. As a result, the list appears all at once and the click listener indexes exactly what is
 * shown.
 */
package com.garbetra.eiffelEMobileBusiness;

import Helpers.AppConstants;
import Helpers.AppUtil;
import Helpers.ClickListener;
import Helpers.DividerItemDecoration;
import Helpers.GsonBitmapRemove;
import Helpers.JSONParser;
import Helpers.RecyclerTouchListener;

import Models.Promotion.Promotion;
import Models.Promotion.PromotionResult;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garbetra.eiffelEMobileBusiness.databinding.ActivityMyBusinessPromotionsBinding;
import com.google.gson.Gson;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class MyBusinessPromotions extends AppCompatActivity {
    private String busyId;
    private PromotionAdapter mAdapter;
    private ArrayList<Promotion> promotionList;
    private ActivityMyBusinessPromotionsBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(MyBusinessPromotions.this, R.layout.activity_my_business_promotions);
        setTitle("My Promotions");

        // The key is "busyID" with a capital D, and it is also the key used when passing the id on
        // to the detail screen.
        busyId = getIntent().getStringExtra("busyID");
        RecyclerView recyclerView = binding.recyclerView;

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        RecyclerView.ItemDecoration dividerItemDecoration = new DividerItemDecoration(this, 1);
        recyclerView.addItemDecoration(dividerItemDecoration);
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getApplicationContext(), recyclerView, new ClickListener() {
            @Override
            public void onClick(View view, int position) {
                // promotionList is set only by a successful load; before that the list has no
                // rows, so no click arrives.
                Promotion ad = promotionList.get(position);
                // The promotion goes to the next screen as a JSON string in the "data" extra,
                // built by GsonBitmapRemove rather than plain Gson.
                String adJson = new GsonBitmapRemove().toJson(ad);
                Intent intent = new Intent(MyBusinessPromotions.this, BusinessPromotionDetails.class);
                intent.putExtra("busyID",busyId);
                intent.putExtra("data", adJson);
                startActivity(intent);
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));
        new LoadPromotions().execute();
    }

    public class PromotionAdapter extends RecyclerView.Adapter<PromotionAdapter.MyViewHolderHere> {
        private LayoutInflater layoutInflater;
        private ArrayList<Promotion> promotionArrayList;
        private Typeface font;

        public PromotionAdapter(ArrayList<Promotion> promotionArrayList) {
            this.promotionArrayList = promotionArrayList;
            // The font is created once per adapter and reused for the two icon views of every row.
            font = AppUtil.createFont(MyBusinessPromotions.this);
        }

        @NonNull
        @Override
        public MyViewHolderHere onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            View itemView = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.my_promotions_layout, viewGroup, false);

            return new MyViewHolderHere(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull MyViewHolderHere viewHolder, int i) {
            Promotion promotion = promotionArrayList.get(i);
            // The bitmap is null when its download or decode failed, so the image is set only when
            // one was loaded.
            if (promotion.getImageBitmap() != null) {
                viewHolder.imageView.setImageBitmap(promotion.getImageBitmap());
            }
            viewHolder.textViewTitle.setText(promotion.getTitle());
            viewHolder.textViewStart.setText(promotion.getStart_date());
            viewHolder.textViewEnd.setText(promotion.getExpiry_date());
            viewHolder.textViewLocation.setText(promotion.getSection());

            viewHolder.textViewStartIcon.setTypeface(font);
            viewHolder.textViewEndIcon.setTypeface(font);


        }

        @Override
        public int getItemCount() {
            return promotionArrayList.size();
        }

        public class MyViewHolderHere extends RecyclerView.ViewHolder {

            public CircleImageView imageView;
            public TextView textViewTitle, textViewStart, textViewStartIcon, textViewEnd, textViewEndIcon, textViewLocation;

            public MyViewHolderHere(View view) {
                super(view);
                imageView = (CircleImageView) view.findViewById(R.id.imageView);
                textViewTitle = (TextView) view.findViewById(R.id.textViewTitle);
                textViewStart = (TextView) view.findViewById(R.id.textViewStart);
                textViewStartIcon = (TextView) view.findViewById(R.id.textViewIconStart);
                textViewEnd = (TextView) view.findViewById(R.id.textViewEnd);
                textViewEndIcon = (TextView) view.findViewById(R.id.textViewIconEnd);
                textViewLocation = (TextView) view.findViewById(R.id.textViewLocation);
            }
        }
    }

    private class LoadPromotions extends AsyncTask<String, String, PromotionResult> {
        /**
         * Created along with the task on the main thread, since onCreate constructs the task.
         */
        ProgressDialog progressDialog = new ProgressDialog(MyBusinessPromotions.this);;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setIndeterminate(true);
            progressDialog.setTitle("Loading..");
            progressDialog.setMessage("Please wait...");
            progressDialog.show();
        }

        @Override
        protected PromotionResult doInBackground(String... params) {
            JSONParser parser = new JSONParser();
            String url = AppConstants.IP + AppConstants.PRIOJECT_FOLDER + "get_promotions.php";
            HashMap<String, String> adsDetails = new HashMap<>();

            adsDetails.put("busy_id", busyId);
            JSONObject jsonObject = parser.makeHttpRequest(url, "POST", adsDetails);
            // A null reply is logged as "Null "; the toString call at the Gson step then throws,
            // and the outer catch makes the task return null.
            Log.d("Json", jsonObject != null ? jsonObject.toString() : "Null ");
            PromotionResult adInfos = null;
            try {
                // Fields of the reply are matched to PromotionResult by name.
                adInfos = new Gson().fromJson(jsonObject.toString(), PromotionResult.class);
                // Images are fetched only for a successful reply; otherwise the parsed result is
                // returned without bitmaps.
                if (adInfos.isStatus()) {
                    for (Promotion ad : adInfos.getResponse()){
                        try {
                            String url_edited = AppUtil.getImageSize100(ad.getImage_path());
                            // The local url is reused for each image; substring(1) drops the first
                            // character of the edited path before it is appended to the server
                            // base.
                            url= AppConstants.IP + AppConstants.PRIOJECT_FOLDER +url_edited.substring(1, url_edited.length());
                            System.out.println("Loading Image From:" + url);
                            URL imgeURL=new URL(url);
                            // try-with-resources closes the stream even when decoding fails;
                            // BitmapFactory returns null for data it cannot decode.
                            try (InputStream inputStream= imgeURL.openConnection().getInputStream()) {
                                Bitmap bitMap= BitmapFactory.decodeStream(inputStream);
                                ad.setImageBitmap(bitMap);
                            }
                        } catch (MalformedURLException d) {
                            System.out.println("Mal Formed Exception: " + d.getMessage());
                            d.printStackTrace();
                        }
                        catch (IOException e1) {
                            System.out.println("IO Exc: " + e1.getMessage());
                            e1.printStackTrace();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return adInfos;
        }

        @Override
        protected void onPostExecute(PromotionResult promotionResult) {
            super.onPostExecute(promotionResult);
            progressDialog.dismiss();
            // On a null result or a false status, the dialog closes and nothing else changes on
            // screen.
            if (promotionResult != null && promotionResult.isStatus()) {
                ArrayList<Promotion> promotionList = promotionResult.getResponse();
                // Stores the list in the activity field that the click listener reads, keeping
                // tapped positions aligned with the adapter.
                MyBusinessPromotions.this.promotionList=promotionList;
                PromotionAdapter adapter = new PromotionAdapter(promotionList);
                binding.recyclerView.setAdapter(adapter);
            }
        }
    }
}
