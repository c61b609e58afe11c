/*
 * Shows product items as rows of the product_list_no_cart layout with a capitalized name, a
 * formatted price and an image, and lets a search string narrow the rows. Two list fields share
 * the work: productList is the full source and mFilteredList is what binding, counts and selection
 * read. The constructor points both at the same list, and each filter result replaces only
 * mFilteredList. Binding the row whose position is the last index of the full list hands control
 * to the subclass through loadMoreProducts.
 */
package Helpers;

import Models.ProductItem;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garbetra.eiffelEMobileBusiness.R;

import java.util.ArrayList;
import java.util.List;

public abstract class ProductAdapaterNocart  extends RecyclerView.Adapter<ProductAdapaterNocart.MyViewHolder> implements Filterable {

    /**
     * Full source list; filtering reads from it but never changes it.
     */
    private List<ProductItem> productList;
    private List<ProductItem> mFilteredList;

    private boolean isProduct = false;
    private boolean loadingImages = false;



   /**
    * Keeps the caller's list itself, so changes the caller makes to it are seen by later binds and
    * filters; the list must not be null because its size is logged at once.
    */
   public ProductAdapaterNocart(List<ProductItem> productList, boolean isProduct){
        Log.d(getClass().toString(),"New productList lenght "+productList.size());
        this.productList =  productList;
        this.mFilteredList = productList;
        this.isProduct = isProduct;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView textViewName,textViewPrice;
        public ImageView imageViewPic;

        public MyViewHolder(View view) {
            super(view);
            textViewName = (TextView) view.findViewById(R.id.textViewNameHere);
            textViewPrice = (TextView) view.findViewById(R.id.textViewPriceHere);
            imageViewPic = (ImageView) view.findViewById(R.id.imageProduct);

        }
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.product_list_no_cart, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Position indexes the filtered list, so it matches the row actually on screen.
        final ProductItem prod = mFilteredList.get(position);;
        holder.textViewName.setText(AppUtil.captializeAllFirstLetter(prod.getName()));
        // A price like "UGX 4500" splits into two parts and becomes "UGX" joined directly to the
        // formatted "4500"; a price with no space is shown as given, and any parts after the
        // second are dropped.
        String[] pxArr = prod.getPrice().split(" ");
        String pxHere = prod.getPrice();
        if(pxArr.length > 1 ) { //it contains px i.e rwanda \n 458
            pxHere = pxArr[0]+ AppUtil.formatMoney(pxArr[1]);
        }
        holder.textViewPrice.setText(pxHere);
        if(prod.getImageBitMap() != null ) {
            holder.imageViewPic.setImageBitmap(prod.getImageBitMap());
        }else{
            // Cleared first so a recycled row does not keep the previous product's picture while a
            // new one is fetched or when none exists.
            holder.imageViewPic.setImageDrawable(null);
            // A fetch starts only for items marked for dynamic loading with a non-empty URL; the
            // loader gets this row's view, this adapter, the shown list and the position.
            if(prod.isIsdynamicLoading() && prod.getImageUrl() != null && !prod.getImageUrl().isEmpty()) {
                Log.d(getClass().toString(),"Production ID "+prod.getId()+" Image "+prod.getImageUrl() +" Startinf Asyn  Position "+position);
                loadingImages = true;
                new LoadImageFromUrl(holder.imageViewPic,ProductAdapaterNocart.this, mFilteredList, position).execute(prod.getImageUrl());
            }
        }

        // Compared against the full list: with 20 products, binding position 19 calls
        // loadMoreProducts(19, 20).
        if(position ==  productList.size() - 1) {
            System.out.println("###################Supposed to be Loading More ................ ##################");
            loadMoreProducts(position, productList.size());
        }
    }

        /* We are provinding a filter for the recyclerview*/
        @Override
        public Filter getFilter () {
            return new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence charSequence) {
                    String charString = charSequence.toString();
                    List<ProductItem> result;
                    // An empty query hands back the full list itself rather than a copy.
                    if (charString.isEmpty()) {
                        result = productList;
                    } else {
                        List<ProductItem> filteredList = new ArrayList<>();
                        for (ProductItem appInfo : productList) {
                            System.out.println("AV " + appInfo.getName().trim() + " Search = " + charString.toLowerCase().trim());
                            // Both sides are lowercased and trimmed, so " Rice " matches "Brown
                            // rice"; a query of only spaces trims to empty and matches every
                            // product.
                            if (appInfo.getName().toLowerCase().trim().contains(charString.toLowerCase().trim())) {
                                System.out.println("ADDED >>> " + appInfo.getName().trim() + " Search = " + charString.toLowerCase().trim());
                                filteredList.add(appInfo);
                            }
                        }

                        result = filteredList;
                    }

                    Filter.FilterResults filterResults = new Filter.FilterResults();
                    filterResults.values = result;
                    return filterResults;
                }

                @Override
                protected void publishResults(CharSequence charSequence, Filter.FilterResults filterResults) {
                    mFilteredList = (ArrayList<ProductItem>) filterResults.values;
                    notifyDataSetChanged();
                }
            };
        }

        @Override
        public int getItemCount () {
        return mFilteredList.size();
    }

        /**
         * The index is into the filtered list, so a row position picks the item that row shows.
         */
        public ProductItem getSelectedItem(int pos){
        return mFilteredList.get(pos);
    }
        public abstract void loadMoreProducts(int position,int view_count);


}
