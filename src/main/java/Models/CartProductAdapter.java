/*
 * RecyclerView adapter for cart rows. Each row shows a product's name, price, shortened
 * description, quantity and image. Rows are bound from the shared productList. When an item has no
 * cached Bitmap, a LoadImage task fetches one, stores it on the ProductItem and asks the adapter
 * to rebind that row; the rebind then takes the cached-bitmap branch. Delete, increment and
 * decrement clicks change the list or the item's count, then call updateTotalCartPrice, which a
 * concrete subclass must supply.
 */
package Models;

import Helpers.AppConstants;
import Helpers.JSONParser;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garbetra.eiffelEMobileBusiness.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Abstract so that each screen supplies its own updateTotalCartPrice. Every change made through
 * the row buttons is reported through that one method.
 */
public abstract class CartProductAdapter extends RecyclerView.Adapter<CartProductAdapter.MyViewHolder> {

    /**
     * getClass() is the runtime subclass, so log tags name the concrete adapter rather than this
     * base class.
     */
    private final String TAG_CLASS = this.getClass().toString();
    /**
     * The same list object is shared with every LoadImage task and returned by getProductList, so
     * a removal made anywhere is seen everywhere.
     */
    private ArrayList<ProductItem> productList;

    private ImageView imageViewProdset;

    public CartProductAdapter(ArrayList<ProductItem> productList) {

        this.productList = productList;
    }

    public ArrayList<ProductItem> getProductList() {
        return productList;
    }

