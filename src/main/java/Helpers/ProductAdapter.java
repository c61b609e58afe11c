/*
 * Shows product items as rows of the product_list layout with name, price, image, description and
 * a running indicator, plus an add-to-cart button and a quantity stepper when the adapter is built
 * for products. productList is the full source and mFilteredList is what rows read; the
 * constructor points both at the same list and the name filter replaces only mFilteredList.
 * Stepper taps keep the typed quantity in the row's text field and write it to the item, and the
 * cart button reads the field, stores the count and passes the item to the subclass's
 * addTocartClicked. Binding the last index of the full list calls loadMoreProducts.
 */
package Helpers;

import Models.ProductItem;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garbetra.eiffelEMobileBusiness.R;

import java.util.ArrayList;
import java.util.List;

public abstract class ProductAdapter  extends RecyclerView.Adapter<ProductAdapter.MyViewHolder> implements Filterable {

    private List<ProductItem> productList;
    private List<ProductItem> mFilteredList;

    private boolean isProduct = false;


   /**
    * isProduct is set here, before any view holder exists, because each holder reads it once when
    * it is built.
    */
   public ProductAdapter(List<ProductItem> productList, boolean isProduct){
        this.productList =  productList;
        this.mFilteredList = productList;
        this.isProduct = isProduct;

    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView textViewName;
        public TextView textViewPrice;
        public ImageView imageViewPic;
        public TextView textDescription;
        public RelativeLayout relativeRunning;
        private Button buttonAddCart;
        private EditText editnewValue;
        private Button button_decrement, button_increment;

        public MyViewHolder(View view) {
            super(view);
            textViewName = (TextView) view.findViewById(R.id.textViewNameHere);
            textViewPrice = (TextView) view.findViewById(R.id.textViewPriceHere);
            imageViewPic = (ImageView) view.findViewById(R.id.imageProduct);
            textDescription = (TextView) view.findViewById(R.id.textDescription);
            relativeRunning = (RelativeLayout) view.findViewById(R.id.relativeRunning);
            buttonAddCart = (Button) view.findViewById(R.id.buttonAddCart);
            // Reads the outer adapter's isProduct; when false the stepper group and cart button
            // are hidden for this holder's whole life, since nothing shows them again.
            if (!isProduct) {
                view.findViewById(R.id.ncrement_dec).setVisibility(View.GONE);
                buttonAddCart.setVisibility(View.GONE);
            }
            editnewValue = view.findViewById(R.id.editnewValue);
            button_decrement = view.findViewById(R.id.button_decrement);
            button_increment = view.findViewById(R.id.button_increment);
        }
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.product_list, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Position indexes the filtered list, so it matches the row on screen.
        final ProductItem prod = mFilteredList.get(position);;

        holder.textViewName.setText(prod.getName());
        holder.textViewPrice.setText(prod.getPrice());
        if(prod.getImageBitMap() != null ) {
            holder.imageViewPic.setImageBitmap(prod.getImageBitMap());
        }else{
            // Cleared first so a recycled row does not show the previous product's picture.
            holder.imageViewPic.setImageDrawable(null);
            // Only items marked for dynamic loading with a non-null URL start a fetch, given this
            // row's view, the adapter, the shown list and the position.
            if(prod.isIsdynamicLoading() && prod.getImageUrl() != null) {
                new LoadImageFromUrl(holder.imageViewPic,ProductAdapter.this, mFilteredList, position).execute(prod.getImageUrl());
            }
        }

        //Set the disctiprion as well
        if(prod.getDescription() != null) {
            holder.textDescription.setText(prod.getDescription());
        } else {
            holder.textDescription.setText("");
        }

        // Shown or hidden on every bind for the same recycling reason.
        if(prod.isRunning()){
            holder.relativeRunning.setVisibility(View.VISIBLE);
        } else {
            holder.relativeRunning.setVisibility(View.GONE);
        }

        holder.buttonAddCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int countHere;
                // A field that is empty, non-numeric or beyond int range falls back to 1 and is
                // reset to "1"; any parsed value, including 0 or a negative, is used as is.
                try {
                    countHere = Integer.parseInt(holder.editnewValue.getText().toString());
                } catch (NumberFormatException e) {
                    countHere = 1;
                    holder.editnewValue.setText(String.valueOf(1));
                }

                // The count is stored before the callback so addTocartClicked sees the chosen
                // quantity on the item.
                prod.setCount(countHere);

                addTocartClicked(v,prod);

            }
        });

        holder.button_decrement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    int newValue = Integer.parseInt(holder.editnewValue.getText().toString());
                    // "3" becomes "2" and the item's count 2; "1" or lower just resets the field
                    // to "1" without touching the count, and unparsable text also resets it to
                    // "1".
                    if (newValue > 1) {
                        newValue -= 1;
                        holder.editnewValue.setText(String.valueOf(newValue));
                        // Writes to the filtered-list item at the position this row was bound
                        // with.
                        mFilteredList.get(position).setCount(newValue);
                    } else {
                        holder.editnewValue.setText(String.valueOf(1));
                    }
                } catch (Exception e) {
                    holder.editnewValue.setText(String.valueOf(1));
                }

            }
        });

        holder.button_increment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    // "4" becomes "5" and the item's count 5; unparsable text resets the field to
                    // "1" without touching the count.
                    int newValue = Integer.parseInt(holder.editnewValue.getText().toString());
                    newValue += 1;
                    holder.editnewValue.setText(String.valueOf(newValue));

                    mFilteredList.get(position).setCount(newValue);
                } catch (Exception e) {
                    holder.editnewValue.setText(String.valueOf(1));
                }
            }
        });

    // Compared against the full list: with 20 products, binding position 19 calls
    // loadMoreProducts(19, 20).
    if(position ==  productList.size() - 1) {
            System.out.println("Supposed to be Loading More ................");
            loadMoreProducts(position, productList.size());
        }
    }

    /* We are provinding a filter for the recyclerview*/
    @Override
    public Filter getFilter() {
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
                        System.out.println("AV "+appInfo.getName().trim()+" Search = "+charString.toLowerCase().trim() );
                        // Both sides are lowercased and trimmed, so " Rice " matches "Brown rice";
                        // a query of only spaces trims to empty and matches every product.
                        if (appInfo.getName().toLowerCase().trim().contains(charString.toLowerCase().trim()))  {
                            System.out.println("ADDED >>> "+appInfo.getName().trim()+" Search = "+charString.toLowerCase().trim() );
                            filteredList.add(appInfo);
                        }
                    }

                    result = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = result;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Swaps in the result and redraws every row; productList is left as it was.
                mFilteredList = (ArrayList<ProductItem>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    @Override
    public int getItemCount() {
        return mFilteredList.size();
    }

    /**
     * The index is into the filtered list, so a row position picks the item that row shows.
     */
    public ProductItem getSelectedItem(int pos){
        return mFilteredList.get(pos);
    }

    /**
     * Called from the cart button after the item's count has been set from the quantity field.
     */
    public abstract void addTocartClicked(View v, ProductItem productItem);
    /**
     * Called with the bound position and the full list's size when the last item of the full list
     * is bound.
     */
    public abstract void loadMoreProducts(int position, int view_count);

}