    /**
     * Called after the list or an item's count has changed, with the clicked view, the affected
     * item and ADD, REDUCE or REMOVE.
     */
    public abstract void updateTotalCartPrice(View v, ProductItem item, AppConstants.POSSIBLE_ACTION action);

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.cart_item, parent, false);
        return new MyViewHolder(row);

    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final ProductItem item = productList.get(position);

        holder.textViewName.setText(item.getName());
        holder.textViewPrice.setText(item.getPrice());
        Log.d(this.getClass().toString(), "#########Setting Row for Item " + item.getName());

        String description = null;

        // A cached bitmap is shown directly. Without one, the view is cleared first so a recycled
        // row never shows another product's image while loading.
        if(item.getImageBitMap() != null)
        {
            Log.d(TAG_CLASS, "#######Image Exists Loading  for " + item.getName());

            try
            {
                holder.imageViewProd.setImageBitmap(item.getImageBitMap());
            }catch (Exception e)
            {
                Log.d(TAG_CLASS, e.getMessage() + " " + e.toString());
            }


        }else {

            Log.d(TAG_CLASS, "#######ImageLoading  Main " + item.getName() + " ID " + item.getId() + " Main### " + item.getImageUrl());
            holder.imageViewProd.setImageDrawable(null);

           if(item.getImageUrl() != null)
           {
               Log.d(TAG_CLASS, "#######ImageLoading  for " + item.getName() + " ID " + item.getId());
               // The view was cleared above. LoadImage stores the bitmap on the list item and
               // asks for the row to be rebound.
               new LoadImage(productList, position, this). execute(item.getImageUrl());
           }else
           {
               Log.d(TAG_CLASS, "#######ImageLoading  No Image " + item.getName() +  item.getId());
               Log.d(TAG_CLASS, "#######Loading from ID " + item.getId());
               // With no image URL, the product id is passed as text. LoadImage sees that it
               // parses as an integer and first looks up the image path on the server.
               new LoadImage(productList, position, this). execute(String.valueOf(item.getId()));
           }

        }

        if(item.getDescription() != null) {
            // Longer descriptions keep their first 10 characters plus "..", so "Wireless headset"
            // shows "Wireless h..". Ten characters or fewer are shown whole. A null description
            // clears the view's text.
            description = item.getDescription().length() > 10 ? item.getDescription().substring(0, 10) + ".." : item.getDescription();
            holder.textDescription.setText(description);
        } else {
            holder.textDescription.setText("");
        }

        // A count of zero or less is shown as 1, so the quantity field never starts below 1.
        int count = item.getCount();
        holder.editnewValue.setText(String.valueOf(count > 0 ? count : 1));



        // Removes this exact ProductItem by reference, then reports REMOVE. This listener does not
        // notify the adapter itself.
        holder.imageButtonDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                productList.remove(item);
                updateTotalCartPrice(view, item, AppConstants.POSSIBLE_ACTION.REMOVE);
            }
        });

        holder.button_decrement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The quantity is read back from the EditText, not from the item, so a value the
                // user typed is the starting point.
                try{
                    int prevValue = Integer.parseInt(holder.editnewValue.getText().toString());

                    // Never goes below 1. At 1 the field is reset to "1" and no REDUCE is
                    // reported.
                    if(prevValue > 1)
                    {
                        int newValue = prevValue -1;
                        item.setCount(newValue);
                        productList.get(position).setCount(newValue);
                        holder.editnewValue.setText(String.valueOf(newValue));
                        updateTotalCartPrice(view, item, AppConstants.POSSIBLE_ACTION.REDUCE);
                    }else {
                        holder.editnewValue.setText("1");
                    }
                }catch (Exception e)
                {
                    // Non-numeric or empty text resets the field to "1" without updating the item
                    // or calling updateTotalCartPrice.
                    holder.editnewValue.setText("1");
                }
            }
        });


        holder.button_increment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try{
                    int prevValue = Integer.parseInt(holder.editnewValue.getText().toString());

                    // No upper limit. From 3, a tap sets the item's count to 4 and reports ADD.
                    // Unparseable text resets the field to "1" and reports nothing.
                    int newValue = prevValue + 1;
                    item.setCount(newValue);
                    productList.get(position).setCount(newValue);
                    holder.editnewValue.setText(String.valueOf(newValue));
                    updateTotalCartPrice(view, item, AppConstants.POSSIBLE_ACTION.ADD);
                }catch (Exception e)
                {
                    holder.editnewValue.setText("1");
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return productList.size();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {

        protected TextView textViewName;
        protected TextView textViewPrice;
        protected ImageView imageViewProd;
        protected TextView textDescription;
        protected ImageButton imageButtonDelete;
        private EditText editnewValue;
        private Button button_decrement;
        private Button button_increment;

        public MyViewHolder(View view) {
            super(view);
            textViewName = view.findViewById(R.id.textViewTitle);
            textViewPrice =  view.findViewById(R.id.textViewPrice);
            imageViewProd = view.findViewById(R.id.imageViewProd);
            textDescription = view.findViewById(R.id.textViewDes);
            imageButtonDelete = view.findViewById(R.id.imageButtonDelete);
            editnewValue = view.findViewById(R.id.editnewValue);
            button_decrement = view.findViewById(R.id.button_decrement);
            button_increment = view.findViewById(R.id.button_increment);
            imageViewProdset = imageViewProd;
        }
    }

    /**
     * Background Async Task to  Load Image by making HTTP Request
     * */
    private class LoadImage extends AsyncTask<String, String, Bitmap> {
        /**
         * Each task holds the list, the item captured at construction and the adapter. This lets
         * it store the bitmap on the right item even if the row is rebound meanwhile.
         */
        private ArrayList<ProductItem> productList;
        private int position;
        private RecyclerView.Adapter adapter;
        private ProductItem item;
        /**
         * Only used in log output. It holds "id-url" after a lookup, or the raw argument when that
         * argument is not an integer.
         */
        private  String ulrId;

        LoadImage(ArrayList<ProductItem> productList, int position, RecyclerView.Adapter adapter)
        {
            this.productList = productList;
            this.position = position;
            this.adapter = adapter;
            // The item is captured now, so a later shift in positions does not change which
            // product receives the image.
            this.item = productList.get(position);
        }

        /**
         * Resolves a numeric product id to its image URL, then downloads the image
         * */
        @Override
        protected Bitmap doInBackground(String... args) {
            try {

                // An argument that parses as an integer is a product id. Anything else throws
                // NumberFormatException and is used as the image URL as it stands.
                int id = Integer.parseInt(args[0]);
                JSONParser jParser = new JSONParser();

                HashMap<String, String> parametersList = new HashMap<>();
                parametersList.put("id", String.valueOf(id));
                // The id is sent under both "id" and "main_image".
                parametersList.put("main_image", String.valueOf(id));

                Log.d("MSG", "Params: " +parametersList);

                JSONObject json = jParser.makeHttpRequest(AppConstants.IP + AppConstants.PRIOJECT_FOLDER + "get_product_details.php", "POST", parametersList);

                Log.d("Json", json != null ? json.toString() : "Null ");

                if(json != null)
                {
                    try {
                        // Only a true "status" replaces args[0]. If the status is false, the JSON
                        // is null or there is a JSON error, the numeric id itself is then opened
                        // as a URL below, which fails and yields null.
                        if(json.getBoolean("status"))
                        {
                            String imageName =  json.getString("response");
                            // Drops the first character of the returned path before appending it
                            // to AppConstants.IP plus PRIOJECT_FOLDER.
                            String imgUrl =    AppConstants.IP + AppConstants.PRIOJECT_FOLDER + imageName.substring(1);
                            Log.d(getClass().toString(), "##Rewriting Image from " + args[0] + " to " + imgUrl);
                            ulrId = args[0] + "-" + imgUrl;
                            args[0] = imgUrl;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }catch (NumberFormatException e)
            {
                ulrId = args[0];
            }

            URLConnection connection = null;
            InputStream in = null;
            try {
                System.out.println("####Loading Image From:" + args[0]);
                connection = new URL(args[0]).openConnection();
                in = connection.getInputStream();
                // decodeStream returns null for data it cannot decode, and that null is treated
                // like a failed download.
                return BitmapFactory.decodeStream(in);
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (connection instanceof HttpURLConnection) {
                    ((HttpURLConnection) connection).disconnect();
                }
            }
            return null;
        }

        /**
         * After completing background task
         * store the image and refresh the row
         * **/
        @Override
        protected void onPostExecute(Bitmap image) {
            super.onPostExecute(image);
            System.out.println("Loading Image   ");

            // A null image leaves the item and row unchanged, so the row keeps showing no image.
            if(image != null)
            {
                Log.d(getClass().toString(), "##SettingIMage " +  ulrId);
                item.setImageBitMap(image);
                // The item's current index is looked up again, because rows may have been removed
                // since the task started. If the item is no longer in the list, no row is
                // refreshed.
                int current = productList.indexOf(item);
                if (current >= 0) {
                    adapter.notifyItemChanged(current);
                }


            }
        }

    }
}
